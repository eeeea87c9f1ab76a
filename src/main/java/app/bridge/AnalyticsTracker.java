/*
 * Sends analytics events through the Adjust SDK and closes the activities recorded by the
 * application's tracking registry. The constructor reads the application-wide static instances
 * once, so later calls work with whatever those fields held at that moment. Each public method
 * runs as a loop in which a string's hash, mixed with fixed constants, picks a case. A case
 * performs at most one action and then sets the string that selects the next case.
 * finishActivities walks registry.activities with one iterator that has to exist before it is
 * read, and trackEvent formats a name from its argument before handing it to Adjust.
 */
package app.bridge;

import app.util.XorStrings;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.Iterator;

import app.browser.ExitConfirmActivity;
import app.browser.TrackingApplication;

/**
 * Keeps a context and two singleton references; separate instances share the same registry object
 * when TrackingApplication.instance did not change between their constructions.
 */
public class AnalyticsTracker {

    /**
     * The context given to the constructor, kept as passed in.
     */
    public Context context;
    /**
     * Supplies the activity collection that finishActivities walks; if
     * TrackingApplication.instance was null at construction, building the iterator throws
     * NullPointerException.
     */
    public TrackingApplication registry;
    /**
     * Snapshot of ExitConfirmActivity.instance at construction; a later reassignment of that
     * static field is not seen through this reference.
     */
    public ExitConfirmActivity state;

    public AnalyticsTracker(Context context) {
        this.context = context;
        registry = TrackingApplication.instance;
        state = ExitConfirmActivity.instance;
        // The new AnalyticsInitializer is not stored, so whatever its constructor does is its
        // whole effect here.
        new AnalyticsInitializer();
    }

