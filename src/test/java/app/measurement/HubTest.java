/*
 * Checks the measurement hub through AppMeasurementDynamiteService and MeasurementUtils.
 * initialize reaches MeasurementSystem.getInstance and fails in its constructor. The facade
 * answers screen queries from a BareHub on the worker thread. The utilities sanitize event
 * parameters and validate names. BareHub supplies a hub built without its constructor, so each
 * test installs only the parts it uses.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.BundleCallback;
import app.analytics.ContextHolder;
import app.analytics.FlagValue;
import app.browser.ExitConfirmActivity;
import app.compat.CompatHelper;
import app.dynamic.ObjectWrapper;
import app.support.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /** The facade hands initialize to MeasurementSystem.getInstance; the hub's first hidden preference key stops it there. */
    @Test
    public void initializeReachesTheHubAndTheAppRunsOnWhereItStops() {
        // Clearing the singleton makes getInstance build a new hub rather than reuse one.
        MeasurementSystem.instance = null;
        AppMeasurementDynamiteService facade = new AppMeasurementDynamiteService();
        Context context = RuntimeEnvironment.getApplication();
        // The static caches are saved and restored in finally, so whatever initialize set before
        // it failed does not carry into other tests.
        CompatHelper flagCache = AppUtils.cache;
        ContextHolder flagConfig = FlagValue.sharedConfig;
        IllegalArgumentException stop;
        try {
            stop = assertThrows(IllegalArgumentException.class,
                    () -> facade.initialize(new ObjectWrapper<>(context), null, 7L));
        } finally {
            AppUtils.cache = flagCache;
            FlagValue.sharedConfig = flagConfig;
        }

        // The trace must show LongPreference's constructor called from PreferencesStore's, which
        // is called from MeasurementSystem's, on the way from getInstance.
        List<String> frames = Arrays.asList(Arrays.stream(stop.getStackTrace()).map(f -> f.getClassName() + "." + f.getMethodName()).toArray(String[]::new));
        int key = frames.indexOf(LongPreference.class.getName() + ".<init>");
        assertTrue(key > 0);
        assertEquals(PreferencesStore.class.getName() + ".<init>", frames.get(key + 1));
        assertEquals(MeasurementSystem.class.getName() + ".<init>", frames.get(key + 2));
        assertTrue(frames.contains(MeasurementSystem.class.getName() + ".getInstance"));
        // The failure leaves both the facade's field and the singleton unset, and an activity of
        // the app still builds with a window.
        assertNull(facade.measurementSystem);
        assertNull(MeasurementSystem.instance);
        assertNotNull(Robolectric.buildActivity(ExitConfirmActivity.class).setup().get().getWindow());
    }

    /** The facade reads the current screen on the hub's worker thread, not on the caller's binder thread. */
    @Test
    public void currentScreenIsReadOnTheWorkerAndSentToTheCallback() throws Exception {
        BareHub bare = new BareHub();
        ScreenViewTracker screens = new ScreenViewTracker(bare.hub);
        screens.initialize();
        // The tracker's last event supplies both answers: its screen name and its class.
        screens.lastEvent = new TimedEvent("Menu", "MenuActivity", 1L);
        BareHub.set(MeasurementSystem.class, bare.hub, "lifecycleStore", screens);
        BareHub.set(MeasurementSystem.class, bare.hub, "utilsStore", new MeasurementUtils(bare.hub));
        AppMeasurementDynamiteService facade = new AppMeasurementDynamiteService();
        // Set directly instead of through initialize, so the facade works on the bare hub.
        facade.measurementSystem = bare.hub;
        BlockingQueue<Bundle> answers = new ArrayBlockingQueue<>(2);
        BundleCallback callback = new BundleCallback() {
            @Override
            public void onResult(Bundle bundle) {
                answers.add(bundle);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        };
        // Both requests go to the same worker, which answers them in order. The first bundle holds
        // the name and the second the class.
        facade.getCurrentScreenName(callback);
        facade.getCurrentScreenClass(callback);
        assertEquals("Menu", answers.poll(5, TimeUnit.SECONDS).getString(""));
        assertEquals("MenuActivity", answers.poll(5, TimeUnit.SECONDS).getString(""));
    }

    /** Event parameters are bundled as longs, doubles, strings and bundle arrays; other values are dropped. */
    @Test
    public void eventParametersAreBundledByType() throws Exception {
        MeasurementUtils utils = new MeasurementUtils(new BareHub().hub);
        android.os.Bundle item = new android.os.Bundle();
        item.putShort("count", (short) 2);
        item.putIntArray("ids", new int[] {1});
        android.os.Bundle params = new android.os.Bundle();
        params.putInt("level", 3);
        params.putBoolean("won", true);
        params.putFloat("score", 1.5f);
        params.putString("name", "ok");
        params.putString("long_text", new String(new char[300]).replace('\0', 'x'));
        params.putIntArray("ids", new int[] {1});
        params.putParcelableArray("items", new android.os.Bundle[] {item, new android.os.Bundle()});

        // The int 3 and the boolean become longs 3 and 1, and the float becomes the double 1.5.
        // The 300-character string and the int arrays are dropped. The bundle array keeps its one
        // non-empty bundle, whose short becomes 2L.
        android.os.Bundle bundled = utils.sanitizeBundle(params);

        assertEquals(3L, bundled.get("level"));
        assertEquals(1L, bundled.get("won"));
        assertEquals(1.5d, bundled.get("score"));
        assertEquals("ok", bundled.get("name"));
        assertFalse(bundled.containsKey("long_text"));
        assertFalse(bundled.containsKey("ids"));
        android.os.Parcelable[] items = bundled.getParcelableArray("items");
        assertEquals("an empty bundle is left out", 1, items.length);
        assertEquals(2L, ((android.os.Bundle) items[0]).get("count"));
        assertFalse(((android.os.Bundle) items[0]).containsKey("ids"));
    }

    /** Names start with a letter (or, for internal ones, an underscore), go on in letters, digits and underscores, and fit their length. */
    @Test
    public void namesFollowTheFormatAndLengthRules() throws Exception {
        MeasurementUtils utils = new MeasurementUtils(new BareHub().hub);
        // An event name may start with an underscore, but not with a digit; it may not contain a
        // hyphen or be empty. A param name may not start with an underscore.
        assertTrue(utils.isValidEventName("event", "_level_up2"));
        assertFalse(utils.isValidEventName("event", "2level"));
        assertFalse(utils.isValidEventName("event", "level-up"));
        assertFalse(utils.isValidEventName("event", ""));
        assertTrue(utils.isValidParamName("param", "level_2"));
        assertFalse(utils.isValidParamName("param", "_level"));
        // checkValueLength allows values up to the given maximum, so three characters pass and
        // four fail.
        assertTrue(utils.checkValueLength("event", 3, "abc"));
        assertFalse(utils.checkValueLength("event", 3, "abcd"));
        // Each failure has its own code: 2 for the event name's leading digit, and 3 for the param
        // name's leading underscore.
        assertEquals(2, utils.validateEventName("2level"));
        assertEquals(3, utils.validateParamName("_level"));
    }
}
