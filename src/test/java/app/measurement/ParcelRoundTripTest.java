/*
 * Writes UserPropertyParcel and ConditionalEvent through a Parcel and reads them back with their
 * CREATOR, checking that each field, and each nested event and bundle, keeps its value, type and
 * null.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /**
     * Shared by both tests: one parcel is written, rewound and read within a try block, so the
     * parcel is recycled even if the read throws.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end, so without the rewind the creator would read
            // past the data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void userPropertyKeepsItsNameValueAndOrigin() {
        UserPropertyParcel read = roundTrip(new UserPropertyParcel("level", 1234L, 7L, "app"), UserPropertyParcel.CREATOR);
        assertEquals("level", read.name);
        assertEquals(1234L, read.timestamp);
        assertEquals(7L, read.getValue());
        assertEquals("app", read.origin);

        // The string constructor stores the value as text, so longValue stays null after the round
        // trip and getValue returns the string.
        UserPropertyParcel text = roundTrip(new UserPropertyParcel("mood", 1L, "calm", "app"), UserPropertyParcel.CREATOR);
        assertEquals("calm", text.getValue());
        assertNull(text.longValue);
    }

    @Test
    public void conditionalEventKeepsItsPropertyTriggerAndEvents() {
        Bundle params = new Bundle();
        params.putLong("count", 3L);
        Event timedOut = new Event("timed_out", new EventParams2(params), "app", 10L);
        Event expired = new Event("expired", new EventParams2(new Bundle()), "app", 30L);
        // The triggered event is deliberately null, between two non-null events, so a null in the
        // middle must not shift the fields after it; the bundle's long inside timedOut checks a
        // nested parcel.
        ConditionalEvent sent = new ConditionalEvent("com.example", "app",
                new UserPropertyParcel("level", 5L, 2.5d, "app"), 100L, true, "purchase",
                timedOut, 2000L, null, 86400000L, expired);

        ConditionalEvent read = roundTrip(sent, ConditionalEvent.CREATOR);

        assertEquals("com.example", read.appId);
        assertEquals("app", read.origin);
        assertEquals("level", read.userProperty.name);
        assertEquals(2.5d, read.userProperty.getValue());
        assertEquals(100L, read.creationTimestamp);
        assertTrue(read.active);
        assertEquals("purchase", read.triggerEventName);
        assertEquals("timed_out", read.timedOutEvent.name);
        assertEquals(3L, read.timedOutEvent.params.getExtras().getLong("count"));
        assertEquals(2000L, read.triggerTimeout);
        assertNull(read.triggeredEvent);
        assertEquals(86400000L, read.timeToLive);
        assertEquals(30L, read.expiredEvent.timestamp);
    }
}
