/*
 * Turns the window's OldColorButtons into a palette that sets the paint colour of
 * activity.paintView. buttons keeps them in layout order for saving and restoring colours.
 * recentButtons is a most-recently-used list whose head is the selected button and whose tail gets
 * recycled for colours no button holds. Every selection path ends in applyPaintColor.
 */
package jung.strip.magicpaint;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

class ColorPalette implements View.OnClickListener {

    final MagicPaintActivity activity;
    private LinkedList<OldColorButton> recentButtons;
    private OldColorButton currentButton;
    private Vector<OldColorButton> buttons;

    /**
     * At least one OldColorButton must exist in the window, or getFirst throws
     * NoSuchElementException. activity.paintView must already be set, because applyPaintColor
     * reads it.
     */
    public ColorPalette(MagicPaintActivity activity) {
        this.activity = activity;
        buttons = new Vector<>();
        recentButtons = new LinkedList<>();

        activity.findColorButtons(buttons);
        recentButtons.addAll(buttons);
        currentButton = recentButtons.getFirst();
        currentButton.setSelected(true);


        OldColorButton button;
        Iterator<OldColorButton> iterator = recentButtons.iterator();
        while (iterator.hasNext()) {
            button = iterator.next();
            button.setOnClickListener(this);
        }
        applyPaintColor();
    }


    private void selectButton(OldColorButton button) {
        currentButton = findColorButton(button.getColor());
        recentButtons.addFirst(currentButton);
        applyPaintColor();
    }


    /**
     * Scans the whole list, selecting each button whose colour matches and deselecting the rest.
     * Matches are removed so the caller can reinsert one at the head. Returns the last match, or
     * null when none matches.
     */
    private OldColorButton findColorButton(int color) {
        OldColorButton foundButton = null;

        Iterator<OldColorButton> iterator = recentButtons.iterator();
        while (iterator.hasNext()) {
            OldColorButton button = iterator.next();
            if (button.getColor() == color) {
                button.setSelected(true);
                iterator.remove();
                foundButton = button;
            } else {
                button.setSelected(false);
            }
        }
        return foundButton;
    }


    private void applyPaintColor() {
        activity.paintView.setPaintColor(currentButton.getColor());
    }


    /**
     * Packs the palette into buttons.size() + 1 ints: each button's colour in layout order, then
     * the current colour. For example, 8 buttons give 9 ints with the selection at index 8, the
     * layout restoreColors reads.
     */
    public Object getColors() {
        int count = buttons.size();
        int[] colors = new int[count + 1];

        for (int i = 0; i < count; i++) {
            colors[i] = buttons.elementAt(i).getColor();
        }
        colors[count] = currentButton.getColor();
        return colors;
    }


    /**
     * When no button already has the colour, the least recently used button at the tail is
     * repainted with it and moved to the head.
     */
    public void setCurrentColor(int color) {
        currentButton = findColorButton(color);
        if (currentButton == null) {
            currentButton = recentButtons.removeLast();
            currentButton.setColor(color);
            currentButton.setSelected(true);
        }
        recentButtons.addFirst(currentButton);
        applyPaintColor();
    }


    /**
     * Restore the colors of the palette buttons and select the current color.
     *
     * @param state the array returned by getColors
     */
    public void restoreColors(Object state) {
        int[] colors = (int[]) state;
        int numButtons = buttons.size();

        for (int i = 0; i < numButtons; i++) {
            buttons.elementAt(i).setColor(colors[i]);
        }
        int currentColor = colors[numButtons];
        setCurrentColor(currentColor);
    }


    @Override
    public void onClick(View view) {
        if (view instanceof OldColorButton) {
            selectButton((OldColorButton) view);
        }
    }
}
