/*
 * On any message, loads the card before the current one in cardIds, and ignores the message if no
 * current card is found.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

class PreviousOutlineHandler extends Handler {
    final MenuController controller;

    PreviousOutlineHandler(MenuController controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        int index = this.controller.findCurrentCardIndex();
        if (index != -1) {
            // Wraps around to the last card when at the first one
            if (index > 0) {
                index--;
            } else {
                // With 5 cards, index 0 becomes 4 here, while index 3 becomes 2 in the branch
                // above.
                index = this.controller.cardIds.length - 1;
            }
            new ImageLoadTask(this.controller.activity, this.controller.cardIds[index], null);
        }
    }
}
