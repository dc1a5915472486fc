/*
 * Service that keeps itself in the foreground with a notification and runs a watchdog thread. Each
 * start re-posts the notification under id 1, which opens MagicPaintActivity when tapped, and only
 * the first start launches WatchdogRunnable. The running flag is set in onCreate and cleared in
 * onDestroy, and the watchdog thread reads it to decide when to call stopSelf.
 */
package jung.strip.modul;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.IBinder;
import android.util.Log;

import com.ertong.diongman.zhuosigetvby.R;

import jung.strip.magicpaint.MagicPaintActivity;

public class WaitService extends Service {
    /**
     * Volatile so that the watchdog thread sees the change made in onDestroy on the main thread.
     */
    volatile boolean running;
    private Resources resources;

    private void showForegroundNotification() {
        Notification notification = new Notification(R.drawable.icon_128_, this.resources.getString(R.string.wait_toast), System.currentTimeMillis());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, MagicPaintActivity.class), 0);
        notification.setLatestEventInfo(this, this.resources.getString(R.string.app_name), this.resources.getString(R.string.wait_notification), pendingIntent);
        // Reusing id 1 on later starts replaces the same notification instead of adding another.
        startForeground(1, notification);
    }

    private void startWatchdog() {
        new Thread(new WatchdogRunnable(this)).start();
    }

    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    public void onCreate() {
        super.onCreate();
        Log.i("SooWaitService", "onCreate()");
        this.running = true;
        this.resources = getResources();
    }

    public void onDestroy() {
        super.onDestroy();
        Log.i("SooWaitService", "onDestroy()");
        this.running = false;
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
        Log.i("SooWaitService", "onRebind()");
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Log.i("SooWaitService", "onStart() [ intent:" + intent + ", startId:" + startId + "]");
        showForegroundNotification();
        // startId counts starts since this instance was created, so the watchdog starts once per
        // instance.
        if (startId == 1) {
            startWatchdog();
        }
    }

    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        Log.i("SooWaitService", "onUnbind() [intent:" + intent + "]");
        // Returning true asks for onRebind when clients bind again.
        return true;
    }
}
