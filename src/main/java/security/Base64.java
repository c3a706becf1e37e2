/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes such text back, using two
 * lookup tables filled once in a static block. Encoding takes three bytes at a time and writes
 * four characters, with one or two leftover bytes producing a padded final quartet. Decoding
 * strips spaces, tabs and line breaks, then requires a multiple of four characters, and returns
 * null for any character outside the alphabet, misplaced padding, or nonzero unused bits in a
 * padded quartet.
 */
package security;

/**
 * Base64 Utility
 */
public final class Base64 {

  /**
   * The decode table covers ASCII codes 0 to 127, and every entry outside the alphabet stays -1.
   */
  private static final int BYTE_RANGE = 128;
  private static final int ALPHABET_SIZE = 64;
  private static final int BITS_PER_CHUNK = 24; // 6*4 = 8*3
  private static final int BITS_PER_BYTE = 8;
  private static final int NIBBLE_SHIFT = 16;

  private static final int QUARTET_SIZE = 4;  // 4 encoded chars (24 bits)

  private static final int SIGN_BIT = -128;

  private static char PAD_CHAR = '=';

  private static byte[] DECODE_TABLE = new byte[BYTE_RANGE];
  private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

  /*
   * Builds decode and encode tables based on Base64 alphabet.
   */
  static {

    // init decode table
    for (int i = 0; i < BYTE_RANGE; i++)       // init all to -1
        DECODE_TABLE[i] = -1;

    for (int i = 'Z'; i >= 'A'; i--) {         // A..Z [0..25]
        DECODE_TABLE[i] = (byte) (i - 'A');
    }
    for (int i = 'z'; i >= 'a'; i--) {         // a..z [26..51]
        DECODE_TABLE[i] = (byte) (i - 'a' + 26);
    }
    for (int i = '9'; i >= '0'; i--) {         // 0..9 [52..61]
        DECODE_TABLE[i] = (byte) (i - '0' + 52);
    }
    DECODE_TABLE['+'] = 62;                    // [62]
    DECODE_TABLE['/'] = 63;                    // [63]

    // init encode table
    for (int i = 0; i <= 25; i++)              // [0..25] A..Z
        ENCODE_TABLE[i] = (char) ('A' + i);

    for (int i = 26, j = 0; i <= 51; i++, j++) // [26..51] a..z
        ENCODE_TABLE[i] = (char) ('a' + j);

    for (int i = 52, j = 0; i <= 61; i++, j++) // [52..61] 0..9
        ENCODE_TABLE[i] = (char) ('0' + j);

    ENCODE_TABLE[62] = '+';                   // [62]
    ENCODE_TABLE[63] = '/';                   // [63]

  }

  /**
   * Only space, carriage return, newline and tab are skipped; any other non-alphabet character
   * makes decode return null.
   */
  private static boolean isWhitespace(char c) {
      return c == ' ' ||
             c == '\r' ||
             c == '\n' ||
             c == '\t';
  }

  private static boolean isPadChar(char c) {
      return c == PAD_CHAR;
  }

  private static boolean isBase64Char(char c) {
      // The c < BYTE_RANGE test must come first so non-ASCII chars never index past the decode table.
      return (c < BYTE_RANGE) && (DECODE_TABLE[c] != -1);
  }

