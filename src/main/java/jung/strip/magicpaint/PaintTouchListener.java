/*
 * Handles taps on the heart over the painting. Only the first two accepted ACTION_DOWN events do
 * anything; both run while holding a lock on the render thread's holder. The first tap adds a
 * stamp, plays sound and particles, and loops the heart animation. The second adds a stamp, stops
 * the loop, hides the heart, starts the three-step hand animation, and raises the stamp goal.
 * State moves between taps through AppState.touchCount, repeatingHeart and heartDone.
 */
package jung.strip.magicpaint;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ertong.diongman.zhuosigetvby.R;

import jung.strip.modul.particle.ParticleSystem;
import jung.strip.modul.particle.modifier.AlphaFade;

class PaintTouchListener implements View.OnTouchListener {

	Animation heartAnim;
	// 손 애니메이션
	Animation handAnim1;
	Animation handAnim2;
	Animation handAnim3;

	MagicPaintActivity activity;

	PaintTouchListener(final MagicPaintActivity activity) {
		this.activity = activity;
		// Animations load once per listener; HandAnimationListener compares against these exact
		// instances.
		initAnimations();
	}

	void initAnimations() {
		heartAnim = AnimationUtils.loadAnimation(this.activity, R.anim.alpha_heart);
		// 손 애니메이션
		handAnim1 = AnimationUtils.loadAnimation(this.activity, R.anim.trans_hand_drag_01);
		handAnim2 = AnimationUtils.loadAnimation(this.activity, R.anim.trans_hand_drag_02);
		handAnim3 = AnimationUtils.loadAnimation(this.activity, R.anim.trans_hand_drag_03);
		
		// One listener for all three animations, so each one's end starts the next.
		HandAnimationListener hal = new HandAnimationListener(this);
		handAnim1.setAnimationListener(hal);
		handAnim2.setAnimationListener(hal);
		handAnim3.setAnimationListener(hal);
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = true;
		
		// 큰 그림에서 수신된 터칭에 대한 액션 반응 부분
    	synchronized (activity.paintView.renderThread.getHolder()) {
			
    		// 터치 이벤트를 무시하는 조건
	    	if (!activity.paintView.scratchPossible)
	    		return true;
	    	
	    	// 터치가 눌리는 순간이 아니면 터치이벤트를 발생시키지 않음.
	    	if (event.getAction() != MotionEvent.ACTION_DOWN) {
				// Moves and ups return false, so the view's own handling still receives them.
				return false;
			}
			
	        // Each accepted tap asks for an interstitial while none is loaded.
	        if (!AppState.adLoaded) {
	            // Each accepted tap asks for an interstitial while none is loaded.
	            activity.loadInterstitial();
	        }
	        
	        // Counts every accepted down; from the third on, no stamp is added and only heartDone
	        // is returned.
	        AppState.touchCount++;
			// 하트 2개 까지만 활성화
	        if (AppState.touchCount <= 2) {
				// now, add the stamp.
				float x = activity.heartX + event.getX() - (activity.paintView.stamps[activity.paintView.stampIndex].getWidth() / 2);
				// Centres the stamp on the touch, offset by the heart position. For heartX 100,
				// touch x 30 and stamp width 40, x is 100 + 30 − 20 = 110; the half size uses
				// integer division.
				float y = activity.heartY + event.getY() - (activity.paintView.stamps[activity.paintView.stampIndex].getHeight() / 2);
				Stamp s = new Stamp(activity.paintView.stamps[activity.paintView.stampIndex], x, y);
				activity.paintView.strokes.add(s);
				
				// repeatingHeart is true only between the first and second tap, so this branch is
				// the second tap.
				if (AppState.repeatingHeart) {

					if (AppState.soundOn) {
						activity.soundPool.play(activity.heartSoundId2, 1f, 1f, 0, 0, 1f);
					}

					// 파티클
					new ParticleSystem(activity, 100, R.drawable.complex_hearts, 2000L)
					.addSpeedByComponentsRange(-0.2f, 0.2f,-0.2f,0.1f)
					.addAcceleration(0.00001f, 90)
					.addInitialRotationRange(0, 360)
					.addRotationSpeed(200f)
					.fadeOut(2000L)
					.addAnimation(new AlphaFade(0.0f, 1.0f, 0L, 2000L))
					.emit(v, 50);

					// Clearing the flag and the repeat count stops the looping heart.
					AppState.repeatingHeart = false; // so that it can stop.
					heartAnim.setRepeatCount(0);
					v.setVisibility(View.GONE);
					AppState.heartDone = true;
					activity.heartButton.setBackgroundResource(R.drawable.drag);
					// 손 애니메이션
					activity.heartButton.setVisibility(View.VISIBLE);
					activity.heartButton.startAnimation(handAnim1);
					// Integer division: with 2 strokes the goal is 180 + 178 / 2 = 269; above 180
					// strokes the goal falls below 180.
					AppState.stampsToFinish = 180 + (180 - activity.paintView.strokes.size()) / 2;
				} else {
					
					// 사운드
					if (AppState.soundOn) {
						activity.soundPool.play(activity.heartSoundId1, 1f, 1f, 0, 0, 1f);
					}

					// 파티클
					new ParticleSystem(activity, 100, R.drawable.complex_hearts, 2000L)
					.addSpeedByComponentsRange(-0.2f, 0.2f,-0.2f,0.1f)
					.addAcceleration(0.00001f, 90)
					.addInitialRotationRange(0, 360)
					.addRotationSpeed(200f)
					.fadeOut(2000L)
					.addAnimation(new AlphaFade(0.0f, 1.0f, 0L, 2000L))
					.emit(v, 20);
					
					// 애니메이션
					v.startAnimation(heartAnim);
					// Repeat is set after startAnimation, and the loop runs until the second tap
					// sets it back to 0.
					heartAnim.setRepeatCount(Animation.INFINITE);
					AppState.repeatingHeart = true;
				}
				
				// Runs after each added stamp so completion can be detected at once.
				activity.paintView.checkScratchComplete();
	        }
	        
	        // Returns false until the second tap has set heartDone, and true from then on.
	        ret = AppState.heartDone;
			
    	} // end of synchronized holder block

		return ret;
	}

}
