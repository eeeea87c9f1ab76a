/*
 * Stand-in for the UI library's corner treatment (obfuscated a3.e_2) that
 * app.support.AppUtils.createStrategy picks: h_2 for rounded corners, d_2 for cut ones. The shape
 * stand-in draws no corners, so none of them holds more than its kind.
 */
package a3;

public class e_2 {
}
