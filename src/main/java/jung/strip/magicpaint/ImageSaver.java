/*
 * Saves the current picture as a JPEG on external storage on a background thread, then registers
 * it with the media store. The constructor does all setup on the calling thread (it marks saving
 * as started, shows dialog 1 with progress at zero and picks the bitmap) and starts the thread
 * itself, so creating an instance is what starts a save. run builds a timestamped file name and
 * hands the bitmap and a SaveResultHandler to paintView.saveBitmap; on success that handler calls
 * insertIntoMediaStore, which replaces the previous entry for this picture.
 */
package jung.strip.magicpaint;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.ertong.diongman.zhuosigetvby.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class ImageSaver implements Runnable {
    final MagicPaintActivity activity;
    private Bitmap bitmap;
    private Uri savedUri;
    File imageFile;
    private String fileName;
    private Handler progressHandler;

    ImageSaver(MagicPaintActivity activity) {
        this.activity = activity;
        activity.savingStarted = true;
        // savingDialog is used right after showDialog(1), so dialog 1 must be the one that assigns
        // that field.
        activity.showDialog(1);
        activity.savingDialog.setTitle(R.string.saving);
        activity.savingDialog.setProgress(0);
        // A resourceId of -1 selects the activity's croppedBitmap; any other id is decoded afresh
        // from resources.
        if (activity.saveState.resourceId != -1) {
            this.bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.saveState.resourceId);
        } else {
            this.bitmap = activity.croppedBitmap;
        }
        // The handler is created here, on the constructing thread, so its messages are handled on
        // that thread and not on the worker thread.
        this.progressHandler = new SaveResultHandler(this);
        // The thread is started last, after the bitmap and handler are set, because run reads
        // both.
        new Thread(this).start();
    }

    final void insertIntoMediaStore() {
        ContentValues values = new ContentValues();
        values.put("title", this.fileName);
        values.put("_display_name", this.fileName);
        values.put("mime_type", "image/jpeg");
        values.put("datetaken", System.currentTimeMillis());
        values.put("_data", this.imageFile.toString());
        File parent = this.imageFile.getParentFile();
        // The bucket id is the hash of the lowercased folder path, so every file in one folder
        // gets the same id.
        values.put("bucket_id", parent.toString().toLowerCase().hashCode());
        values.put("bucket_display_name", parent.getName().toLowerCase());
        this.savedUri = this.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Replaces the previously saved entry of this picture
        if (this.activity.saveState.lastSavedUri != null) {
            this.activity.getContentResolver().delete(this.activity.saveState.lastSavedUri, null, null);
        }
        // This is stored even when insert returned null.
        this.activity.saveState.lastSavedUri = this.savedUri;
        // A media scan is requested only after a successful insert.
        if (this.savedUri != null) {
            new MediaScanClient(this.activity, this.activity, this.imageFile.toString(), "image/jpeg");
        }
    }

    private String createFileName() {
        // Names have one-second resolution (year, month, day, a dash, then 24-hour time), so two
        // saves in the same second get the same name.
        return new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
    }

    public void run() {
        this.fileName = createFileName();
        this.imageFile = new File(Environment.getExternalStorageDirectory(), this.activity.getString(R.string.saved_path_prefix) + this.fileName + ".jpg");
        // This runs on the worker thread; saveBitmap reports progress and the result through
        // progressHandler.
        this.activity.paintView.saveBitmap(this.imageFile, this.bitmap, this.progressHandler);
    }
}