  public static String encode(byte[] source) {

      if (source == null)
          return null;

      // For 4 input bytes, fullBits is 32, so numTriplets is 1 and padBits is 8, giving 2
      // quartets, 8 characters, ending in "==".
      final int fullBits = source.length * BITS_PER_BYTE;

      if (fullBits == 0) {
          return "";
      }

      final int padBits = fullBits % BITS_PER_CHUNK;
      final int numTriplets = fullBits / BITS_PER_CHUNK;
      final int chunkLen = (padBits != 0) // padBits == 8 || padBits == 16
            ? numTriplets + 1
            : numTriplets;

      char[] buf = new char[chunkLen * QUARTET_SIZE];
      int srcIdx = 0;
      int dstIdx = 0;

      for (int i = 0; i < numTriplets; i++) {
          final byte b1 = source[srcIdx++];
          final byte b2 = source[srcIdx++];
          final byte b3 = source[srcIdx++];
          final byte b4 = (byte) (b2 & 0x0f);    // low 4 bits of b2
          final byte b5 = (byte) (b1 & (1 | 2)); // low 2 bits of b1
          // A negative byte shifted right sign-extends, so the XOR clears the copied sign bits;
          // 0x80 gives -32 after the shift and 32 after the XOR, matching the unsigned value
          // shifted.
          final byte n1 = (b1 & ~0x7f) == 0
                    ? (byte) (b1 >> 2)
                    : (byte) ((b1 >> 2) ^ 0xc0);
          final byte n2 = (b2 & ~0x7f) == 0
                    ? (byte) (b2 >> 4)
                    : (byte) ((b2 >> 4) ^ 0xf0);
          final byte n3 = (b3 & ~0x7f) == 0
                    ? (byte) (b3 >> 6)
                    : (byte) ((b3 >> 6) ^ 0xfc);

          buf[dstIdx++] = ENCODE_TABLE[n1];         // 0
          // The low two bits of b1 move up to bits 4 and 5 and join the high nibble of b2 to form
          // a 6-bit index. Worked example: "Man" (77, 97, 110) yields indexes 19, 22, 5, 46, which
          // encode as "TWFu".
          buf[dstIdx++] = ENCODE_TABLE[n2 | (b5<<4)]; // xxxx + xx
          buf[dstIdx++] = ENCODE_TABLE[n3 | (b4<<2)]; // xxxxxx + xxxx
          buf[dstIdx++] = ENCODE_TABLE[b3 & 0x3f]; // xxxxxx
      }

      // One leftover byte gives two data characters and two pad characters, with its low two bits
      // at the top of the second index and zeros below.
      if (padBits == BITS_PER_BYTE) {

          final byte b1 = source[srcIdx];
          final byte b5 = (byte) (b1 & (1 | 2));

          final byte n1 = (b1 & ~0x7f)==0
                ? (byte) (b1 >> 2)
                : (byte) ((b1 >> 2) ^ 0xc0);

          buf[dstIdx++] = ENCODE_TABLE[n1];      // 0
          buf[dstIdx++] = ENCODE_TABLE[b5<<4];  // xx + 0000
          buf[dstIdx++] = PAD_CHAR; // '='
          buf[dstIdx++] = PAD_CHAR; // '='

      } else if (padBits == 2 * BITS_PER_BYTE) {

          // Two leftover bytes give three data characters and one pad, with the low nibble of b2
          // filling the top of the third index.
          final byte b1 = source[srcIdx++];
          final byte b2 = source[srcIdx];
          final byte b4 = (byte) (b2 & 0x0f);    // low 4 bits of b2
          final byte b5 = (byte) (b1 & (1 | 2)); // low 2 bits of b1
          final byte n1 = (b1 & ~0x7f)==0
                ? (byte) (b1 >> 2)
                : (byte) ((b1 >> 2) ^ 0xc0);
          final byte n2 = (b2 & ~0x7f)==0
                ? (byte) (b2 >> 4)
                : (byte) ((b2 >> 4) ^ 0xf0);

          buf[dstIdx++] = ENCODE_TABLE[n1];         // 0
          buf[dstIdx++] = ENCODE_TABLE[n2 | (b5<<4)]; // xxxx + xx
          buf[dstIdx++] = ENCODE_TABLE[b4<<2];     // xxxxxx + xxxx + 00
          buf[dstIdx++] = PAD_CHAR; // '='

      }
      return new String(buf);

    }

