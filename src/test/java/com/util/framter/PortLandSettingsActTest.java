package com.util.framter;

import static com.util.framter.Host.app;
import static com.util.framter.Host.drag;
import static com.util.framter.Host.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.util.framter.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PortLandSettingsActTest {

    private static Intent screen(boolean portrait) {
        return new Intent(app(), PortLandSettingsAct.class).putExtra(Constants.IS_FROM_PORTRAIT, portrait);
    }

    /** Where the overlay puts its text, in percent of its width. */
    private static int overlayX() {
        return Math.round(100 * Host.draw(Host.overlay()).x / Host.overlay().getWidth());
    }

    @Test
    public void portraitDragPreviewsStoresOnDragEndAndResetRestores() {
        PortLandSettingsAct settings = Host.open(PortLandSettingsAct.class, screen(true));
        SeekBar seekBarX = settings.findViewById(R.id.seekBarX);

        seekBarX.setProgress(30);
        assertEquals(30, overlayX());
        assertEquals(50, prefs().getPortSeekX());

        drag(seekBarX, 0.2f);
        assertEquals(20, overlayX());
        assertEquals(20, prefs().getPortSeekX());

        settings.findViewById(R.id.reset).performClick();
        assertEquals(50, overlayX());
        assertEquals(50, prefs().getPortSeekX());
    }

    @Test
    public void landscapeWithoutServiceStoresLandKeysOnly() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), BackgroundService.class));
        PortLandSettingsAct settings = Robolectric.buildActivity(PortLandSettingsAct.class, screen(false)).setup().get();

        drag(settings.findViewById(R.id.seekBarX), 0.3f);
        drag(settings.findViewById(R.id.seekBarY), 0.7f);
        assertEquals(30, prefs().getLandSeekX());
        assertEquals(70, prefs().getLandSeekY());

        settings.findViewById(R.id.reset).performClick();
        assertEquals(50, prefs().getLandSeekX());
        assertEquals(50, prefs().getLandSeekY());
        assertFalse(Host.stored(Constants.PORT_SEEK_X) || Host.stored(Constants.PORT_SEEK_Y));
    }

    @Test
    public void doneClosesAndDropsAnUnsavedPreview() {
        PortLandSettingsAct settings = Host.open(PortLandSettingsAct.class, screen(true));
        ((SeekBar) settings.findViewById(R.id.seekBarX)).setProgress(10);

        ((Toolbar) settings.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);

        assertTrue(settings.isFinishing());
        assertEquals(50, overlayX());
    }

    @Test
    public void noAdServerSoTheScreenLogsNoInterstitial() {
        Robolectric.buildActivity(PortLandSettingsAct.class, screen(true)).setup().destroy();

        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.contains("interstitial ad wasn't ready")));
    }
}
