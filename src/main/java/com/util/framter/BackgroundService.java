package com.util.framter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.util.framter.util.Constants;
import com.util.framter.util.FPSView;
import com.util.framter.util.InterfaceStop;
import com.util.framter.util.SharedPrefHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Foreground service that keeps the FPSView overlay above other apps and measures the ping time
 * it shows.
 */
public class BackgroundService extends Service {

    private static final String CHANNEL_ID = "framter_overlay";
    private static final Pattern PING_TIME = Pattern.compile("time=([0-9.]+)");

    private final IBinder binder = new LocalBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SharedPrefHandler handler;
    private WindowManager windowManager;
    private FPSView fpsView;
    private boolean overlayAdded = false;
    /** The thread now measuring the ping; any other thread that sees it changed stops. */
    private volatile Thread pingThread;
    /** The previewed positions that saveXY stores. */
    private int port_seek_x, port_seek_y, land_seek_x, land_seek_y;

    public class LocalBinder extends Binder {
        BackgroundService getService() {
            return BackgroundService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new SharedPrefHandler(this);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        fpsView = new FPSView(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Constants.ACTION.STARTFOREGROUND_ACTION.equals(intent.getAction())) {
            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, buildNotification());
            addOverlay();
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .build();
    }

    private void addOverlay() {
        if (overlayAdded) return;
        fpsView.setIs_fps_enabled(handler.isFPS_Enabled());
        fpsView.setText_color(handler.getTextColor());
        fpsView.setText_font_size(handler.getTextFontSize());
        setSeekXY(true, handler.getPortSeekX(), handler.getPortSeekY());
        setSeekXY(false, handler.getLandSeekX(), handler.getLandSeekY());
        enable_disable_PingCounter(handler.isPingEnabled());

        int type = Build.VERSION.SDK_INT >= 26 ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, type,
                LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(fpsView, params);
        overlayAdded = true;
    }

    private void removeOverlay() {
        pingThread = null;
        if (overlayAdded) {
            windowManager.removeView(fpsView);
            overlayAdded = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void enable_disable_FPS_Counter(boolean enabled) {
        fpsView.setIs_fps_enabled(enabled);
    }

    public void enable_disable_PingCounter(boolean enabled) {
        fpsView.setIs_ping_enabled(enabled);
        if (!enabled) {
            pingThread = null;
        } else if (pingThread == null) {
            pingThread = new Thread(this::measurePingRepeatedly, "ping");
            pingThread.start();
        }
    }

    private void measurePingRepeatedly() {
        while (pingThread == Thread.currentThread()) {
            final Double ms = measurePing(handler.getPingURL());
            if (ms != null) {
                mainHandler.post(() -> fpsView.setPing(ms));
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs one ping to the host and returns its round trip in ms, or null when none came back. */
    private static Double measurePing(String host) {
        Double ms = null;
        try {
            Process process = new ProcessBuilder("ping", "-c", "1", host).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    Matcher matcher = PING_TIME.matcher(line);
                    if (ms == null && matcher.find()) ms = Double.parseDouble(matcher.group(1));
                }
            }
        } catch (IOException e) {
            return null;
        }
        return ms;
    }

    /**
     * Moves that orientation's text in the overlay and keeps it as the preview that saveXY stores.
     */
    public void setSeekXY(boolean is_port, int x, int y) {
        fpsView.setTextPositions(is_port, x, y);
        if (is_port) {
            port_seek_x = x;
            port_seek_y = y;
        } else {
            land_seek_x = x;
            land_seek_y = y;
        }
    }

    public void saveXY(boolean is_port) {
        if (is_port) handler.setPortSeekXY(port_seek_x, port_seek_y);
        else handler.setLandSeekXY(land_seek_x, land_seek_y);
    }

    /** Applies a new text size and colour to the overlay at once. */
    public void setTextFont(int text_font_size, int text_color) {
        fpsView.setText_font_size(text_font_size);
        fpsView.setText_color(text_color);
    }

    /** The stop button's call: removes the overlay and has the screen stop this service. */
    public void removeOverlayAndStop(InterfaceStop interfaceStop) {
        removeOverlay();
        interfaceStop.stopMyService();
    }

    @Override
    public void onDestroy() {
        removeOverlay();
        super.onDestroy();
    }
}
