/*
 * Base for the Robolectric tests. Each test begins with the launcher activity set up, its surface
 * created and its first picture loaded, and ends with the surface destroyed. The helpers drive the
 * main looper and send touch input.
 */
package jung.strip.magicpaint;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the app from the manifest's launcher intent and does the host's part: media info for
 * the music, and PaintView's surface.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MagicPaintActivity> controller;
    protected MagicPaintActivity activity;

    @Before
    public void startApp() {
        AppState.adLoaded = false; // as in a new process
        // Every media source reports a length of 3600000 ms and no prepare delay, so the music
        // player can be created and started.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs create, start, post-create, resume and visible, so the onResume music start
        // has already happened.
        controller = Robolectric.buildActivity(MagicPaintActivity.class, launch).setup();
        activity = controller.get();
        createSurface();
        awaitPicture();
    }

    protected void createSurface() {
        // The fake holder only records callbacks, so each one is called by hand in place of the
        // system creating the surface.
        for (SurfaceHolder.Callback cb : surface().getCallbacks()) {
            cb.surfaceCreated(surface());
        }
    }

    @After
    public void destroySurface() {
        for (SurfaceHolder.Callback cb : surface().getCallbacks()) {
            cb.surfaceDestroyed(surface());
        }
    }

    protected ShadowSurfaceView.FakeSurfaceHolder surface() {
        return ((ShadowSurfaceView) shadowOf(activity.paintView)).getFakeSurfaceHolder();
    }

    /** Runs the main looper until the loading picture is shown. */
    protected void awaitPicture() {
        awaitMain(() -> !activity.saveState.ready);
    }

    /** Runs the main looper until a worker thread's messages make done true (five seconds at most). */
    protected static void awaitMain(BooleanSupplier done) {
        shadowOf(Looper.getMainLooper()).idle();
        // Each round sleeps 2 ms for the worker, then idles the looper to deliver its posts. On
        // timeout the method just returns and leaves the failure to the assertions.
        for (int i = 0; i < 2500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static void tap(View view, float x, float y) {
        long now = System.currentTimeMillis();
        // Only ACTION_DOWN is sent, at the view's own coordinates, with no matching up event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }
}
