package app.analytics;

import app.util.XorStrings;


public final class Utf8 {

  public static final Processor UNSAFE_PROCESSOR;

  /**
   * Indicates whether or not the given byte array slice is a well-formed UTF-8 byte sequence.
   */
  public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
    return UNSAFE_PROCESSOR.isValidUtf8(bytes, index, limit);
  }

  /**
   * Encodes the input character sequence to the target byte array buffer using UTF-8 encoding.
   *
   * @return the index to the byte after the last written byte.
   * @throws ArrayIndexOutOfBoundsException if there is insufficient space in the output buffer.
   */
  public static int encodeUtf8(CharSequence in, byte[] out, int offset, int length) {
    int utf16Length = in.length();
    int j = offset;
    int i = 0;
    int limit = offset + length;
    for (char c; i < utf16Length && i + j < limit && (c = in.charAt(i)) < 0x80; i++) {
      out[j + i] = (byte) c;
    }
    if (i == utf16Length) {
      return j + utf16Length;
    }
    j += i;
    for (char c; i < utf16Length; i++) {
      c = in.charAt(i);
      if (c < 0x80 && j < limit) {
        out[j++] = (byte) c;
      } else if (c < 0x800 && j <= limit - 2) { // 11 bits, two UTF-8 bytes
        out[j++] = (byte) ((0xF << 6) | (c >>> 6));
        out[j++] = (byte) (0x80 | (0x3F & c));
      } else if ((c < Character.MIN_SURROGATE || Character.MAX_SURROGATE < c) && j <= limit - 3) {
        // Maximum single-char code point is 0xFFFF, 16 bits, three UTF-8 bytes
        out[j++] = (byte) ((0xF << 5) | (c >>> 12));
        out[j++] = (byte) (0x80 | (0x3F & (c >>> 6)));
        out[j++] = (byte) (0x80 | (0x3F & c));
      } else if (j <= limit - 4) {
        // Minimum code point represented by a surrogate pair is 0x10000, 17 bits,
        // four UTF-8 bytes
        final char low;
        if (i + 1 == in.length()
            || !Character.isSurrogatePair(c, (low = in.charAt(++i)))) {
          throw new InvalidUtf8Exception(i - 1, in.length());
        }
        int codePoint = Character.toCodePoint(c, low);
        out[j++] = (byte) ((0xF << 4) | (codePoint >>> 18));
        out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 12)));
        out[j++] = (byte) (0x80 | (0x3F & (codePoint >>> 6)));
        out[j++] = (byte) (0x80 | (0x3F & codePoint));
      } else {
        if ((c >= Character.MIN_SURROGATE && c < (Character.MAX_SURROGATE + 1))
            && (i + 1 == in.length() || !Character.isSurrogatePair(c, in.charAt(i + 1)))) {
          throw new InvalidUtf8Exception(i, in.length());
        }
        throw new ArrayIndexOutOfBoundsException(XorStrings.decodeXor("", "") + c
            + XorStrings.decodeXor("", "") + j);
      }
    }
    return j;
  }

  /**
   * Returns the number of bytes in the UTF-8-encoded form of {@code sequence}.
   *
   * @throws IllegalArgumentException if {@code sequence} contains ill-formed UTF-16 (unpaired
   *     surrogates)
   */
  public static int encodedLength(CharSequence sequence) {
    int utf16Length = sequence.length();
    int utf8Length = utf16Length;
    int i = 0;

    // This loop optimizes for pure ASCII.
    while (i < utf16Length && sequence.charAt(i) < 0x80) {
      i++;
    }

    // This loop optimizes for chars less than 0x800.
    for (; i < utf16Length; i++) {
      char c = sequence.charAt(i);
      if (c < 0x800) {
        utf8Length += ((0x7f - c) >>> 31); // branch free!
      } else {
        int generalLength = 0;
        int total = sequence.length();
        for (; i < total; i++) {
          char next = sequence.charAt(i);
          if (next < 0x800) {
            generalLength += (0x7f - next) >>> 31; // branch free!
          } else {
            generalLength += 2;
            if (Character.MIN_SURROGATE <= next && next <= Character.MAX_SURROGATE) {
              // Check that we have a well-formed surrogate pair.
              int cp = Character.codePointAt(sequence, i);
              if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                throw new InvalidUtf8Exception(i, total);
              }
              i++;
            }
          }
        }
        utf8Length += generalLength;
        break;
      }
    }

    if (utf8Length < utf16Length) {
      // Necessary and sufficient condition for overflow because of maximum 3x expansion
      throw new IllegalArgumentException(
          XorStrings.decodeXor("", "") + (utf8Length + (1L << 32)));
    }
    return utf8Length;
  }

  /**
   * Returns the state of the incomplete sequence that starts at {@code index - 1} and ends at
   * {@code limit}, or -1 if it is malformed.
   */
  public static int partialIsValidUtf8(byte[] bytes, int index, int limit) {
    int byte1 = bytes[index - 1];
    switch (limit - index) {
      case 0:
        if (byte1 <= -12) {
          return byte1;
        }
        break;

      case 1:
        {
          byte byte2 = bytes[index];
          if (byte1 <= -12 && byte2 <= -65) {
            return byte1 ^ (byte2 << 8);
          }
          break;
        }

      case 2:
        {
          byte byte2 = bytes[index];
          byte byte3 = bytes[index + 1];
          if (byte1 <= -12 && byte2 <= -65 && byte3 <= -65) {
            return byte1 ^ (byte2 << 8) ^ (byte3 << 16);
          }
          break;
        }

      default:
        throw new AssertionError();
    }
    return -1;
  }

  static {
    if (MemoryAccessor.arrayAccessSupported && MemoryAccessor.memoryAccessSupported) {
      int unused = PlatformInfo.level;
    }
    UNSAFE_PROCESSOR = new UtfDfa();
  }
}
