/*
 * Robolectric tests of the flag machinery. Each test installs a shared AppContextConfig over a
 * snapshot source, reads flags through their holders and CacheSpecs, and checks when cached values
 * are read again. Reads stay cached until FlagValue.globalVersion moves, so setUp and tearDown
 * bump it after changing FlagValue.sharedConfig or AppUtils.cache; this keeps one test's values
 * out of the next. A provider-backed ResolverFlagStore shows the same rule from the provider side:
 * its observer refreshes the rows and bumps the version.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.collection.SimpleArrayMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.CompatHelper;
import app.measurement.CacheSpecs;
import app.measurement.ThreadCounterTask;
import app.provider.ContextSupplier;
import app.support.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Under this source the flags read their defaults, which the first test lists: true, -2,
        // -3.0 and false.
        useSnapshot(new ContextSupplier(context));
    }

    @After
    public void tearDown() {
        FlagValue.sharedConfig = null;
        AppUtils.cache = null;
        // Bumping last makes the holders drop values cached under the config just cleared.
        FlagValue.globalVersion.incrementAndGet();
    }

    /** Hands the flags a context as MeasurementSystem does, with the given snapshot source. */
    private void useSnapshot(ValueSource snapshot) {
        FlagValue.sharedConfig = new AppContextConfig(context, new MemoizingSupplier(snapshot));
        // Without this bump, a holder that already read a value keeps it, as the second test
        // shows.
        FlagValue.globalVersion.incrementAndGet();
    }

    /** A snapshot that pins every flag of the (hidden, empty) URI and name to the given value. */
    private static ValueSource pinnedTo(String value) {
        SimpleArrayMap<String, String> byName = new SimpleArrayMap<>();
        byName.put("", value);
        Map<String, Object> byUri = new HashMap<>();
        byUri.put("", byName);
        // Each call of the lambda wraps the same byUri map, so every snapshot it hands out holds
        // value.
        return () -> new PresentOptional(new ConfigSnapshot(byUri));
    }

    @Test
    public void booleanAndLongFlagsReadTheirDefaultsThroughTheirHolders() {
        assertTrue(ConfigHolder2.INSTANCE.get().isFlagOne());
        assertEquals(-2L, ComponentHolderAlt.INSTANCE.get().getFirstLong());
        assertEquals(-3.0d, ComponentHolderAlt.INSTANCE.get().getDoubleValue(), 0d);
        assertFalse(ComponentHolderAlt.INSTANCE.get().isEnabled());
    }

    @Test
    public void aCachedFlagReadsAgainOnlyOnceTheGlobalVersionMoves() {
        assertTrue(ConfigHolder2.INSTANCE.get().isFlagOne());
        // Swapping the config alone, without moving the version, leaves the cached true in place.
        FlagValue.sharedConfig = new AppContextConfig(context, new MemoizingSupplier(pinnedTo("0")));
        assertTrue(ConfigHolder2.INSTANCE.get().isFlagOne());

        // A provider change reaches the flags through the store's observer and ThreadCounterTask.
        ResolverFlagStore store = new ResolverFlagStore(context.getContentResolver(), FeatureFlags3.flagOne.spec.uri,
                ThreadCounterTask.INSTANCE);
        // onChange moves globalVersion, so the next read goes to the pinned "0" and decodes as
        // false.
        store.observer.onChange(false);
        assertFalse(ConfigHolder2.INSTANCE.get().isFlagOne());
    }

    @Test
    public void aProviderStoreKeepsItsRowsUntilTheProviderChanges() {
        Robolectric.setupContentProvider(RowsProvider.class, "flags.test");
        ResolverFlagStore store = ResolverFlagStore.getOrCreate(context.getContentResolver(),
                Uri.parse("content://flags.test/set"), ThreadCounterTask.INSTANCE);
        RowsProvider.value = "1";
        // The first read queries the provider; the second, after value changes, still gets the
        // kept row.
        assertEquals("1", store.read("key"));
        RowsProvider.value = "2";
        assertEquals("1", store.read("key"));
        int version = FlagValue.globalVersion.get();
        // onChange both refetches the rows and adds exactly one to globalVersion.
        store.observer.onChange(false);
        assertEquals("2", store.read("key"));
        assertEquals(version + 1, FlagValue.globalVersion.get());
    }

    /** A provider of one key/value row, as the flag stores query it. */
    public static final class RowsProvider extends ContentProvider {
        static String value;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The column order key, value suits a reader that takes column 0 as key and column 1
            // as value, as MemberRunnable's kind 2 does. query ignores every argument, so any URI
            // under the authority gives this one row.
            MatrixCursor rows = new MatrixCursor(new String[]{"key", "value"});
            rows.addRow(new Object[]{"key", value});
            return rows;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aSnapshotValueIsDecodedByTheFlagsType() {
        // The one pinned string "1" is decoded per flag type: 1L, 1.0 and true.
        useSnapshot(pinnedTo("1"));
        assertEquals(1L, ComponentHolderAlt.INSTANCE.get().getFirstLong());
        assertEquals(1.0d, ComponentHolderAlt.INSTANCE.get().getDoubleValue(), 0d);
        assertTrue(ComponentHolderAlt.INSTANCE.get().isEnabled());
    }

    @Test
    public void aSpecReadsItsSuppliersFlagOnceTheSystemIsUp() throws Exception {
        // Before MeasurementSystem sets AppUtils.cache, a spec is its own default.
        assertEquals(true, CacheSpecs.primeSpecX.resolve(null));
        // Without AppUtils.cache, resolve(null) yields the spec's default true, and a non-null
        // argument such as 5 comes back as given.
        assertEquals(5, CacheSpecs.primeSpecX.resolve(5));

        AppUtils.cache = new CompatHelper(null);
        assertEquals(true, offMain(() -> CacheSpecs.primeSpecX.resolve(null)));
        useSnapshot(pinnedTo("0"));
        // After useSnapshot bumps the version, the same spec reads the pinned "0" as false, and
        // bannerSpec reads it as 0.
        assertEquals(false, offMain(() -> CacheSpecs.primeSpecX.resolve(null)));
        assertEquals(0, offMain(() -> CacheSpecs.bannerSpec.resolve(null)));
    }

    private static <T> T offMain(java.util.concurrent.Callable<T> body) throws Exception {
        FutureTask<T> future = new FutureTask<>(body);
        new Thread(future).start();
        // Runs body on a fresh thread and waits up to ten seconds. get throws TimeoutException if
        // body runs longer, and ExecutionException wrapping anything body throws.
        return future.get(10, TimeUnit.SECONDS);
    }
}
