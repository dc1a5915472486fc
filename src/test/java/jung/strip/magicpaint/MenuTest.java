/*
 * Exercises the menu dialog's refresh, save, share and gallery items against shadowed external
 * storage and an in-memory media provider. Each test opens the menu, clicks one item and checks
 * what the app leaves behind: strokes, files in the ScratchPaint folder, provider rows, toasts,
 * the saving dialog's title or the started intent. The provider is registered before each test, so
 * any MediaStore insert or delete the app makes lands in its map.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.ertong.diongman.zhuosigetvby.R;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {
    /**
     * JUnit builds a new test object for each test method, so rows never carry over from one test
     * to the next.
     */
    private final MediaRows media = new MediaRows();

    /** The device's media store as it serves an app that targets API 22: it takes _data. */
    public static class MediaRows extends ContentProvider {
        /**
         * Keyed by the full row Uri that insert hands back.
         */
        final Map<Uri, ContentValues> rows = new HashMap<>();

        public boolean onCreate() {
            return true;
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Row ids come from the current row count plus one, so an empty map gives id 1, and an
            // insert after a delete can reuse an id.
            Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(row, values);
            return row;
        }

        public int delete(Uri uri, String selection, String[] args) {
            // Reports a delete count of 1 only when that exact row Uri was present, and 0
            // otherwise.
            return rows.remove(uri) == null ? 0 : 1;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void serveMedia() {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    /**
     * Asserts that the menu is showing after the menu button click and closed after the item
     * click, so a menu that stays open fails here rather than in a later check.
     */
    private Dialog menu(int item) {
        activity.findViewById(R.id.ib_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(item).performClick();
        assertFalse(menu.isShowing());
        return menu;
    }

    private File folder() {
        return new File(Environment.getExternalStorageDirectory(), "ScratchPaint");
    }

    /** Saves through the menu and waits for the result title. */
    private String save() {
        menu(R.id.iv_save);
        // Polls until the title moves past the bare in-progress text; that text, trailing space
        // included, must match what the app sets, or the wait ends at once.
        awaitMain(() -> !shadowOf(activity.savingDialog).getTitle().toString().equals("Saving… "));
        return shadowOf(activity.savingDialog).getTitle().toString();
    }

    @Test
    public void refreshClearsTheSheet() {
        tap(activity.paintView, 100, 100);
        menu(R.id.tv_refresh);
        assertEquals(0, activity.paintView.strokes.size());
        assertTrue(activity.paintView.isScratchPossible());
    }

    @Test
    public void saveWritesAJpegAndReplacesThePicturesMediaRow() {
        // A mounted card is needed; without one, save only shows a toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals("Saving… completed", save());
        File[] saved = folder().listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Uri first = activity.saveState.lastSavedUri;
        assertNotNull(first);
        assertEquals("image/jpeg", media.rows.get(first).getAsString("mime_type"));
        // After 1.5 s the saving dialog must have closed itself and the started flag must be
        // cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(activity.savingDialog.isShowing());
        assertFalse(activity.savingStarted);

        save();
        // Either order of insert and delete leaves one row keyed by the newest Uri: delete then
        // insert reuses id 1, while insert then delete adds id 2 and removes id 1.
        assertEquals(activity.saveState.lastSavedUri, media.rows.keySet().iterator().next());
        assertEquals(1, media.rows.size());
    }

    @Test
    public void aSaveThatCannotWriteSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file at the folder's path stops the folder from being created; the parent is
        // made first so that file can be created.
        folder().getParentFile().mkdirs();
        folder().createNewFile();
        assertEquals("Saving… failed", save());
        assertEquals(null, activity.saveState.lastSavedUri);
    }

    @Test
    public void withoutACardSaveAndShareOnlySaySo() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        menu(R.id.iv_save);
        assertEquals(activity.getString(R.string.sdcard_error), ShadowToast.getTextOfLatestToast());
        // Clearing toasts means the next check sees only the share item's toast.
        ShadowToast.reset();
        menu(R.id.tv_share);
        assertEquals(activity.getString(R.string.sdcard_error), ShadowToast.getTextOfLatestToast());
        // The saving dialog was never created, and no activity was started.
        assertEquals(null, activity.savingDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSavesAndOffersTheFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        menu(R.id.iv_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream points into the same folder that save writes to.
        assertEquals(folder().getPath(), new File(stream.getPath()).getParent());
    }

    @Test
    public void galleryOpensTheSavedFilesBucket() {
        menu(R.id.iv_gallery);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected bucket id is the String hashCode of the lower-cased folder path, sent as
        // text.
        assertEquals(String.valueOf(folder().toString().toLowerCase().hashCode()), view.getData().getQueryParameter("bucketId"));
    }
}
