package com.util.framter;

import static com.util.framter.Host.app;
import static com.util.framter.Host.overlay;
import static com.util.framter.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.util.framter.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardActTest {

    private static DashboardAct open() {
        return Host.open(DashboardAct.class, Host.launcher());
    }

    private static String overlayText() {
        return Host.draw(overlay()).text;
    }

    @Test
    public void withoutPermissionPromptsAndGoesOnOnceGranted() {
        DashboardAct dashboard = Robolectric.buildActivity(DashboardAct.class, Host.launcher()).setup().get();

        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.permission_not_available).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.permission_available).getVisibility());
        Intent asked = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertEquals("package:com.util.framter", asked.getDataString());
        assertNull(shadowOf(app()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(dashboard).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals(Constants.ACTION.STARTFOREGROUND_ACTION, shadowOf(app()).getNextStartedService().getAction());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.permission_available).getVisibility());
    }

    @Test
    public void withPermissionRunsServiceAndSetsSwitchesFromSettings() {
        prefs().setFPS_Enabled(true);

        DashboardAct dashboard = open();

        assertTrue(dashboard.isServiceConnected);
        assertEquals(101, shadowOf(dashboard.backgroundService).getLastForegroundNotificationId());
        assertTrue(overlayText().startsWith("Framter"));
        assertEquals(View.GONE, dashboard.findViewById(R.id.permission_not_available).getVisibility());
        assertTrue(((CompoundButton) dashboard.findViewById(R.id.show_fps_counter)).isChecked());
        assertFalse(((CompoundButton) dashboard.findViewById(R.id.show_ping_counter)).isChecked());
    }

    @Test
    public void fpsSwitchShowsFramesCountedPerSecondAndIsStored() {
        View fpsSwitch = open().findViewById(R.id.show_fps_counter);

        fpsSwitch.performClick();
        assertTrue(prefs().isFPS_Enabled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        for (int frame = 0; frame < 4; frame++) overlayText();
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertTrue(overlayText().contains("FPS: 3"));

        fpsSwitch.performClick();
        assertFalse(prefs().isFPS_Enabled());
        assertFalse(overlayText().contains("FPS"));
    }

    @Test
    public void pingSwitchShowsMeasuredRoundTrip() throws InterruptedException {
        prefs().setPingURL("127.0.0.1");
        View pingSwitch = open().findViewById(R.id.show_ping_counter);

        pingSwitch.performClick();
        assertTrue(prefs().isPingEnabled());
        for (int wait = 0; wait < 100 && overlayText().contains("Ping: 998.0ms"); wait++) {
            Thread.sleep(100);
            Host.idle();
        }
        assertTrue(overlayText(), overlayText().matches("(?s).*Ping: [0-9.]+ms.*") && !overlayText().contains("998"));

        pingSwitch.performClick();
        assertFalse(overlayText().contains("Ping"));
    }

    @Test
    public void stopRemovesOverlayStopsServiceAndCloses() {
        DashboardAct dashboard = open();

        dashboard.findViewById(R.id.switch_on_off).performClick();

        assertNull(overlay());
        assertEquals(BackgroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void controlsLogTheirEventAndOpenTheirScreen() {
        DashboardAct dashboard = open();

        dashboard.findViewById(R.id.text_land_settings).performClick();

        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PortLandSettingsAct.class.getName(), opened.getComponent().getClassName());
        assertFalse(opened.getBooleanExtra(Constants.IS_FROM_PORTRAIT, true));
        assertTrue(ShadowLog.getLogsForTag("Framter").stream().anyMatch(log -> log.msg.startsWith("button_landscape_mode")));
    }
}
