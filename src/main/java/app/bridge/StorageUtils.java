/*
 * Formats integers with leading zeros and reports facts about Android external storage: whether
 * its state matches one decoded string, and the total size of its directory. Each method runs as a
 * dispatch loop: a local state string is hashed, mixed with a fixed constant, and the result picks
 * a case that does one step and sets the next state. Nested dispatchers keep their own state
 * strings and hand control back to an outer loop through labelled continue. No fields are kept, so
 * calls share no state, and no call order between methods is required.
 */
package app.bridge;

import app.util.XorStrings;
import android.os.Environment;
import android.os.StatFs;

/**
 * Holds two static helpers and one final instance method. The instance method reads no instance
 * state, so any instance gives the same result.
 */
public class StorageUtils {

    // Appends val to sb, left-padded with '0' up to minDigits characters.
    // The control flow is flattened: each state string selects the next case.
    public static void appendZeroPadded(StringBuilder sb, int minDigits, int val) {
        // strVal stays null until the case that converts val runs, so that case must come before
        // both the length comparison and the final append.
        String strVal = null;
        String state = "";
        // padCount counts zeros already appended, and nextCount holds its next value during the
        // two-step increment.
        int nextCount = 0;
        int padCount = 0;

        mainLoop:
        while(true) {
            // The XOR chain folds to a single int, so the switch effectively compares
            // state.hashCode() against each case label after one fixed mix.
            switch(state.hashCode() ^ 0x1b8 ^ 0x28c ^ 0xa8 ^ 0x13d ^ 0x326 ^ 0xb5 ^ 0x294 ^ 0x322 ^ 0x7e ^ 0x287 ^ 0x3bd
                    ^ 0x186 ^ 0x23c ^ 0x3e9 ^ 0x366 ^ 0x6aa87720) {
            case -1635112602:
                // A negative val keeps its '-' sign, so the sign counts toward the length. For val
                // = -5 and minDigits = 3, the limit is 3 - 2 = 1, so one zero is written and the
                // output is "0-5".
                strVal = Integer.toString(val);
                state = "";
                continue;
            case -1062914680:
                state = "";
                continue;
            case -720812427:
                // Each pass through this case writes exactly one padding zero ahead of the digits.
                sb.append('0');
                state = "";
                continue;
            case -377485585:
                state = "";
                continue;
            case -365850002:
                state = "";
                continue;
            case -156575323:
                state = "";
                // Resets the zero counter to its starting value before any comparison against the
                // padding limit.
                padCount = 0;
                continue;
            case 144316575:
                // The digits are appended only after the padding cases, so the zeros end up on the
                // left.
                sb.append(strVal);
                state = "";
                continue;
            case 356778955:
                state = "";
                continue;
            case 723696480:
                state = "";
                padCount = nextCount;
                continue;
            case 805117158:
                // This is the method's only exit. sb is changed in place and nothing is returned.
                return;
            case 1606192856: {
                String branchState = "";
                branchLoop:
                while(true) {
                    // Each nested dispatcher has its own local state string and constant, and it
                    // leaves only through a labelled continue to an enclosing loop.
                    switch(branchState.hashCode() ^ 0xf2abe82e) {
                    case -2072580785: {
                        String checkState = "";
                        checkLoop:
                        while(true) {
                            switch(checkState.hashCode() ^ 0x82a3a633) {
                            case 718134364:
                                branchState = "";
                                continue branchLoop;
                            case 1378070305: {
                                String compareState = "";
                                compareLoop:
                                while(true) {
                                    switch(compareState.hashCode() ^ 0xc33cd4a3) {
                                    case -2129600185:
                                        checkState = "";
                                        continue checkLoop;
                                    case 522543448:
                                        checkState = "";
                                        continue checkLoop;
                                    case 802990641: {
                                        String testState = "";
                                        while(true) {
                                            switch(testState.hashCode() ^ 0x359a8ca1) {
                                            case -869801988:
                                                // This is the sole data-dependent decision in the
                                                // padding loop. With val = 7 and minDigits = 3, the
                                                // limit is 3 - 1 = 2, so padCount values 0 and 1
                                                // pass and 2 fails, which gives "007". When
                                                // minDigits is not larger than the length of strVal,
                                                // the limit is zero or negative and no zero is
                                                // written.
                                                if(padCount < minDigits - strVal.length()) {
                                                    testState = "";
                                                } else {
                                                    testState = "";
                                                }
                                                continue;
                                            case -155094681:
                                                compareState = "";
                                                continue compareLoop;
                                            case 140588939:
                                                compareState = "";
                                                continue compareLoop;
                                            case 1465579566:
                                                testState = "";
                                                continue;
                                            default:
                                                continue;
                                            }
                                        }
                                    }
                                    case 1040278510:
                                        compareState = "";
                                        continue;
                                    default:
                                        continue;
                                    }
                                }
                            }
                            case 1398769786:
                                branchState = "";
                                continue branchLoop;
                            case 1808379724:
                                checkState = "";
                                continue;
                            default:
                                continue;
                            }
                        }
                    }
                    case -1504416205:
                        state = "";
                        continue mainLoop;
                    case -567919732:
                        state = "";
                        continue mainLoop;
                    case 1760197527:
                        branchState = "";
                        continue;
                    default:
                        continue;
                    }
                }
            }
            case 1877404860:
                // The increment is staged through nextCount rather than done as padCount++, so the
                // new value only takes effect when the assignment case runs.
                nextCount = padCount + 1;
                state = "";
                continue;
            case 1968841221:
                state = "";
                continue;
            default:
                continue;
            }
        }
    }

