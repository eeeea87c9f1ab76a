package app.availability;

import android.os.Parcelable;

/** A listener handed in a parcel to the services app's verifier (ClientApi.addListener). */
public interface ClientListener extends Parcelable {
}
