/*
 * Builds short random tokens and sets up the static strings they rely on. The static initializer
 * assigns five static String fields through XorStrings.decodeXor, registers a SecurityProvider and
 * calls generateToken, dispatching on the hashCode of a state string XORed with constants.
 * generateToken draws 8 bytes from a SecureRandom chosen by RANDOM_ALGORITHM and turns each byte's
 * high and low nibble into characters of HEX_DIGITS, giving 16 characters.
 */
package app.bridge;

import app.security.SecurityProvider;
import app.util.XorStrings;
import java.security.SecureRandom;
import java.security.Security;

public class TokenGenerator {

	/**
	 * generateToken indexes this with values 0 to 15, so it needs at least 16 characters;
	 * otherwise charAt throws and the token is null.
	 */
	public static String HEX_DIGITS;

	public static String MAC_NAME;

	static {
		String decode_y = "";
		while (true) {
			// Each case sets the state string and loops again, and unmatched values loop too; only
			// the case that breaks reaches the break after the switch and ends the initializer.
			switch (decode_y.hashCode() ^ 0x33a ^ 0x209 ^ 0x300 ^ 0xee ^ 0x2ff ^ 0x2ce ^ 0x390 ^ 0x86 ^ 0x2c0 ^ 0x3c9 ^ 0x1e3 ^ 0x152 ^ 0x197 ^ 0x337 ^ 0x304 ^ 0x27c98c27) {
			case -917550735:
				generateToken();
				decode_y = "";
				continue;
			case -548365759:
				KEY_ALGORITHM = XorStrings.decodeXor("", "");
				decode_y = "";
				continue;
			case -224559788:
				HEX_DIGITS = XorStrings.decodeXor("", "");
				decode_y = "";
				continue;
			case 221758167:
				RANDOM_ALGORITHM = XorStrings.decodeXor("", "");
				decode_y = "";
				continue;
			case 699551105:
				// Once added, the provider is visible to later JCA lookups such as
				// SecureRandom.getInstance.
				Security.addProvider(new SecurityProvider());
				decode_y = "";
				continue;
			case 1083624782:
				MAC_NAME = XorStrings.decodeXor("", "");
				decode_y = "";
				continue;
			case 1139587920:
				break;
			case 1183833159:
				generateToken();
				decode_y = "";
				continue;
			case 1540980554:
				CIPHER_NAME = XorStrings.decodeXor("", "");
				decode_y = "";
				continue;
			default:
				continue;
			}
			break;
		}
	}

	public static String CIPHER_NAME;
	public static String KEY_ALGORITHM;

	public static String RANDOM_ALGORITHM;

	// Encodes 8 random bytes as two digits each; returns null on failure.
	public static String generateToken() {
		byte[] bytes;
		StringBuffer buffer;
		int index;
		Exception error;
		try {
			// A null or unknown algorithm name throws here, and the catch returns null.
			SecureRandom random = SecureRandom.getInstance(RANDOM_ALGORITHM);
			bytes = new byte[8];
			random.nextBytes(bytes);
			// Capacity 16 is 8 bytes times two characters.
			buffer = new StringBuffer(16);
			index = 0;
		} catch (Exception e) {
			error = e;
			error.printStackTrace();
			return null;
		}
		outer: while (true) {
			String decode_y;
			try {
				decode_y = "";
			} catch (Exception e) {
				error = e;
				break;
			}
			stepLoop: while (true) {
				switch (decode_y.hashCode() ^ 0xfa48d735) {
				case -980425502: {
					String decode_y1 = "";
					checkLoop: while (true) {
						switch (decode_y1.hashCode() ^ 0xed55bde5) {
						case -900354855:
							decode_y = "";
							continue stepLoop;
						case -537431342:
							decode_y = "";
							continue stepLoop;
						case 1293565297: {
							String decode_y2 = "";
							boundLoop: while (true) {
								switch (decode_y2.hashCode() ^ 0x95dfee56) {
								case -2130652025:
									decode_y1 = "";
									continue checkLoop;
								case 201377020:
									decode_y1 = "";
									continue checkLoop;
								case 372707570:
									decode_y2 = "";
									continue;
								case 534348228: {
									String decode_y3 = "";
									while (true) {
										switch (decode_y3.hashCode() ^ 0x5800a72a) {
										case -812210726:
											decode_y2 = "";
											continue boundLoop;
										case -448791026:
											decode_y2 = "";
											continue boundLoop;
										case -256634195:
											decode_y3 = "";
											continue;
										case 212633411:
											// Compares index against the 8 bytes drawn above to
											// decide whether another byte remains to encode.
											decode_y3 = index < 8 ? "" : "";
											continue;
										default:
											continue;
										}
									}
								}
								default:
									continue;
								}
							}
						}
						case 2068562423:
							decode_y1 = "";
							continue;
						default:
							continue;
						}
					}
				}
				case 64477764:
					try {
						return buffer.toString();
					} catch (Exception e) {
						error = e;
						error.printStackTrace();
						return null;
					}
				case 336360313:
					decode_y = "";
					continue;
				case 1977605591: {
					// Bytes are signed, so the masks matter: for -91 (0xA5), -91 >> 4 is -6 and -6
					// & 0xf is 10, while -91 & 0xf is 5.
					byte value = bytes[index];
					try {
						String digits = HEX_DIGITS;
						buffer.append(digits.charAt(value >> 4 & 0xf));
						buffer.append(digits.charAt(value & 0xf));
						index++;
						// Restarting the outer loop resets the state string, so dispatch begins
						// again for the next byte.
						continue outer;
					} catch (Exception e) {
						error = e;
						error.printStackTrace();
						return null;
					}
				}
				default:
					continue;
				}
			}
		}
		// Reached only when the outer loop breaks from its catch, which has already stored the
		// exception.
		error.printStackTrace();
		return null;
	}

}
