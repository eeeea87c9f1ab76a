/*
 * Reads objects in the field-tagged parcel format. readHeader checks the object header and returns
 * the end position, the caller reads and dispatches each field header, and finishHeader confirms
 * the position landed exactly on that end. Each typed reader takes the field header and calls
 * readSize once, which matters because the long form consumes an extra int from the parcel. Any
 * mismatch throws ParseException.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads the field-tagged parcel format that app.support.AppUtils writes: an object is a header
 * (magic id 20293) and a byte size, then fields; a field header holds the field id in its low 16
 * bits and the size in its high 16 bits, or 0xFFFF and the size in the next int.
 */
public final class ParcelReader {
    public static final int OBJECT_HEADER = 20293;

    private ParcelReader() {
    }

    public static int readSize(Parcel parcel, int header) {
        // Short form: 0x00080003 is field 3 with size 8. Long form: 0xFFFF0003 reads the size from
        // the next int. The mask drops the sign bits that >> 16 copies in.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? (header >> 16) & 0xFFFF : parcel.readInt();
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int readHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        // The start is taken after readSize, so the size counts only the bytes that follow the
        // size itself, in both forms.
        int start = parcel.dataPosition();
        // The char cast keeps the low 16 bits, which hold the id.
        if ((char) header != OBJECT_HEADER) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        // A negative size makes end fall below start, and a size that overflows int wraps end
        // negative, so both are rejected here, along with any end past the data.
        if (end < start || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    public static void finishHeader(Parcel parcel, int end) {
        // Needs an exact match, so reading less than the object's size also throws.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void validateSize(Parcel parcel, int header, int size, int expected) {
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    private static void readExpectedSize(Parcel parcel, int header, int expected) {
        validateSize(parcel, header, readSize(parcel, header), expected);
    }

    public static int readInt(Parcel parcel, int header) {
        // Ints and booleans must occupy exactly 4 bytes, and longs exactly 8.
        readExpectedSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLongField(Parcel parcel, int header) {
        readExpectedSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        readExpectedSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /** Runs {@code read} over a length-prefixed field and leaves the parcel at its end; null for an empty field. */
    private static <T> T readSized(Parcel parcel, int header, java.util.function.Function<Parcel, T> read) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // A zero-size field stands for null; the position is already past the size, so nothing is
        // skipped.
        if (size == 0) {
            return null;
        }
        T value = read.apply(parcel);
        // Jumps to the field's end whatever read consumed. For example, a field of size 12
        // starting at 40 leaves the position at 52.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String readString(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::readString);
    }

    public static IBinder readStrongBinder(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::readStrongBinder);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::readBundle);
    }

    public static int[] readIntArray(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::createIntArray);
    }

    public static ArrayList<String> readStringListField(Parcel parcel, int header) {
        return readSized(parcel, header, Parcel::createStringArrayList);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(parcel, header, creator::createFromParcel);
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readSized(parcel, header, p -> {
            // The list body is a count followed by that many length-prefixed elements.
            int count = p.readInt();
            ArrayList<T> list = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                list.add(readElement(p, creator));
            }
            return list;
        });
    }

    public static <T> T[] readParcelableArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        ArrayList<T> list = readTypedList(parcel, header, creator);
        // creator.newArray supplies an array of the element type, so the result is not an
        // Object[].
        return list == null ? null : list.toArray(creator.newArray(list.size()));
    }

    /** One element as AppUtils.writeParcelableWithLength writes it: its size (0 for null), then its data. */
    private static <T> T readElement(Parcel parcel, Parcelable.Creator<T> creator) {
        // Each element carries its own size, so the position can be reset after it, as readSized
        // does for a whole field.
        int size = parcel.readInt();
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static final class ParseException extends parcel.ParcelParser.ParseException {
        public ParseException(String message, Parcel parcel) {
            // The position and size are appended to every message to help locate where parsing
            // failed.
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }
}
