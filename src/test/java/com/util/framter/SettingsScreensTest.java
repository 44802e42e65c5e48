package com.util.framter;

import static com.util.framter.Host.prefs;
import static com.util.framter.Host.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;

import com.util.framter.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private static <T extends BaseContextAct> T open(Class<T> screen) {
        return Host.open(screen, new Intent(Host.app(), screen));
    }

    private static void done(Activity screen) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fontSizeAndColourAreStoredAndDrawnByTheOverlay() {
        TextFontSettingsAct screen = open(TextFontSettingsAct.class);
        EditText text_color = screen.findViewById(R.id.text_color);
        assertEquals("#C86200EE", text_color.getText().toString());

        ((SeekBar) screen.findViewById(R.id.seekBarFontSize)).setProgress(60);
        text_color.setText("#00FF00");
        done(screen);

        assertTrue(screen.isFinishing());
        assertEquals(60, prefs().getTextFontSize());
        assertEquals(Color.GREEN, prefs().getTextColor());
        // "Framter" drawn 60 px high in green spans some 40 rows of pure green pixels.
        Bitmap shot = Host.draw(Host.overlay()).bitmap;
        int greenRows = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                if (shot.getPixel(x, y) == Color.GREEN) {
                    greenRows++;
                    break;
                }
            }
        }
        assertTrue("rows " + greenRows, greenRows > 36 && greenRows < 60);
    }

    @Test
    public void colourThatParseColorRejectsIsRefused() {
        TextFontSettingsAct screen = open(TextFontSettingsAct.class);
        EditText text_color = screen.findViewById(R.id.text_color);

        for (String bad : new String[]{"00FF00", ""}) {
            text_color.setText(bad);
            done(screen);
            assertNotNull(text_color.getError());
        }
        assertFalse(screen.isFinishing());
        assertFalse(stored(Constants.TEXT_COLOR) || stored(Constants.TEXT_FONT_SIZE));
    }

    @Test
    public void pingHostIsStoredTrimmedAndAnEmptyOneRefused() {
        PingURLSettings screen = open(PingURLSettings.class);
        EditText ping_url = screen.findViewById(R.id.ping_url);
        assertEquals("8.8.8.8", ping_url.getText().toString());

        ping_url.setText("  ");
        done(screen);
        assertNotNull(ping_url.getError());
        assertFalse(screen.isFinishing() || stored(Constants.PING_URL));

        ping_url.setText(" 127.0.0.1 ");
        done(screen);
        assertTrue(screen.isFinishing());
        assertEquals("127.0.0.1", prefs().getPingURL());
    }
}
