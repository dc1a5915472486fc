/*
 * On any message, loads the card after the current one in cardIds; if no current card is found,
 * the message is ignored.
 */
package jung.strip.magicpaint;

import android.os.Handler;
import android.os.Message;

class NextOutlineHandler extends Handler {
    final MenuController controller;

    NextOutlineHandler(MenuController controller) {
        this.controller = controller;
    }

    public void handleMessage(Message msg) {
        int currentIndex = this.controller.findCurrentCardIndex();
        if (currentIndex != -1) {
            int newIndex = currentIndex;
            // Wraps around to the first card when at the last one
            if (currentIndex >= this.controller.cardIds.length - 1) {
                // Setting -1 makes the +1 below select index 0: with 5 cards, current index 4
                // loads card 0 and current index 2 loads card 3.
                newIndex = -1;
            }
            new ImageLoadTask(this.controller.activity, this.controller.cardIds[newIndex + 1], null);
        }
    }
}
