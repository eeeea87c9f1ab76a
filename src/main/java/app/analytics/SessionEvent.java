package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelBase;
import app.support.AppUtils;

public final class SessionEvent extends ParcelBase {
   public static final Parcelable.Creator<SessionEvent> CREATOR = new ExpiryPolicyPinned();
   public final long timestamp;
   public final long sequence;
   public final boolean enabled;
   public final String name;
   public final String origin;
   public final String tag;
   public final Bundle extras;
   public final String source;

   public SessionEvent(long timestamp, long sequence, boolean enabled, String name, String origin, String tag, Bundle extras, String source) {
      this.timestamp = timestamp;
      this.sequence = sequence;
      this.enabled = enabled;
      this.name = name;
      this.origin = origin;
      this.tag = tag;
      this.extras = extras;
      this.source = source;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      int start = AppUtils.writeHeaderPlaceholder(parcel, 20293);
      // Field headers carry the size in the high 16 bits and the field id in the low 16 bits
      long timestamp = this.timestamp;
      parcel.writeInt(524289);
      parcel.writeLong(timestamp);
      long sequence = this.sequence;
      parcel.writeInt(524290);
      parcel.writeLong(sequence);
      int enabled = this.enabled ? 1 : 0;
      parcel.writeInt(262147);
      parcel.writeInt(enabled);
      AppUtils.writeString(parcel, 4, this.name, false);
      AppUtils.writeString(parcel, 5, this.origin, false);
      AppUtils.writeString(parcel, 6, this.tag, false);
      AppUtils.writeBundle(parcel, 7, this.extras, false);
      AppUtils.writeString(parcel, 8, this.source, false);
      AppUtils.finishLengthPrefix(parcel, start);
   }
}
