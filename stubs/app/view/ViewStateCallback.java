/*
 * Stand-in for the support library's accessibility command on a view (renamed
 * app.view.ViewStateCallback): it runs on a view and says whether it was handled.
 */
package app.view;

import android.view.View;

public interface ViewStateCallback {
    boolean onStateChanged(View view, Payload payload);

    /** The command's arguments; the commands here read none. */
    class Payload {
    }
}
