/*
 * Builds a length-prefixed object by hand with AppUtils writers and raw ints, then walks it with
 * ParcelReader. Each field starts with one header int: the field id is in the low 16 bits and the
 * byte size is in the high 16. The loop dispatches on the id, skips an unknown field, and stops at
 * the end position that readHeader returns.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.support.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderTest {

    @Test
    public void readsBackEveryFieldKindThatAppUtilsWritesAndSkipsAnUnknownOne() {
        Parcel parcel = Parcel.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        // Reserves the object header and returns its position, so that finishLengthPrefix can fill
        // in the length once every field has been written.
        int object = AppUtils.writeHeaderPlaceholder(parcel, ParcelReader.OBJECT_HEADER);
        // Header for field 1 with a size of 4 bytes, the size of the writeInt that follows; the
        // same layout, with a size of 8, carries the long for field 2.
        parcel.writeInt(1 | 4 << 16);
        parcel.writeInt(-7);
        parcel.writeInt(2 | 8 << 16);
        parcel.writeLong(1L << 40);
        AppUtils.writeString(parcel, 3, "text", false);
        // A boolean is written by hand as the int 1 under a header with a size of 4.
        parcel.writeInt(4 | 4 << 16);
        parcel.writeInt(1);
        AppUtils.writeBundle(parcel, 5, bundle, false);
        // Field 99 matches no case, so the reader must use the size in its header to jump over it.
        AppUtils.writeString(parcel, 99, "unknown", false);
        AppUtils.writeParcelable(parcel, 6, new Scope(1, "scope"), 0, false);
        // The null in the middle must come back as null in the same position in the list.
        AppUtils.writeParcelableList(parcel, 7, Arrays.asList(new Scope(1, "a"), null, new Scope(1, "b")), false);
        AppUtils.finishLengthPrefix(parcel, object);
        parcel.setDataPosition(0);

        // Returns the position just past the object, taken from the length that finishLengthPrefix
        // stored.
        int end = ParcelReader.readHeader(parcel);
        int seen = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits, which is the field id used by the cases.
            switch ((char) header) {
                case 1: assertEquals(-7, ParcelReader.readInt(parcel, header)); break;
                case 2: assertEquals(1L << 40, ParcelReader.readLongField(parcel, header)); break;
                case 3: assertEquals("text", ParcelReader.readString(parcel, header)); break;
                case 4: assertTrue(ParcelReader.readBoolean(parcel, header)); break;
                case 5: assertEquals("v", ParcelReader.readBundle(parcel, header).getString("k")); break;
                case 6: assertEquals(new Scope(1, "scope"), ParcelReader.readParcelable(parcel, header, Scope.CREATOR)); break;
                case 7: {
                    ArrayList<Scope> list = ParcelReader.readTypedList(parcel, header, Scope.CREATOR);
                    assertEquals(Arrays.asList(new Scope(1, "a"), null, new Scope(1, "b")), list);
                    break;
                }
                // The decrement cancels the increment below, so the unknown field is not counted
                // and seen ends at exactly 7.
                default: ParcelReader.skipUnknownField(parcel, header); seen--;
            }
            seen++;
        }
        ParcelReader.finishHeader(parcel, end);
        assertEquals(7, seen);
        parcel.recycle();
    }

    @Test(expected = ParcelReader.ParseException.class)
    public void aFieldOfTheWrongSizeIsRefused() {
        Parcel parcel = Parcel.obtain();
        AppUtils.writeString(parcel, 1, "not an int", false);
        parcel.setDataPosition(0);
        // The string's header gives a size other than 4, so readInt throws ParseException instead
        // of reading part of it.
        ParcelReader.readInt(parcel, parcel.readInt());
    }
}
