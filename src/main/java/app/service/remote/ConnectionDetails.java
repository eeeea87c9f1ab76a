/*
 * Immutable parcelable record of nine values, written in a tagged, length-prefixed layout.
 * writeToParcel reserves a header with writeHeaderPlaceholder and writes each value as a header
 * int followed by the value. It closes with finishLengthPrefix, which lets a reader find where the
 * record ends.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.AppUtils;
import app.parcel.ParcelBase;

public class ConnectionDetails extends ParcelBase {
   /**
    * ConnectionListCreator reads list items back through this CREATOR, so that reader has to agree
    * with the field ids written below.
    */
   public static final Parcelable.Creator<ConnectionDetails> CREATOR = new ExpiryPolicyRetry();
   public final int type;
   public final int priority;
   public final int level;
   public final long startTime;
   public final long endTime;
   public final String name;
   public final String tag;
   public final int width;
   public final int height;

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int start = AppUtils.writeHeaderPlaceholder(dest, 20293);
      int intValue = this.type;
      // 262145 equals 4 << 16 | 1, so its low 16 bits name field 1, which the creators recover by
      // casting the header to char. The high half matches the value's width: the longs use 524292,
      // which is 8 << 16 | 4.
      dest.writeInt(262145);
      dest.writeInt(intValue);
      intValue = this.priority;
      dest.writeInt(262146);
      dest.writeInt(intValue);
      intValue = this.level;
      dest.writeInt(262147);
      dest.writeInt(intValue);
      long longValue = this.startTime;
      dest.writeInt(524292);
      dest.writeLong(longValue);
      longValue = this.endTime;
      dest.writeInt(524293);
      dest.writeLong(longValue);
      // The two strings go out as fields 6 and 7, and width and height follow as fields 8 and 9,
      // so the ids run 1 to 9 in declaration order.
      AppUtils.writeString(dest, 6, this.name, false);
      AppUtils.writeString(dest, 7, this.tag, false);
      intValue = this.width;
      dest.writeInt(262152);
      dest.writeInt(intValue);
      intValue = this.height;
      dest.writeInt(262153);
      dest.writeInt(intValue);
      AppUtils.finishLengthPrefix(dest, start);
   }

   public ConnectionDetails(int type, int priority, int level, long startTime, long endTime, String name, String tag, int width, int height) {
      this.type = type;
      this.priority = priority;
      this.level = level;
      this.startTime = startTime;
      this.endTime = endTime;
      this.name = name;
      this.tag = tag;
      this.width = width;
      this.height = height;
   }
}
