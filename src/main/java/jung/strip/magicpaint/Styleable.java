package jung.strip.magicpaint;

import com.ertong.diongman.zhuosigetvby.R;

/**
 * Attribute sets for obtainStyledAttributes, each in ascending id order.
 */
final class Styleable {

    /** 0 scratch possible, 1 scratch colour, 2 anti-alias, 3 pen size. */
    static final int[] PaintView = {R.attr.scratchPossible, R.attr.scratchColor, R.attr.scratchAntiAlias, R.attr.penSize};

    static final int[] OldColorButton = {R.attr.buttonColor};
}
