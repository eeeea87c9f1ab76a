/*
 * Rebuilds a ConnectionOptions from the layout ConnectionOptions.writeToParcel produces, and
 * ConnectionOptions uses it as its CREATOR. It takes the record end from the header, then reads
 * field headers until that end. Ids 1 to 5 go to flagA, flagB, flagC, mode and retries in that
 * order, and any other id is skipped.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ConnectionDetailsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      boolean flagB = false;
      boolean flagC = false;
      int flagA = 0;
      int retries = 0;
      // A field missing from the record keeps its default of 0 or false, so a record lacking some
      // ids still yields an object.
      int mode = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The cast keeps the low 16 bits. For example, 262149, which is 4 << 16 | 5, gives field
         // 5 and is read into retries.
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                     } else {
                        retries = ParcelReader.readInt(parcel, header);
                     }
                  } else {
                     mode = ParcelReader.readInt(parcel, header);
                  }
               } else {
                  flagC = ParcelReader.readBoolean(parcel, header);
               }
            } else {
               flagB = ParcelReader.readBoolean(parcel, header);
            }
         } else {
            flagA = ParcelReader.readInt(parcel, header);
         }
      }

      // finishHeader receives the end position that readHeader returned before the loop.
      ParcelReader.finishHeader(parcel, end);
      return new ConnectionOptions(flagA, flagB, flagC, mode, retries);
   }

   @Override
   public final Object[] newArray(int n) {
      return new ConnectionOptions[n];
   }
}
