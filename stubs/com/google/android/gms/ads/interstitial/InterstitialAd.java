// Stand-in for the Google Mobile Ads SDK (not served here): no ad server, so every load ends with no ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        callback.onAdFailedToLoad(new LoadAdError("No ad server: no interstitial for " + adUnitId));
    }

    public abstract void show(Activity activity);
}
