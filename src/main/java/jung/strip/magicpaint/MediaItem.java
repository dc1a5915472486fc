package jung.strip.magicpaint;

import android.net.Uri;

/**
 * ready is set while an image load is pending and cleared by ProgressHandler. index holds the
 * image resource id.
 */
class MediaItem {
    public boolean ready;
    public Uri uri;
    public int index;
}
