/*
 * Parcelable holding a status code and a nullable list of ConnectionDetails, written as fields 1
 * and 2 of a length-prefixed record that ConnectionListCreator reads back.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import javax.annotation.Nullable;

import app.support.AppUtils;
import app.parcel.ParcelBase;

public class ConnectionList extends ParcelBase {
   public static final Parcelable.Creator<ConnectionList> CREATOR = new ConnectionListCreator();
   public final int statusCode;
   /**
    * items may be null and is the only non-final field, so it can be replaced after construction.
    */
   @Nullable
   public List<ConnectionDetails> items;

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      int start = AppUtils.writeHeaderPlaceholder(dest, 20293);
      int value = this.statusCode;
      dest.writeInt(262145);
      dest.writeInt(value);
      AppUtils.writeParcelableList(dest, 2, this.items, false);
      AppUtils.finishLengthPrefix(dest, start);
   }

   public ConnectionList(int statusCode, @Nullable List<ConnectionDetails> items) {
      this.statusCode = statusCode;
      this.items = items;
   }
}
