package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelBase;
import app.support.AppUtils;

public final class SessionEvent extends ParcelBase {
   public static final Parcelable.Creator<SessionEvent> CREATOR = new ExpiryPolicyPinned();
   public final long sessionId;
   public final long timeout;
   public final boolean source;
   public final String name;
   public final String referrer;
   public final String campaign;
   public final Bundle params;
   public final String packageName;

   public SessionEvent(long timestamp, long sequence, boolean enabled, String name, String origin, String tag, Bundle extras, String source) {
      this.sessionId = timestamp;
      this.timeout = sequence;
      this.source = enabled;
      this.name = name;
      this.referrer = origin;
      this.campaign = tag;
      this.params = extras;
      this.packageName = source;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      int start = AppUtils.writeHeaderPlaceholder(parcel, 20293);
      // Field headers carry the size in the high 16 bits and the field id in the low 16 bits
      long timestamp = this.sessionId;
      parcel.writeInt(524289);
      parcel.writeLong(timestamp);
      long sequence = this.timeout;
      parcel.writeInt(524290);
      parcel.writeLong(sequence);
      int enabled = this.source ? 1 : 0;
      parcel.writeInt(262147);
      parcel.writeInt(enabled);
      AppUtils.writeString(parcel, 4, this.name, false);
      AppUtils.writeString(parcel, 5, this.referrer, false);
      AppUtils.writeString(parcel, 6, this.campaign, false);
      AppUtils.writeBundle(parcel, 7, this.params, false);
      AppUtils.writeString(parcel, 8, this.packageName, false);
      AppUtils.finishLengthPrefix(parcel, start);
   }
}
