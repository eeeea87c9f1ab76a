/*
 * Checks that MetaDataFlags.readInt falls back to a spec's default of 100, unless its logger hook
 * returns a string for the given app id, which is then parsed as the int.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MetaDataFlagsTest {

    @Test
    public void aSpecReadsItsDefaultThroughTheFlagsUnlessTheAppOverridesIt() throws Exception {
        MetaDataFlags flags = new MetaDataFlags(new BareHub().hub);
        AppUtils.cache = null; // as before the hub starts (another test's hub may have set it)
        assertEquals(100, flags.readInt(null, CacheSpecs.bannerSpec));

        // The hook answers "7" only for "app" and null for every other id; null sends the read
        // back to the default.
        flags.logger = (appId, name) -> "app".equals(appId) ? "7" : null;
        assertEquals(7, flags.readInt("app", CacheSpecs.bannerSpec));
        assertEquals(100, flags.readInt("other", CacheSpecs.bannerSpec));
    }
}
