/*
 * Stand-in for the ad SDK's listener, written for this project (the SDK itself is not used here).
 * onAdLoaded reports a loaded ad; onAdFailedToLoad reports a failed load with an AdRequest error code.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
