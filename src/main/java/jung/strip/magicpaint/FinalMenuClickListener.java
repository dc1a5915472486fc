/*
 * Handles clicks in the final-menu dialog. The reset entry asks for confirmation and the other
 * entry opens the market page. Any click, including the close button, then dismisses
 * paintView.finalDialog.
 */
package jung.strip.magicpaint;

import android.view.View;

import com.ertong.diongman.zhuosigetvby.R;

class FinalMenuClickListener implements View.OnClickListener {

    final PaintView paintView;


    FinalMenuClickListener(PaintView paintView) {
        this.paintView = paintView;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_final_reset:
                paintView.confirmReset();
                break;
            case R.id.tv_final_other:
                paintView.openMarketPage();
                break;
        }
        paintView.finalDialog.dismiss();
    }
}
