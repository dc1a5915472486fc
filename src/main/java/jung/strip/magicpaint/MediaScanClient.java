/*
 * Asks the media scanner to index one file. The constructor connects; once the connection is up,
 * onMediaScannerConnected requests a scan of the stored path and MIME type. onScanCompleted then
 * disconnects, so each instance handles a single scan.
 */
package jung.strip.magicpaint;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

    final MagicPaintActivity activity;
    private MediaScannerConnection connection;
    private String filePath;
    private String mimeType;


    public MediaScanClient(MagicPaintActivity activity, Context context, String filePath, String mimeType) {
        this.activity = activity;
        this.filePath = filePath;
        this.mimeType = mimeType;
        connection = new MediaScannerConnection(context, this);
        connection.connect();
    }


    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(filePath, mimeType);
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
