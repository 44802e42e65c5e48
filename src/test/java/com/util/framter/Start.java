package com.util.framter;

import static com.util.framter.Host.app;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command, left out of the plain test run: the launcher opens the dashboard, the
 * user grants "draw over other apps", the system delivers the service, and both screens go to PNGs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws IOException {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        DashboardAct dashboard = Robolectric.buildActivity(DashboardAct.class, launcher).setup().get();
        Intent permissionScreen = shadowOf(dashboard).getNextStartedActivity();

        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<BackgroundService> service = Host.createService();
        shadowOf(dashboard).receiveResult(permissionScreen, Activity.RESULT_OK, null);
        service.withIntent(shadowOf(app()).getNextStartedService()).startCommand(0, 1);
        Host.idle();

        write(dashboard.getWindow().getDecorView(), "dashboard.png");
        write(Host.overlay(), "overlay.png");
    }

    private static void write(View view, String name) throws IOException {
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Host.draw(view).bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file.getAbsolutePath());
    }
}
