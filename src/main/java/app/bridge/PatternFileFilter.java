/*
 * Accepts a file only when its whole name matches a regular expression returned by
 * XorStrings.decodeXor, reached through a loop whose switch on the state string's hash picks
 * either a reset of the state or the match.
 */
package app.bridge;

import app.util.XorStrings;
import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;


public class PatternFileFilter implements FileFilter {

    public PatternFileFilter(BridgeHost host) {
    }

    @Override
    public boolean accept(File file) {
        String state = "";

        // Control flow is driven by the hash of the state string
        while(true) {
            switch(state.hashCode() ^ 76 ^ 886 ^ 873 ^ 217 ^ 388 ^ 247 ^ 622 ^ 501 ^ 766 ^ 591 ^ 29 ^ 96 ^ 985 ^ 416 ^ 733 ^ 1319361691) {
                case 1003108058:
                    // Pattern.matches must match the entire file name, not a substring, and the
                    // file's directory path is never examined.
                    return Pattern.matches(XorStrings.decodeXor("", ""), file.getName());
                default:
                    break;
                case 1528244972:
                    state = "";
                    break;
                case -1096448572:
                    state = "";
                    break;
            }
        }
    }

}
