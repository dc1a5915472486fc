/*
 * Chains three hand animations on the heart button. When the first ends the second starts, and
 * when the second ends the third starts. The end of any other animation hides the button and
 * restores its heart_gloss background.
 */
package jung.strip.magicpaint;

import android.view.View;
import android.view.animation.Animation;

import com.ertong.diongman.zhuosigetvby.R;

class HandAnimationListener implements Animation.AnimationListener {
    final PaintTouchListener owner;
    
    HandAnimationListener(final PaintTouchListener owner) {
    	this.owner = owner;
    }
    
    public void onAnimationEnd(Animation animation) {
    	// Identity comparison with the owner's fields, so this listener only works with the
    	// instances PaintTouchListener created.
    	if (animation == owner.handAnim1) {
    		owner.activity.heartButton.startAnimation(owner.handAnim2);
    	} else if (animation == owner.handAnim2) {
    		owner.activity.heartButton.startAnimation(owner.handAnim3);
    	} else { // only handAnim3
    		owner.activity.heartButton.setVisibility(View.GONE);
    		owner.activity.heartButton.setBackgroundResource(R.drawable.heart_gloss);
    	}
    }
	
	public void onAnimationRepeat(Animation arg0) {
	}

	public void onAnimationStart(Animation arg0) {
	}

}