    // Finishes every activity held by the registry; the flow is driven by string hash states.
    public void finishActivities() {
        // Starts null and is assigned only in the case that reads registry.activities; the
        // finishing case and the hasNext check both dereference it, so that case must run before
        // either of them.
        Iterator<Activity> it = null;
        // Outer dispatch key; whatever a case assigns here before continuing decides, through its
        // hash, which case runs next.
        String l = "";
        outer: while (true) {
            // The hash of l is XORed with a fixed chain of constants, so the same string always
            // lands on the same case.
            switch (l.hashCode() ^ 0x379 ^ 0x307 ^ 0xf3 ^ 0x23c ^ 0x367 ^ 0xa1 ^ 0x2fa ^ 0x46 ^ 0x39e ^ 0x36b ^ 0x132
                    ^ 0xe8 ^ 0x310 ^ 0x2c1 ^ 0xf ^ 0x887b35f) {
                case -2094897555:
                    // next() throws NoSuchElementException once the iterator is exhausted, so this
                    // step is valid only after hasNext() has returned true.
                    it.next().finish();
                    l = "";
                    continue;
                case -1883968255:
                    // The method's only normal exit; activities already finished here stay
                    // finished.
                    return;
                case -648262339:
                    l = "";
                    continue;
                case 514878909:
                    // Creating a fresh iterator starts the walk again from the collection's first
                    // element, so repeating this case restarts the traversal.
                    it = registry.activities.iterator();
                    l = "";
                    continue;
                case 910509922:
                    {
                        // Declared inside the block, so stage is reset each time the outer switch
                        // enters this case and the nested loop starts from the same entry state.
                        String stage = "";
                        stageLoop: while (true) {
                            switch (stage.hashCode() ^ 0xf9f5f86b) {
                                case -1789562912:
                                    stage = "";
                                    continue;
                                case -1664581472:
                                    l = "";
                                    // The labelled continue leaves every nested loop at once and
                                    // resumes the outer switch with the new value of l.
                                    continue outer;
                                case 456226761:
                                    l = "";
                                    continue outer;
                                case 553054374:
                                    {
                                        String phase = "";
                                        phaseLoop: while (true) {
                                            switch (phase.hashCode() ^ 0x81f77808) {
                                                case -566155032:
                                                    stage = "";
                                                    // Moves control up one level, back into the stage
                                                    // loop, without leaving the outer loop.
                                                    continue stageLoop;
                                                case 128980057:
                                                    stage = "";
                                                    continue stageLoop;
                                                case 1282749674:
                                                    {
                                                        String step = "";
                                                        stepLoop: while (true) {
                                                            switch (step.hashCode() ^ 0x1be73a6e) {
                                                                case -842430235:
                                                                    step = "";
                                                                    continue;
                                                                case -673809471:
                                                                    {
                                                                        // Innermost dispatch key; like the other keys it is
                                                                        // rebuilt on each entry into its block.
                                                                        String cond = "";
                                                                        while (true) {
                                                                            switch (cond.hashCode() ^ 0xafd4b2b) {
                                                                                case 1047880097:
                                                                                    cond = "";
                                                                                    continue;
                                                                                case 1660483627:
                                                                                    step = "";
                                                                                    continue stepLoop;
                                                                                case 1835654182:
                                                                                    step = "";
                                                                                    continue stepLoop;
                                                                                case 2129222536:
                                                                                    // The iterator's hasNext() is what this innermost
                                                                                    // loop tests; its result chooses which of the two
                                                                                    // strings becomes cond.
                                                                                    cond = it.hasNext()
                                                                                            ? ""
                                                                                            : "";
                                                                                    continue;
                                                                                default:
                                                                                    // An unlisted hash leaves cond unchanged and
                                                                                    // evaluates the same switch again.
                                                                                    continue;
                                                                            }
                                                                        }
                                                                    }
                                                                case -227193096:
                                                                    phase = "";
                                                                    continue phaseLoop;
                                                                case 2126365330:
                                                                    phase = "";
                                                                    continue phaseLoop;
                                                                default:
                                                                    continue;
                                                            }
                                                        }
                                                    }
                                                case 1582288683:
                                                    phase = "";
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
                case 1645076805:
                    l = "";
                    continue;
                // Any hash not listed here leaves l as it is and re-runs the outer switch.
                default:
                    continue;
            }
        }
    }

    // Builds the Adjust event token from the given value and tracks it.
    public void trackEvent(String event) {
        // Remains null until the formatting case runs; TextUtils.isEmpty treats null and an empty
        // string alike, so an unformatted name and an empty formatted name test the same way.
        String name = null;
        // Outer dispatch key for trackEvent, playing the same role as l in finishActivities.
        String m = "";
        outer: while (true) {
            // The same scheme as finishActivities: the hash of m, XORed with fixed constants,
            // picks the case.
            switch (m.hashCode() ^ 0xb2 ^ 0x2b ^ 0xf0 ^ 0xa6 ^ 0x1be ^ 0x18f ^ 0x1d1 ^ 0xc ^ 0x11d ^ 0x3d ^ 0x63
                    ^ 0x36e ^ 0x27a ^ 0xb6 ^ 0x1d6 ^ 0xf5f3401d) {
                case -1591314370:
                    m = "";
                    continue;
                // Two different hash values share this return, which is the method's only normal
                // exit.
                case -1396478032:
                case 414792415:
                    return;
                case -274277573:
                    m = "";
                    continue;
                case 628253909:
                    {
                        // Reset on every entry into this block, so the nested loops start from the
                        // same state each time the outer case is chosen.
                        String stage = "";
                        stageLoop: while (true) {
                            switch (stage.hashCode() ^ 0x9dd4a13b) {
                                case -1487796285:
                                    m = "";
                                    // Leaves all nested loops and hands control back to the outer
                                    // switch with the updated m.
                                    continue outer;
                                case 325344668:
                                    m = "";
                                    continue outer;
                                case 594994890:
                                    {
                                        String phase = "";
                                        phaseLoop: while (true) {
                                            switch (phase.hashCode() ^ 0x7fbbf5ba) {
                                                case -1730628252:
                                                    stage = "";
                                                    continue stageLoop;
                                                case -63474965:
                                                    phase = "";
                                                    continue;
                                                case 153474411:
                                                    {
                                                        String step = "";
                                                        stepLoop: while (true) {
                                                            switch (step.hashCode() ^ 0x53c01254) {
                                                                case -1323002414:
                                                                    step = "";
                                                                    continue;
                                                                case -696530299:
                                                                    phase = "";
                                                                    continue phaseLoop;
                                                                case -146087350:
                                                                    phase = "";
                                                                    continue phaseLoop;
                                                                case 1496887507:
                                                                    {
                                                                        String cond = "";
                                                                        while (true) {
                                                                            // The innermost switch decides, from the test on
                                                                            // name, which case of the step loop control returns
                                                                            // to.
                                                                            switch (cond.hashCode() ^ 0xa0350a50) {
                                                                                case -669149575:
                                                                                    // Tests name as it stands at this point; this check
                                                                                    // is what distinguishes a missing or empty name from
                                                                                    // a formatted one in this flow.
                                                                                    cond = TextUtils.isEmpty(name)
                                                                                            ? ""
                                                                                            : "";
                                                                                    continue;
                                                                                case 1013390625:
                                                                                    cond = "";
                                                                                    continue;
                                                                                case 1236717509:
                                                                                    step = "";
                                                                                    continue stepLoop;
                                                                                case 1788368452:
                                                                                    step = "";
                                                                                    continue stepLoop;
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
                                                case 1421037095:
                                                    stage = "";
                                                    continue stageLoop;
                                                default:
                                                    continue;
                                            }
                                        }
                                    }
                                case 1589433002:
                                    stage = "";
                                    continue;
                                default:
                                    continue;
                            }
                        }
                    }
                case 669183649:
                    // The pattern comes from XorStrings.decodeXor and event is its single
                    // argument; String.format throws MissingFormatArgumentException if the pattern
                    // needs more than one argument, and a null event prints as the text null under
                    // %s.
                    name = String.format(XorStrings.decodeXor("", ""), event);
                    m = "";
                    continue;
                case 1463608574:
                    // name becomes the AdjustEvent token; Adjust.trackEvent returns nothing, so no
                    // success or failure is observed here.
                    Adjust.trackEvent(new AdjustEvent(name));
                    m = "";
                    continue;
                // Unmatched hashes keep m unchanged and evaluate the outer switch again.
                default:
                    continue;
            }
        }
    }

}
