/*
 * Keeps the shared static flag in step with the latest ad callback: a successful load sets it and
 * a failed load clears it, so the flag reflects only the most recent outcome.
 */
package jung.strip.magicpaint;

import com.google.android.gms.ads.AdListener;

/**
 * Sets AppState.adLoaded, which ExitDialogClickListener checks before it shows the interstitial.
 */
class AdStateListener extends AdListener {
    final MagicPaintActivity activity;

    AdStateListener(MagicPaintActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded() {
        AppState.adLoaded = true;
    }

    public void onAdFailedToLoad(int errorCode) {
        String.format("onAdFailedToLoad (%s)", this.activity.errorMessage(errorCode));
        AppState.adLoaded = false;
    }
}
