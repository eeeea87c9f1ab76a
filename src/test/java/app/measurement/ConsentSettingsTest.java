/*
 * Checks ConsentSettings built from an ad-storage Boolean and an analytics-storage Boolean, in
 * that order. Stored values read back as set, and an unset type counts as granted. intersect keeps
 * a denial from either side and takes an unset type from the other, and the denial queries compare
 * two settings.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentSettingsTest {

    @Test
    public void eachConsentTypeReadsBackWhatWasSet() {
        ConsentSettings settings = new ConsentSettings(Boolean.FALSE, Boolean.TRUE);
        assertEquals(Boolean.FALSE, settings.settings.get(ConsentType.AD_STORAGE));
        assertFalse(settings.isGranted(ConsentType.AD_STORAGE));
        assertTrue(settings.isGranted(ConsentType.ANALYTICS_STORAGE));

        ConsentSettings unset = new ConsentSettings(null, null);
        assertNull(unset.settings.get(ConsentType.ANALYTICS_STORAGE));
        assertTrue("no setting counts as granted", unset.isGranted(ConsentType.ANALYTICS_STORAGE));
    }

    @Test
    public void intersectKeepsEachDenialAndFillsUnsetTypesFromTheOther() {
        ConsentSettings adDenied = new ConsentSettings(Boolean.FALSE, null);
        ConsentSettings analyticsGranted = new ConsentSettings(Boolean.TRUE, Boolean.TRUE);
        // AD_STORAGE is false on one side and true on the other, so false wins. ANALYTICS_STORAGE
        // is unset on the left, so the right's true fills it in.
        ConsentSettings both = adDenied.intersect(analyticsGranted);
        assertEquals(Boolean.FALSE, both.settings.get(ConsentType.AD_STORAGE));
        assertEquals(Boolean.TRUE, both.settings.get(ConsentType.ANALYTICS_STORAGE));
        // adDenied denies AD_STORAGE, which the other grants. analyticsGranted denies nothing, so
        // it holds no denial of adDenied.
        assertTrue(adDenied.hasDenialIn(analyticsGranted, ConsentType.AD_STORAGE));
        assertFalse(analyticsGranted.containsDenialOf(adDenied));
    }
}
