/*
 * Checks that ConnectionResult and Status come back from a Parcel equal to what was written, each
 * through its own CREATOR, including a Status whose message, resolution and cause are null.
 */
package com.google.android.gms.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Rewinds so the creator reads what was just written; otherwise reading starts at the
            // end of the data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Returns the parcel to the pool even when writing or reading throws.
            parcel.recycle();
        }
    }

    private static PendingIntent resolution() {
        // Built afresh on each call, so assertions compare it by equality, not identity.
        return PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 7, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void connectionResultSurvivesItsCreator() {
        ConnectionResult result = roundTrip(new ConnectionResult(3, 2, resolution(), "update"), ConnectionResult.CREATOR);
        assertEquals(3, result.version);
        assertEquals(new ConnectionResult(3, 2, resolution(), "update"), result);
        assertEquals(true, result.hasResolution());
        // The shared success constant must also read back equal.
        assertEquals(ConnectionResult.RESULT_SUCCESS, roundTrip(ConnectionResult.RESULT_SUCCESS, ConnectionResult.CREATOR));
    }

    @Test
    public void statusSurvivesItsCreatorWithItsConnectionResult() {
        ConnectionResult cause = new ConnectionResult(9, null);
        Status status = roundTrip(new Status(1, 17, "failed", resolution(), cause), Status.CREATOR);
        assertEquals(1, status.versionCode);
        assertEquals(17, status.statusCode);
        assertEquals("failed", status.statusMessage);
        assertEquals(resolution(), status.resolution);
        // The nested ConnectionResult is written and read inside the Status.
        assertEquals(cause, status.connectionResult);

        // A Status given only a code must read back its null fields as nulls.
        Status bare = roundTrip(new Status(4, null), Status.CREATOR);
        assertEquals(4, bare.statusCode);
        assertNull(bare.statusMessage);
        assertNull(bare.resolution);
        assertNull(bare.connectionResult);
    }
}
