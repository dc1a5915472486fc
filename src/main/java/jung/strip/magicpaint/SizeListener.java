/*
 * Callback PaintView invokes when it stores a size while its recorded size is unset.
 */
package jung.strip.magicpaint;

public interface SizeListener {

    void onSizeReady();
}