    /**
     * The result is true only when the string from Environment.getExternalStorageState() equals
     * the value returned by XorStrings.decodeXor. Calling equals on the state string means a null
     * state would throw rather than return false.
     */
    public static boolean isExternalStorageMounted() {
        while(true) {
            // With the literal empty string, the switch value is fixed, so the matched case always
            // reaches the same comparison.
            switch("".hashCode() ^ 0x1c9 ^ 0x6d ^ 0x2a ^ 0x3b3 ^ 0x75 ^ 0x3ac ^ 0x166 ^ 0xa9 ^ 0x3d4 ^ 0x260 ^ 0x260
                    ^ 0x28a ^ 0x8f ^ 0x3b1 ^ 0xfa ^ 0xa6b99501) {
            case -1520650064:
                return Environment.getExternalStorageState().equals(XorStrings.decodeXor("", ""));
            default:
                continue;
            }
        }
    }

    public final long getTotalExternalSpace() {
        // statFs starts null, so the case that constructs it must run before either case that
        // calls its methods.
        StatFs statFs = null;
        String state = "";

        mainLoop:
        while(true) {
            // total is declared per pass and assigned only in the two breaking cases, which keeps
            // every path to the return definitely assigned.
            long total;
            switch(state.hashCode() ^ 0x39b ^ 0x3ae ^ 0x76 ^ 0x1e ^ 0x184 ^ 0x1a0 ^ 0x1c0 ^ 0x50 ^ 0x2d5 ^ 0x266 ^ 0x2fc
                    ^ 0x233 ^ 0x205 ^ 0x1be ^ 0xfb ^ 0x3a4937e5) {
            case -1716474135:
                total = 0L;
                break;
            case -1347769728:
                // File.getTotalSpace gives the partition size in bytes for the external storage
                // directory.
                total = Environment.getExternalStorageDirectory().getTotalSpace();
                break;
            case -589151883:
                state = "";
                continue;
            case -482051804:
                statFs.getBlockCount();
                state = "";
                continue;
            case -44356511: {
                String branchState = "";
                branchLoop:
                while(true) {
                    switch(branchState.hashCode() ^ 0xda76daa0) {
                    case -2059414667:
                        state = "";
                        continue mainLoop;
                    case -797879006:
                        state = "";
                        continue mainLoop;
                    case -465935659: {
                        String checkState = "";
                        checkLoop:
                        while(true) {
                            switch(checkState.hashCode() ^ 0x663b1577) {
                            case -1751795280:
                                branchState = "";
                                continue branchLoop;
                            case -1410944912:
                                branchState = "";
                                continue branchLoop;
                            case -825516476: {
                                String compareState = "";
                                compareLoop:
                                while(true) {
                                    switch(compareState.hashCode() ^ 0xc69a12fd) {
                                    case 34837098: {
                                        String testState = "";
                                        while(true) {
                                            switch(testState.hashCode() ^ 0x4887fc7d) {
                                            case -1836779798:
                                                compareState = "";
                                                continue compareLoop;
                                            case -609261150:
                                                testState = "";
                                                continue;
                                            case -548036257:
                                                // The mounted check is the only runtime condition in
                                                // this method. Each arm only sets testState, and
                                                // control then returns outward through the nested
                                                // loops.
                                                if(isExternalStorageMounted()) {
                                                    testState = "";
                                                } else {
                                                    testState = "";
                                                }
                                                continue;
                                            case -370672666:
                                                compareState = "";
                                                continue compareLoop;
                                            default:
                                                continue;
                                            }
                                        }
                                    }
                                    case 463230104:
                                        checkState = "";
                                        continue checkLoop;
                                    case 1424367057:
                                        checkState = "";
                                        continue checkLoop;
                                    case 1439937273:
                                        compareState = "";
                                        continue;
                                    default:
                                        continue;
                                    }
                                }
                            }
                            case 751945879:
                                checkState = "";
                                continue;
                            default:
                                continue;
                            }
                        }
                    }
                    case 1510105429:
                        branchState = "";
                        continue;
                    default:
                        continue;
                    }
                }
            }
            case -6624570:
                statFs.getBlockSize();
                state = "";
                continue;
            case 1170067755:
                // Constructing StatFs queries the file system at the external storage path, so it
                // depends on that path being readable when this case runs.
                statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                state = "";
                continue;
            default:
                continue;
            }
            // Only reached after a case breaks out of the switch. Every other case continues the
            // main loop instead.
            return total;
        }
    }
}
