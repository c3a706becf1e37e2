/*
 * Signs a string's UTF-8 bytes with SHA1withRSA, using a private key supplied as Base64-encoded
 * PKCS#8 bytes, and returns the signature as Base64. Any failure, including key text that
 * Base64.decode rejects with null, is printed and turned into a null result rather than thrown.
 */
package security;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	   
  private static final String KEY_ALGORITHM = "RSA";
  private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

  private static final String CHARSET_NAME = "UTF-8";

  public static String sign(String data, String privateKey) {
      try {           
          PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey));
          KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
          PrivateKey priKey = keyFactory.generatePrivate(keySpec);                        
          Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
          signature.initSign(priKey);                        
          signature.update(data.getBytes(CHARSET_NAME));                        
          return Base64.encode(signature.sign());
      } catch (Exception e) {
          e.printStackTrace();
      }
      return null;
  }     
}
