/*
 * Immutable parcelable of five values written as fields 1 to 5 in declaration order inside a
 * length-prefixed record. ConnectionDetailsCreator, its CREATOR, reads them back by the same ids.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.AppUtils;
import app.parcel.ParcelBase;

public class ConnectionOptions extends ParcelBase {
   public static final Parcelable.Creator<ConnectionOptions> CREATOR = new ConnectionDetailsCreator();
   public final int flagA;
   public final boolean flagB;
   public final boolean flagC;
   public final int mode;
   public final int retries;

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int start = AppUtils.writeHeaderPlaceholder(dest, 20293);
      int value = this.flagA;
      dest.writeInt(262145);
      dest.writeInt(value);
      // Each boolean travels as an int, 1 for true and 0 for false, under the same int-sized
      // header as the other fields.
      value = this.flagB ? 1 : 0;
      dest.writeInt(262146);
      dest.writeInt(value);
      value = this.flagC ? 1 : 0;
      dest.writeInt(262147);
      dest.writeInt(value);
      value = this.mode;
      dest.writeInt(262148);
      dest.writeInt(value);
      value = this.retries;
      dest.writeInt(262149);
      dest.writeInt(value);
      AppUtils.finishLengthPrefix(dest, start);
   }

   public ConnectionOptions(int flagA, boolean flagB, boolean flagC, int mode, int retries) {
      this.flagA = flagA;
      this.flagB = flagB;
      this.flagC = flagC;
      this.mode = mode;
      this.retries = retries;
   }
}
