/*
 * Robolectric tests of PlayServicesAvailability.INSTANCE2: the availability check on this app, the
 * error dialog shown for each failing status code, which codes get a resolution intent, and the
 * error notification. Codes 1, 2 and 3 each pair with install, update or enable strings from R,
 * while 0 counts as success and shows nothing.
 */
package app.availability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;
import com.magic.relaxmind.amazing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesAvailabilityTest {
    private final PlayServicesAvailability availability = PlayServicesAvailability.INSTANCE2;

    /** The manifest value's key is hidden, so this app has no such value and the check stops there. */
    @Test
    public void checkOnThisAppStopsAtTheMissingManifestValue() {
        Application app = RuntimeEnvironment.getApplication();
        // The check throws this exception rather than returning a status code.
        assertThrows(GooglePlayServicesMissingManifestValueException.class, () -> availability.isPlayServicesAvailable(app));
    }

    @Test
    public void errorDialogForEachFailingCodeShowsItsTextsFromR() {
        // Each row holds a status code, then the string ids of the title, message and positive
        // button expected for it.
        int[][] texts = {
                {1, R.string.common_google_play_services_install_title, R.string.common_google_play_services_install_text, R.string.common_google_play_services_install_button},
                {2, R.string.common_google_play_services_update_title, R.string.common_google_play_services_update_text, R.string.common_google_play_services_update_button},
                {3, R.string.common_google_play_services_enable_title, R.string.common_google_play_services_enable_text, R.string.common_google_play_services_enable_button},
        };
        for (int[] code : texts) {
            // A new activity is set up for each code.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // true means a dialog was shown for this failing code.
            assertTrue(availability.showErrorDialog(activity, code[0], 5, null));
            // Idling the main looper runs posted work, so the dialog is showing before it is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Texts are resolved through the same activity, so expected and shown strings come
            // from the same resources.
            assertEquals(activity.getString(code[1]), shadowOf(dialog).getTitle().toString());
            assertEquals(activity.getString(code[2]), shadowOf(dialog).getMessage().toString());
            assertEquals(activity.getString(code[3]), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        }
    }

    @Test
    public void successShowsNoDialogAndOnlyFailingCodesHaveAResolution() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Code 0 is success: no dialog, so the call returns false.
        assertFalse(availability.showErrorDialog(activity, 0, 5, null));
        for (int code = 1; code <= 3; code++) {
            assertNotNull(availability.getErrorResolutionIntent(activity, code, null));
        }
        // Code 9 is outside the handled range 1 to 3 and gets no resolution intent.
        assertNull(availability.getErrorResolutionIntent(activity, 9, null));
    }

    /** The notification service's name is hidden, so the notification job stops at the service lookup. */
    @Test
    public void errorNotificationStopsAtTheHiddenServiceName() {
        Application app = RuntimeEnvironment.getApplication();
        PendingIntent intent = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        assertThrows(NullPointerException.class, () -> availability.showErrorNotification(app, 1, null, intent));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The failure happens before anything is posted, so the notification manager holds no
        // notifications.
        assertEquals(0, shadowOf(manager).size());
    }
}
