/*
 * Starts MeasurementService, MeasurementJobService and MeasurementReceiver under Robolectric to
 * check their lifecycle results. The service keeps no engine after its start fails and still
 * returns START_NOT_STICKY. The job reports no work, and the receiver forwards the intent's action
 * to the service, which the manifest declares enabled.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The Android components that run the measurement engine. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {

    /** The engine's start stops where its hub meets the hidden preference keys; the service runs on. */
    @Test
    public void theServiceStartsTheEngineAndRunsOnWhereItsHiddenDataStopsIt() {
        ServiceController<MeasurementService> controller = Robolectric.buildService(MeasurementService.class).create();
        MeasurementService service = controller.get();
        // A null engine shows that start stopped early, yet onCreate returned without throwing.
        assertNull(service.engine);
        assertNull(service.onBind(new Intent()));
        // START_NOT_STICKY: a killed process does not restart the service until something starts
        // it again.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
        controller.destroy();
    }

    @Test
    public void theUploadJobHasNoWorkWithoutAnEngine() {
        // With no engine, onStartJob returns false, which means no work is pending, even though
        // the job parameters are null.
        assertFalse(Robolectric.buildService(MeasurementJobService.class).create().get().onStartJob(null));
    }

    @Test
    public void theAlarmStartsTheServiceThatTheManifestDeclares() {
        Application context = RuntimeEnvironment.getApplication();
        new MeasurementReceiver().onReceive(context, new Intent("upload"));
        // The shadow records each startService call; the receiver must have started exactly this
        // component and kept the action "upload".
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(MeasurementService.class.getName(), started.getComponent().getClassName());
        assertEquals("upload", started.getAction());
        // These read the merged test manifest, so both services must be declared there and not
        // disabled.
        assertTrue(MeasurementUtils.isServiceEnabled(context, MeasurementService.class.getName()));
        assertTrue(MeasurementUtils.isServiceEnabled(context, MeasurementJobService.class.getName()));
    }
}
