package com.util.framter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.util.framter.util.FPSView;
import com.util.framter.util.SharedPrefHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Plays the launcher's, the user's and the system's part around the app under Robolectric. */
final class Host {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    static SharedPrefHandler prefs() {
        return new SharedPrefHandler(app());
    }

    static boolean stored(String key) {
        return app().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).contains(key);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system's part: creates the service and hands its binder to the screens' bindings. */
    static ServiceController<BackgroundService> createService() {
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), BackgroundService.class), service.get().onBind(null));
        return service;
    }

    /** Opens a screen with the overlay permission granted and runs the service start it asks for. */
    static <T extends BaseContextAct> T open(Class<T> screen, Intent intent) {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<BackgroundService> service = createService();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        service.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 1);
        idle();
        return activity;
    }

    /** The overlay that the service has added to the window manager, or null. */
    static FPSView overlay() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view instanceof FPSView) return (FPSView) view;
        }
        return null;
    }

    /** One draw of a view: its pixels, the text lines it drew (legacy graphics) and its last shift right. */
    static final class Drawing {
        Bitmap bitmap;
        String text = "";
        float x;
    }

    static Drawing draw(View view) {
        Drawing drawing = new Drawing();
        drawing.bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(drawing.bitmap) {
            @Override
            public void translate(float dx, float dy) {
                drawing.x = dx;
                super.translate(dx, dy);
            }
        };
        view.draw(canvas);
        if (Shadow.extract(canvas) instanceof ShadowLegacyCanvas) {
            ShadowLegacyCanvas recorded = Shadow.extract(canvas);
            for (int i = 0; i < recorded.getTextHistoryCount(); i++) {
                drawing.text += recorded.getDrawnTextEvent(i).text + "\n";
            }
        }
        return drawing;
    }

    /** The user's part: touches the bar at that fraction of its track and lifts the finger. */
    static void drag(SeekBar seekBar, float fraction) {
        float x = seekBar.getPaddingLeft()
                + fraction * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight());
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }
}
