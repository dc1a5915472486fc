/*
 * Listener for the reset question: only the positive button resets unlock progress through
 * PaintView; any other button does nothing.
 */
package jung.strip.magicpaint;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {

    final PaintView paintView;


    ResetDialogListener(PaintView paintView) {
        this.paintView = paintView;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == DialogInterface.BUTTON_POSITIVE) {
            paintView.resetProgress();
        }
    }
}
