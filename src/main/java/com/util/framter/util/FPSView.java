/*
 * Draws a bold text overlay: a fixed label, then an FPS line and a ping line when each is enabled.
 * Setters only store values, and onDraw reads them on every pass. It picks the position pair for
 * the current orientation and calls invalidate at the end, so drawing repeats and the frame
 * counter keeps advancing.
 */
package com.util.framter.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

public class FPSView extends View {
    TextPaint textPaint;
    /**
     * mFPS is the count shown, mFPSCounter counts draws in the current window, and mFPSTime is the
     * window start in uptime milliseconds.
     */
    private int mFPS = 0;
    private int mFPSCounter = 0;
    private long mFPSTime = 0;
    private double ping = 998;
    private boolean is_fps_enabled =false;
    private boolean is_ping_enabled =false;
    private int text_color = Color.RED;
    private int text_font_size = Constants.DEFAULT_FONT_SIZE;
    private int port_seek_x=0,port_seek_y=0,land_seek_x=0,land_seek_y=0;
    public FPSView(Context context) {
        super(context);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        String fps_print= "Framter";
        if (is_fps_enabled){
            // Once more than 1000 ms pass, the window's count is published and the counter
            // restarts; on the first draw mFPSTime is 0, so mFPS starts at 0.
            if (SystemClock.uptimeMillis() - mFPSTime > 1000) {
                mFPSTime = SystemClock.uptimeMillis();
                mFPS = mFPSCounter;
                mFPSCounter = 0;
            } else {
                mFPSCounter += 1;
            }
            fps_print = fps_print + "\nFPS: "+mFPS;
        }
        if (is_ping_enabled) {
            fps_print = fps_print + "\nPing: "+ ping+"ms";
        }

        if (textPaint == null) {
            textPaint = new TextPaint();
        }

        textPaint.setColor(text_color);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Sizes below 5 are raised to 5 and written back to the field.
        if(text_font_size<5){
            text_font_size = 5;
        }
        textPaint.setTextSize(text_font_size);
        StaticLayout mTextLayout = new StaticLayout(fps_print, textPaint, getWidth(),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        canvas.save();

        int x_percent, y_percent;
        int orientation = getResources().getConfiguration().orientation;
        boolean is_port = orientation == Configuration.ORIENTATION_PORTRAIT;

        x_percent = is_port?port_seek_x:land_seek_x; //0=left, half=50, 100=right
        y_percent = is_port?port_seek_y:land_seek_y; //0=top, half=50, 100=bottom

        // Integer division happens before the float conversion, so width 1080 at 50 percent gives
        // 540.
        float x = (getWidth()*x_percent)/100;
        // Ascent is negative, so subtracting half of descent plus ascent moves the text down;
        // ascent -30 and descent 8 add 11 pixels.
        float y = (int) ((getHeight()*y_percent)/100 - (textPaint.descent() + textPaint.ascent()) / 2);

        canvas.translate(x, y);
        mTextLayout.draw(canvas);
        canvas.restore();
        // keep redrawing so the frame counter advances
        invalidate();
    }

    public void setIs_fps_enabled(boolean is_fps_enabled){
        this.is_fps_enabled = is_fps_enabled;
    }
    public void setIs_ping_enabled(boolean is_ping_enabled){
        this.is_ping_enabled = is_ping_enabled;
    }

    public void setText_color(int text_color) {
        this.text_color = text_color;
    }

    public void setPing(double ping) {
        this.ping = ping;
    }

    public void setText_font_size(int text_font_size) {
        this.text_font_size = text_font_size;
    }

    /**
     * Only the pair for the given orientation changes; onDraw chooses a pair from the
     * configuration at draw time.
     */
    public void setTextPositions(boolean is_port, int x, int y) {
        if(is_port){
            port_seek_x = x;
            port_seek_y = y;
        }else {
            land_seek_x = x;
            land_seek_y = y;
        }
    }
}
