package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import jung.strip.modul.WaitService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Checks four things. Leaving the activity starts the wait service and stores the current picture,
 * and returning stops the service. A fresh start with the stored flag reloads that picture and
 * clears the flag. The service runs in the foreground with a notification that leads back to the
 * activity.
 */
public class WaitServiceTest extends AppTest {

    @Test
    public void leavingStartsTheServiceAndComingBackStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Clears services started during setup, so the next started service is the one caused by
        // leaving.
        shadowOf(app).clearStartedServices();
        // Pausing and then stopping stands for the user leaving the app.
        controller.pause().stop();
        assertEquals(WaitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.prefs.getBoolean("isService", false));
        assertEquals(activity.saveState.resourceId, activity.prefs.getInt("outlineResourceId_forService", -1));

        controller.restart().resume();
        assertEquals(WaitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aFreshStartWhileWaitingResumesTheStoredPicture() {
        Integer[] ids = GridViewActivity.getLevelIds();
        // commit writes synchronously, so the activity built next sees both values.
        activity.prefs.edit().putBoolean("isService", true).putInt("outlineResourceId_forService", ids[2]).commit();
        MagicPaintActivity fresh = Robolectric.buildActivity(MagicPaintActivity.class).setup().get();
        assertEquals(ids[2], (Integer) fresh.saveState.resourceId);
        // The default of true means this passes only if false was written.
        assertFalse(fresh.prefs.getBoolean("isService", true));
    }

    @Test
    public void theServiceWaitsInTheForegroundWithTheWayBack() {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        WaitService service = Robolectric.buildService(WaitService.class).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // Reads the notification's content intent back as the intent it wraps.
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MagicPaintActivity.class.getName(), back.getComponent().getClassName());
    }
}
