/* Stand-in for the UI library's rounded corner treatment (obfuscated a3.h_2); see e_2. */
package a3;

public class h_2 extends e_2 {
}
