/*
 * Settings screen that moves the overlay text with two 0 to 100 sliders, for portrait or landscape
 * as chosen by the IS_FROM_PORTRAIT extra. Each slider change is passed live to the bound service
 * through setSeekXY, paired with the handler's stored value for the other axis. Releasing a slider
 * persists the position, through saveXY when the service exists or straight into the handler when
 * it does not. Reset applies the orientation's defaults the same way. Leaving by Up, Done or Back
 * sends the handler's stored position back to the service, and destroying the screen shows an
 * interstitial ad if one is present.
 */
package com.util.framter;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.util.framter.util.Constants;

public class PortLandSettingsAct extends BaseContextAct {

    private AdView mAdView;

    private SeekBar seekBarX;
    private SeekBar seekBarY;
    /**
     * Chooses which stored pair (Port or Land getters and setters) and which defaults every read
     * and write here uses; it is fixed from the intent in onCreate.
     */
    boolean is_portrait = true;
    boolean position_changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_land_sett);

        // Defaults to true, so a launch without the extra edits the portrait position.
        is_portrait = getIntent().getBooleanExtra(Constants.IS_FROM_PORTRAIT, true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        setTitle(is_portrait ? "Portrait Position Settings" : "Landscape Position Settings");
        // Initialize the Mobile Ads SDK.

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Requested with the same AdRequest as the banner; onDestroy shows mInterstitialAd only if
        // it is non-null by then.
        loadInterstitial(adRequest, "ca-app-pub-0000000000000000/0000000000");
        createFloatView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same overlay permission gate as the dashboard. Each setProgress here also fires
        // onProgressChanged when the value differs from the current one: with portrait stored as X
        // 30 and Y 70, setProgress(30) sends setSeekXY(true, 30, 70) to the service.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                if (is_portrait) {
                    seekBarX.setProgress(handler.getPortSeekX());
                    seekBarY.setProgress(handler.getPortSeekY());
                } else {
                    seekBarX.setProgress(handler.getLandSeekX());
                    seekBarY.setProgress(handler.getLandSeekY());
                }
            }
        } else {
            if (is_portrait) {
                seekBarX.setProgress(handler.getPortSeekX());
                seekBarY.setProgress(handler.getPortSeekY());
            } else {
                seekBarX.setProgress(handler.getLandSeekX());
                seekBarY.setProgress(handler.getLandSeekY());
            }
        }

    }

    @Override
    void createView() {
        initialiseControls();
    }

    private void initialiseControls() {
        seekBarX = findViewById(R.id.seekBarX);
        // setProgress clamps values outside 0 to 100 to the nearest end, so stored positions are
        // applied within that range.
        seekBarX.setMax(100);

        seekBarY = findViewById(R.id.seekBarY);
        seekBarY.setMax(100);

        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextPosition();
            }
        });

        seekBarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for the setProgress calls in onResume and reset alike,
                // since fromUser is not checked.
                position_changed = true;
                if (backgroundService != null) {
                    // The Y value comes from the handler, not from seekBarY: portrait with a
                    // stored Y of 40 and X dragged to 55 sends (55, 40).
                    backgroundService.setSeekXY(is_portrait, progress, (is_portrait ? handler.getPortSeekY() : handler.getLandSeekY()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (backgroundService != null) {

                    // Only the orientation is passed, so the position saved is whatever the
                    // service holds from its latest setSeekXY.
                    backgroundService.saveXY(is_portrait);

                } else {
                    // With no service, the released X is written directly, keeping the stored Y.
                    if (is_portrait) handler.setPortSeekXY(seekBar.getProgress(), handler.getPortSeekY());
                    else handler.setLandSeekXY(seekBar.getProgress(), handler.getLandSeekY());
                }

                // Only the X slider logs a position event on release.
                if (is_portrait)
                    logEvent("new_portrait_text_position_set", "New portrait text position set");
                else
                    logEvent("new_landscape_text_position_set", "New landscape text position set");

            }
        });
        seekBarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                position_changed = true;

                if (backgroundService != null) {
                    backgroundService.setSeekXY(is_portrait, (is_portrait ? handler.getPortSeekX() : handler.getLandSeekX()), progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (backgroundService != null) {

                    backgroundService.saveXY(is_portrait);

                } else {
                    // With no service, the released Y is written directly, keeping the stored X.
                    if (is_portrait) handler.setPortSeekXY(handler.getPortSeekX(), seekBar.getProgress());
                    else handler.setLandSeekXY(handler.getLandSeekX(), seekBar.getProgress());
                }
            }
        });
    }

    private void resetTextPosition() {

        if (is_portrait) {
            // These setProgress calls also fire the slider listeners when the value changes, but
            // each one pairs its axis with the old stored value of the other, so the explicit
            // setSeekXY below sends both defaults together before saving.
            seekBarX.setProgress(Constants.PORT_DEFAULT_SEEK_X);
            seekBarY.setProgress(Constants.PORT_DEFAULT_SEEK_Y);
            logEvent("button_reset_portrait_text_pos", "Portrait Text Pos Reset");
        } else {
            seekBarX.setProgress(Constants.LAND_DEFAULT_SEEK_X);
            seekBarY.setProgress(Constants.LAND_DEFAULT_SEEK_Y);
            logEvent("button_reset_landscape_text_pos", "Landscape Text Pos Reset");
        }

        if (backgroundService != null) {
            if (is_portrait) {
                backgroundService.setSeekXY(is_portrait, Constants.PORT_DEFAULT_SEEK_X, Constants.PORT_DEFAULT_SEEK_Y);
                backgroundService.saveXY(is_portrait);
            } else {
                backgroundService.setSeekXY(is_portrait, Constants.LAND_DEFAULT_SEEK_X, Constants.LAND_DEFAULT_SEEK_Y);
                backgroundService.saveXY(is_portrait);
            }
        } else {
            // With no service, the defaults go straight into the handler.
            if (is_portrait) handler.setPortSeekXY(Constants.PORT_DEFAULT_SEEK_X, Constants.PORT_DEFAULT_SEEK_Y);
            else handler.setLandSeekXY(Constants.LAND_DEFAULT_SEEK_X, Constants.LAND_DEFAULT_SEEK_Y);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up and Done behave alike; resetAndOverridePending runs after finish() because finish
        // only schedules the close.
        if (item.getItemId() == android.R.id.home) {

            finish();
            resetAndOverridePending();

        } else if (item.getItemId() == R.id.done) {

            finish();
            resetAndOverridePending();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        resetAndOverridePending();
    }

    private void resetAndOverridePending() {
        // The overlay is put back to the pair held in the handler, for example after drags whose
        // values were only sent through setSeekXY.
        if (isServiceConnected && backgroundService != null) {
            if (is_portrait) backgroundService.setSeekXY(is_portrait, handler.getPortSeekX(), handler.getPortSeekY());
            else backgroundService.setSeekXY(is_portrait, handler.getLandSeekX(), handler.getLandSeekY());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interstitial is shown as this screen is torn down, and only when mInterstitialAd is
        // non-null; otherwise the debug log line is written.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
