/* Stand-in for the UI library's cut corner treatment (obfuscated a3.d_2); see e_2. */
package a3;

public class d_2 extends e_2 {
}
