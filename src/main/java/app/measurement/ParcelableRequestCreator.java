package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelReader;

public final class ParcelableRequestCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new AppInfoParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringField25 = "";
        String stringField26 = "";
        long longField6 = 0L;
        long longField7 = 0L;
        long longField13 = 0L;
        long longField14 = 0L;
        long longField22 = 0L;
        long longField29 = 0L;
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        String stringField8 = null;
        String stringField12 = null;
        String stringField19 = null;
        Boolean booleanField21 = null;
        ArrayList<String> listField23 = null;
        String stringField24 = null;
        String stringField27 = null;
        long longField11 = -2147483648L;
        boolean flagField9 = true;
        boolean flagField10 = false;
        int intField15 = 0;
        boolean flagField16 = true;
        boolean flagField18 = false;
        boolean flagField28 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0002':
                    stringField2 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0003':
                    stringField3 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0004':
                    stringField4 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0005':
                    stringField5 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0006':
                    longField6 = ParcelReader.readLongField(parcel, header);
                    break;
                case '\u0007':
                    longField7 = ParcelReader.readLongField(parcel, header);
                    break;
                case '\b':
                    stringField8 = ParcelReader.readString(parcel, header);
                    break;
                case '\t':
                    flagField9 = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\n':
                    flagField10 = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\u000b':
                    longField11 = ParcelReader.readLongField(parcel, header);
                    break;
                case '\f':
                    stringField12 = ParcelReader.readString(parcel, header);
                    break;
                case '\r':
                    longField13 = ParcelReader.readLongField(parcel, header);
                    break;
                case '\u000e':
                    longField14 = ParcelReader.readLongField(parcel, header);
                    break;
                case '\u000f':
                    intField15 = ParcelReader.readInt(parcel, header);
                    break;
                case '\u0010':
                    flagField16 = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\u0012':
                    flagField18 = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\u0013':
                    stringField19 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0015':
                    int readFieldSize = ParcelReader.readSize(parcel, header);
                    if (readFieldSize == 0) {
                        booleanField21 = null;
                        break;
                    } else {
                        ParcelReader.validateSize(parcel, header, readFieldSize, 4);
                        booleanField21 = parcel.readInt() != 0;
                        break;
                    }
                case '\u0016':
                    longField22 = ParcelReader.readLongField(parcel, header);
                    break;
                case '\u0017':
                    listField23 = ParcelReader.readStringListField(parcel, header);
                    break;
                case '\u0018':
                    stringField24 = ParcelReader.readString(parcel, header);
                    break;
                case '\u0019':
                    stringField25 = ParcelReader.readString(parcel, header);
                    break;
                case '\u001a':
                    stringField26 = ParcelReader.readString(parcel, header);
                    break;
                case '\u001b':
                    stringField27 = ParcelReader.readString(parcel, header);
                    break;
                case '\u001c':
                    flagField28 = ParcelReader.readBoolean(parcel, header);
                    break;
                case '\u001d':
                    longField29 = ParcelReader.readLongField(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new AppInfoParcel(stringField2, stringField3, stringField4, stringField5, longField6, longField7,
                stringField8, flagField9, flagField10, longField11, stringField12, longField13, longField14,
                intField15, flagField16, flagField18, stringField19, booleanField21, longField22, listField23,
                stringField24, stringField25, stringField26, stringField27, flagField28, longField29);
    }
}
