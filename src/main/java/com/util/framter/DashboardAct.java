/*
 * Main screen while the overlay service runs: it copies the stored FPS and ping settings into two
 * switches, writes each switch change back to the handler and, when the service is bound, to the
 * running overlay, and opens the position, font and ping URL settings screens. The switch fields
 * are assigned in initialiseControls, which createView calls, and onResume reads them. The two
 * is_from_resume flags are shared between onResume and the switch listeners so that onResume's own
 * changes are not logged as user actions.
 */
package com.util.framter;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.util.framter.util.Constants;
import com.util.framter.util.InterfaceStop;

public class DashboardAct extends BaseContextAct implements InterfaceStop {

    private SwitchCompat show_fps_counter, show_ping_counter;
    /**
     * Set true by onResume while it pushes stored values into the switches, so each change
     * listener skips its analytics event for that change; each listener clears its own flag once
     * it has run.
     */
    private boolean is_from_resume_fps = false, is_from_resume_ping = false;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        createFloatView();

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        is_from_resume_fps = true;
        is_from_resume_ping = true;

        // From API 23 the overlay permission is granted at run time, so the switches are synced
        // only when Settings.canDrawOverlays reports it; below 23 they are synced unconditionally.
        if (Build.VERSION.SDK_INT >= 23) {
            if (Settings.canDrawOverlays(this)) {
                show_fps_counter.setChecked(handler.isFPS_Enabled());
                show_ping_counter.setChecked(handler.isPingEnabled());
            }
        } else {
            show_fps_counter.setChecked(handler.isFPS_Enabled());
            show_ping_counter.setChecked(handler.isPingEnabled());
        }

        // setChecked fires the listeners only on a change, so the flags are cleared here as well.
        is_from_resume_fps = false;
        is_from_resume_ping = false;
    }

    @Override
    void createView() {
        findViewById(R.id.permission_available).setVisibility(View.VISIBLE);
        findViewById(R.id.permission_not_available).setVisibility(View.GONE);
        initialiseControls();
    }

    void initialiseControls() {
        show_fps_counter = findViewById(R.id.show_fps_counter);
        show_ping_counter = findViewById(R.id.show_ping_counter);

        // Stop button: logs the event, asks the service to remove its overlay and stop, passing
        // this activity, which implements InterfaceStop, and then closes the dashboard.
        findViewById(R.id.switch_on_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("button_switch_off", "Service Stopped");
                backgroundService.removeOverlayAndStop(DashboardAct.this);
                finish();
            }
        });

        show_fps_counter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A change made by onResume is not logged. setChecked fires this listener only
                // when the state actually changes, so onResume clears the flag again afterwards.
                if (!is_from_resume_fps)
                    logEvent("fps_enabled_disabled", "Val : " + (isChecked ? "Enabled" : "Disabled"));

                is_from_resume_fps = false;

                // The handler is written on every change, logged or not, so the stored setting
                // always matches the switch even with no service bound.
                handler.setFPS_Enabled(isChecked);

                // The running overlay is updated only while bound; otherwise just the stored value
                // changes.
                if (isServiceConnected && backgroundService != null) {
                    backgroundService.enable_disable_FPS_Counter(isChecked);
                }
            }
        });

        show_ping_counter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same pattern as the FPS switch: a change from onResume is not logged, and the
                // flag is reset afterwards so that a later toggle by the user is logged.
                if (!is_from_resume_ping)
                    logEvent("ping_enabled_disabled", "Val : " + (isChecked ? "Enabled" : "Disabled"));

                is_from_resume_ping = false;

                handler.setPingEnabled(isChecked);

                if (isServiceConnected && backgroundService != null) {
                    backgroundService.enable_disable_PingCounter(isChecked);
                }
            }
        });


        // Both position buttons open the same screen, and the IS_FROM_PORTRAIT extra chooses
        // whether it edits the portrait or the landscape offsets.
        findViewById(R.id.text_port_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("button_portrait_mode", "Portrait Mode Text position change clicked");
                Intent intent = new Intent(DashboardAct.this, PortLandSettingsAct.class);
                intent.putExtra(Constants.IS_FROM_PORTRAIT, true);
                startActivity(intent);
            }
        });

        findViewById(R.id.text_land_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("button_landscape_mode", "Landscape Mode Text position change clicked");
                Intent intent = new Intent(DashboardAct.this, PortLandSettingsAct.class);
                intent.putExtra(Constants.IS_FROM_PORTRAIT, false);
                startActivity(intent);
            }
        });

        findViewById(R.id.text_font_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("button_font_config", "Font config change clicked");
                startActivity(new Intent(DashboardAct.this, TextFontSettingsAct.class));
            }
        });

        findViewById(R.id.custom_ping_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("button_custom_ping_url", "Custom ping url clicked");
                startActivity(new Intent(DashboardAct.this, PingURLSettings.class));
            }
        });

    }

    /**
     * InterfaceStop callback that stops BackgroundService through an explicit intent naming its
     * class.
     */
    @Override
    public void stopMyService() {
        stopService(new Intent(this, BackgroundService.class));
    }
}
