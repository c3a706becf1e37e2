/*
 * Checks RsaSigner.sign against the JDK's SHA1WithRSA verifier using a fresh 1024-bit key pair. It
 * also checks the security Base64 codec against java.util.Base64 and against malformed input.
 */
package security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Random;

import org.junit.Test;

public class RsaSignerTest {

	@Test
	public void signatureVerifiesWithThePublicKeyAndBadKeyGivesNull() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		// sign takes the private key as Base64 of its encoded form, which for a JDK RSA private
		// key is PKCS#8. It returns a Base64 signature.
		String key = Base64.encode(pair.getPrivate().getEncoded());
		String signed = RsaSigner.sign("订单=1&amount=2", key);
		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(pair.getPublic());
		// Verification uses the UTF-8 bytes of the same text, so signing must hash the non-ASCII
		// characters the same way.
		check.update("订单=1&amount=2".getBytes("UTF-8"));
		assertTrue(check.verify(Base64.decode(signed)));
		// A key text that does not yield a private key makes sign return null instead of throwing.
		assertNull(RsaSigner.sign("x", "bm90IGEga2V5"));
	}

	@Test
	public void encodeMatchesTheStandardForEveryPaddingAndSignedBytes() {
		// The fixed seed makes the data repeatable. Lengths 0 to 39 cover every remainder modulo
		// 3, and so every padding form: none, one '=' and two.
		Random random = new Random(7);
		for (int len = 0; len < 40; len++) {
			byte[] data = new byte[len];
			random.nextBytes(data);
			String text = Base64.encode(data);
			assertEquals(java.util.Base64.getEncoder().encodeToString(data), text);
			assertArrayEquals(data, Base64.decode(text));
		}
	}

	@Test
	public void decodeSkipsWhitespaceAndRejectsMalformedInput() {
		// Whitespace anywhere is skipped before decoding. Input that is only whitespace gives an
		// empty array, and null gives null.
		assertArrayEquals("Man!".getBytes(), Base64.decode(" TWFu\r\nIQ==\t"));
		assertEquals(0, Base64.decode("  ").length);
		assertNull(Base64.decode(null));
		assertNull(Base64.decode("TWFuIQ")); // not a multiple of 4
		assertNull(Base64.decode("TW=uIQ==")); // '=' before the last quartet
		assertNull(Base64.decode("TWFuIR==")); // unused bits set
		assertNull(Base64.decode("TWFuISF=")); // unused bits set
		assertNull(Base64.decode("TWFuIQ=A")); // '=' followed by data
	}
}
