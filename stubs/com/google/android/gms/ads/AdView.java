// Stand-in for the Google Mobile Ads SDK (not served here): an empty banner slot, as no ad server fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("Ads", "No ad server: the banner stays empty.");
    }
}
