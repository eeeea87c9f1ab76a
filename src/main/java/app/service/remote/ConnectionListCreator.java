/*
 * Reads a ConnectionList back by finding the record end from the header, then reading field
 * headers until that end. Field 1 becomes the status code and field 2 a typed list built with
 * ConnectionDetails.CREATOR; other ids are skipped.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelReader;

public final class ConnectionListCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.readHeader(parcel);
      int statusCode = 0;
      // Without field 2 the list stays null, which ConnectionList accepts; without field 1 the
      // status code stays 0.
      ArrayList items = null;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         char fieldId = (char)header;
         if (fieldId != 1) {
            if (fieldId != 2) {
               ParcelReader.skipUnknownField(parcel, header);
            } else {
               items = ParcelReader.readTypedList(parcel, header, ConnectionDetails.CREATOR);
            }
         } else {
            statusCode = ParcelReader.readInt(parcel, header);
         }
      }

      ParcelReader.finishHeader(parcel, end);
      return new ConnectionList(statusCode, items);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ConnectionList[size];
   }
}
