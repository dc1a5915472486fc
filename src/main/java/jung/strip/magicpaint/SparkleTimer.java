/*
 * Countdown run after a level is finished. Each tick sprays star and petal particles over the
 * paint view. At the end, if every level is unlocked, it plays the completion sound, emits white
 * and pink petals from two activity buttons and opens the final menu. With any level still locked,
 * onFinish does nothing.
 */
package jung.strip.magicpaint;

import android.os.CountDownTimer;

import com.ertong.diongman.zhuosigetvby.R;

import jung.strip.modul.particle.ParticleSystem;
import jung.strip.modul.particle.modifier.AlphaFade;

class SparkleTimer extends CountDownTimer {

    final PaintView paintView;


    SparkleTimer(PaintView paintView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.paintView = paintView;
    }


    @Override
    public void onFinish() {
        // isAllUnlocked reloads flags from preferences and forces the first four open, so this
        // depends on saveProgress having run in checkScratchComplete.
        if (paintView.isAllUnlocked()) {
            if (AppState.soundOn) {
                paintView.activity.soundPool.play(
                        paintView.activity.completeSoundId, 1, 1, 0, 0, 1);
            }
            new ParticleSystem(paintView.activity, 2000, R.drawable.particle_petal_white, 10000)
                    .addSpeedAndAngleRange(0, 0.3f, 180, 180)
                    .addRotationSpeed(144)
                    .addAcceleration(0.00005f, 90)
                    .emit(paintView.activity.newButton, 20, 15000);
            new ParticleSystem(paintView.activity, 2000, R.drawable.particle_petal_pink, 10000)
                    .addSpeedAndAngleRange(0, 0.3f, 0, 0)
                    .addRotationSpeed(144)
                    .addAcceleration(0.00005f, 90)
                    .emit(paintView.activity.settingButton, 20, 15000);
            paintView.showFinalMenu();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick starts two new particle systems over the paint view instead of reusing earlier
        // ones.
        new ParticleSystem(paintView.activity, 100,
                R.drawable.complex_stars, 2500)
                .addSpeedByComponentsRange(-0.3f, 0.3f, -0.4f, 0.4f)
                .addAcceleration(0.00001f, 180)
                .addInitialRotationRange(0, 360)
                .addRotationSpeed(200)
                .fadeOut(2000)
                .addAnimation(new AlphaFade(0, 1, 0, 2500))
                .emit(paintView, 100);

        new ParticleSystem(paintView.activity, 100, R.drawable.complex_petals, 5000)
                .addSpeedRange(0.2f, 0.5f)
                .addRotationSpeedRange(90, 180)
                .addInitialRotationRange(0, 360)
                .emit(paintView, 50);
    }
}