    public static byte[] decode(String source) {

      if (source == null) return null;

      char[] base64char = source.toCharArray();
      // Whitespace is compacted in place, so only the first length characters of the array are
      // meaningful afterwards.
      int length = removeWhitespace(base64char);

      if (length % QUARTET_SIZE != 0) return null;

      int numQuartet = length / QUARTET_SIZE;
      if (numQuartet == 0) return new byte[0];

      // Sized for whole quartets; when the last quartet is padded, a shorter copy is returned
      // instead.
      byte decodedData[] = new byte[numQuartet * 3];
      byte result[];

      int i = 0;     // data index
      int resIdx = 0; // result index
      int t;

      // A pad character in any quartet but the last fails isBase64Char, so the method returns
      // null.
      for (t = 0; t < numQuartet - 1; t++) {    // handle all except the last

          char ch0 = base64char[i++];
          if (!isBase64Char(ch0)) return null;
          char ch1 = base64char[i++];
          if (!isBase64Char(ch1)) return null;
          char ch2 = base64char[i++];
          if (!isBase64Char(ch2)) return null;
          char ch3 = base64char[i++];
          if (!isBase64Char(ch3)) return null;

          final byte b0 = DECODE_TABLE[ch0];
          final byte b1 = DECODE_TABLE[ch1];
          final byte b2 = DECODE_TABLE[ch2];
          final byte b3 = DECODE_TABLE[ch3];

          decodedData[resIdx++] = (byte) (b0 << 2 | b1 >> 4);
          decodedData[resIdx++] = (byte) ((b1 & 0x0f) << 4 | ((b2 >> 2) & 0x0f));
          // The cast keeps only the low 8 bits, so the low two bits of b2 land in the top two bits
          // above the six bits of b3.
          decodedData[resIdx++] = (byte) (b2 << 6 | b3);

      }

      // handle the last quartet, which may be padded

      char ch0 = base64char[i++];

      if (!isBase64Char(ch0)) return null;

      char ch1 = base64char[i++];
      if (!isBase64Char(ch1)) return null;

      byte b0 = DECODE_TABLE[ch0];
      byte b1 = DECODE_TABLE[ch1];

      char ch2 = base64char[i++];
      char ch3 = base64char[i++];

      // The last quartet is four data characters (3 bytes), two data characters plus "==" (1
      // byte), or three data characters plus "=" (2 bytes); any other mix, such as "=" followed by
      // a data character, returns null.
      if (isBase64Char(ch2) && isBase64Char(ch3)) {
          byte b2 = DECODE_TABLE[ch2];
          byte b3 = DECODE_TABLE[ch3];

          decodedData[resIdx++] = (byte) (b0 << 2 | b1 >> 4); // first 6 bits of b0 with 2 high-bits from b1
          decodedData[resIdx++] = (byte) ((b1 & 0x0f) << 4 | ((b2 >> 2) & 0x0f));
          decodedData[resIdx++] = (byte) (b2 << 6 | b3);
          return decodedData;

      } else if (isPadChar(ch2) && isPadChar(ch3)) {

          // Rejects encodings whose unused bits are set: "QQ==" decodes to the single byte 65, but
          // "QR==" returns null because 'R' maps to 17.
          if ((b1 & 0x0f) != 0) return null; // last 4 bits should be zero

          // After the loop t equals numQuartet minus 1, so t * 3 bytes come from the full quartets
          // before this one.
          result = new byte[t * 3 + 1];

          System.arraycopy(decodedData, 0, result, 0, t * 3);
          result[resIdx++] = (byte) (b0 << 2 | b1 >> 4); // first 6 bits of b0 with 2 high-bits from b1
      } else if (isBase64Char(ch2) && isPadChar(ch3)) {

          byte b2 = DECODE_TABLE[ch2];

          if ((b2 & 0x3) != 0) return null; // last 2 bits should be zero

          result = new byte[t * 3 + 2];

          System.arraycopy(decodedData, 0, result, 0, t * 3);

          result[resIdx++] = (byte) (b0 << 2 | b1 >> 4); // first 6 bits of b0 with 2 high-bits from b1
          result[resIdx++] = (byte) ((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf)); // last 4 bits of b1 with 4 high-bits from b2
      } else {
          return null;
      }
      return result;
  }

  /**
   * Shifts every non-whitespace character toward the front of the same array and returns how many
   * there are; entries past that count are stale.
   */
  private static int removeWhitespace(char[] data) {
      if (data == null) return 0;
      int newSize = 0; // new size
      int length = data.length; // current size
      for (int i = 0; i < length; i++)
          if (!isWhitespace(data[i])) {
              data[newSize++] = data[i];
          }
      return newSize;
  }

}
