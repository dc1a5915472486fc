/*
 * Posts a progress value to a Handler as message code 1.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

public final class HandlerMessenger {
	
	public static final void sendProgress(final Handler handler, final int progress) {		
		// arg1 carries the progress and arg2 is unused; the handler must not be null.
		final Message m = Message.obtain(handler, 1, progress, 0);
		handler.sendMessage(m);
	}

}
