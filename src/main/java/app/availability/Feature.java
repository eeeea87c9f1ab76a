package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.parcel.ParcelBase;
import app.support.AppUtils;

/** A named feature of the services app at a version; an older peer gives only an int version. */
public final class Feature extends ParcelBase {
    public static final Parcelable.Creator<Feature> CREATOR = new VersionInfoCreator();

    public final String name;
    public final int oldVersion;
    public final long version;

    public Feature(String name, int oldVersion, long version) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
    }

    /** The version, or the old int version where no long version was given (-1). */
    public long getVersion() {
        return version == -1 ? oldVersion : version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Feature && Objects.equals(name, ((Feature) o).name) && getVersion() == ((Feature) o).getVersion();
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, getVersion());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        AppUtils.writeString(parcel, 1, this.name, false);
        parcel.writeInt(262146);
        parcel.writeInt(this.oldVersion);
        parcel.writeInt(524291);
        parcel.writeLong(getVersion());
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
