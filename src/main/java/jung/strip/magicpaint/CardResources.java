package jung.strip.magicpaint;

import com.ertong.diongman.zhuosigetvby.R;

/**
 * The cards, read by CardDeck: bigNN is a picture and smallNN its grid image.
 */
final class CardResources {
    static final int big01 = R.drawable.big01;
    static final int small01 = R.drawable.small01;
    static final int big02 = R.drawable.big02;
    static final int small02 = R.drawable.small02;
    static final int big03 = R.drawable.big03;
    static final int small03 = R.drawable.small03;
    static final int big04 = R.drawable.big04;
    static final int small04 = R.drawable.small04;
    static final int big05 = R.drawable.big05;
    static final int small05 = R.drawable.small05;
}
