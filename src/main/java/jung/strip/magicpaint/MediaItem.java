package jung.strip.magicpaint;

import android.net.Uri;

/**
 * ready is set while an image load is pending and cleared by ProgressHandler.
 */
class MediaItem {
    public boolean ready;
    public Uri lastSavedUri;
    public int resourceId;
}
