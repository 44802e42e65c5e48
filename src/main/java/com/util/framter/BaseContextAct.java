package com.util.framter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.util.framter.util.Constants;
import com.util.framter.util.SharedPrefHandler;

/**
 * Base of the screens: starts and binds the overlay service once drawing over other apps is
 * allowed, asking for that permission first where it is not.
 */
public abstract class BaseContextAct extends AppCompatActivity {

    private static final int OVERLAY_PERMISSION_REQUEST = 1;
    private static final String TAG = "Framter";

    SharedPrefHandler handler;
    BackgroundService backgroundService;
    boolean isServiceConnected = false;
    InterstitialAd mInterstitialAd;
    private boolean isBound = false;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            backgroundService = ((BackgroundService.LocalBinder) service).getService();
            isServiceConnected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            backgroundService = null;
            isServiceConnected = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new SharedPrefHandler(this);
    }

    /**
     * Shows the overlay and the screen's controls, or asks for the overlay permission first.
     */
    void createFloatView() {
        if (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(this)) {
            startAndBindService();
        } else {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQUEST);
        }
    }

    private void startAndBindService() {
        Intent intent = new Intent(this, BackgroundService.class);
        intent.setAction(Constants.ACTION.STARTFOREGROUND_ACTION);
        if (Build.VERSION.SDK_INT >= 26) startForegroundService(intent);
        else startService(intent);
        isBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        createView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_PERMISSION_REQUEST && Settings.canDrawOverlays(this)) {
            startAndBindService();
        }
    }

    abstract void createView();

    void logEvent(String name, String value) {
        Log.i(TAG, name + ": " + value);
    }

    void loadInterstitial(AdRequest adRequest, String adUnitId) {
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
                Log.d(TAG, loadAdError.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onDestroy();
    }
}
