/*
 * Checks that a toolbar tap and a PaintView tap each set AppState.adLoaded and that a failed load
 * clears it. It also checks that errorMessage names codes 0 to 3 and falls back for any other
 * code.
 */
package jung.strip.magicpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ertong.diongman.zhuosigetvby.R;

import org.junit.Test;

public class AdTest extends AppTest {

    @Test
    public void tapsLoadAnAdAndAFailedLoadClearsTheFlag() {
        activity.findViewById(R.id.ib_navi_next).performClick();
        assertTrue(AppState.adLoaded);
        // Code 3 is the no-fill code, as the second test shows.
        new AdStateListener(activity).onAdFailedToLoad(3);
        assertFalse(AppState.adLoaded);
        tap(activity.paintView, 100, 100);
        assertTrue(AppState.adLoaded);
    }

    @Test
    public void errorMessagesNameTheCodes() {
        assertEquals("Internal error", activity.errorMessage(0));
        assertEquals("Invalid request", activity.errorMessage(1));
        assertEquals("Network error", activity.errorMessage(2));
        assertEquals("No fill", activity.errorMessage(3));
        assertEquals("Unknown error", activity.errorMessage(9));
    }
}
