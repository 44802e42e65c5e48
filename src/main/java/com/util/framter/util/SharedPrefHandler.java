/*
 * Reads and writes overlay settings in one private preference file. Each setter puts one or two
 * values on a single editor created in the constructor and commits synchronously. Each getter
 * returns the stored value, or the matching default from Constants when the key is absent.
 */
package com.util.framter.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SharedPrefHandler {
    /**
     * Shared by all setters; the boolean result of commit is not checked anywhere.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private String TAG = "asl_"+SharedPrefHandler.class.getSimpleName();

    public SharedPrefHandler(Context context){
        sharedPreferences = context.getSharedPreferences(Constants.SHAREDPREFNAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public void setPingURL(String ping_url){
        editor.putString(Constants.PING_URL,ping_url);
        editor.commit();
    }

    public String getPingURL(){
        return sharedPreferences.getString(Constants.PING_URL, Constants.DEFAULT_PING_URL);
    }

    public void setPingEnabled(boolean ping_enabled){
        editor.putBoolean(Constants.PING_ENABLED , ping_enabled);
        editor.commit();
    }

    /**
     * Returns false when the key was never written; isFPS_Enabled works the same way.
     */
    public boolean isPingEnabled(){
        return sharedPreferences.getBoolean(Constants.PING_ENABLED, false);
    }

    public void setFPS_Enabled(boolean FPS_enabled){
        editor.putBoolean(Constants.FPS_ENABLED , FPS_enabled);
        editor.commit();
    }

    public boolean isFPS_Enabled(){
        return sharedPreferences.getBoolean(Constants.FPS_ENABLED, false);
    }

    public void setTextColor(String color){
        editor.putString(Constants.TEXT_COLOR, color);
        editor.commit();
    }

    /**
     * setTextColor saves any string, and Color.parseColor throws IllegalArgumentException for one
     * it cannot parse, so this getter throws too.
     */
    public int getTextColor(){
        String color = sharedPreferences.getString(Constants.TEXT_COLOR, Constants.DEFAULT_TEXT_COLOR);
        return Color.parseColor(color);
    }

    /**
     * Any int is stored here; FPSView raises sizes below 5 when drawing.
     */
    public void setTextFontSize(int textsize){
        editor.putInt(Constants.TEXT_FONT_SIZE,textsize);
        editor.commit();
    }

    public int getTextFontSize(){
        return sharedPreferences.getInt(Constants.TEXT_FONT_SIZE, Constants.DEFAULT_FONT_SIZE);
    }

    /**
     * Both coordinates go into one commit so they are saved together; setLandSeekXY does the same
     * for landscape.
     */
    public void setPortSeekXY(int x, int y){
        editor.putInt(Constants.PORT_SEEK_X , x);
        editor.putInt(Constants.PORT_SEEK_Y , y);
        editor.commit();
    }

    public int getPortSeekX(){
        return sharedPreferences.getInt(Constants.PORT_SEEK_X, Constants.PORT_DEFAULT_SEEK_X);
    }

    public int getPortSeekY(){
        return sharedPreferences.getInt(Constants.PORT_SEEK_Y, Constants.PORT_DEFAULT_SEEK_Y);
    }
    public void setLandSeekXY(int x, int y){
        editor.putInt(Constants.LAND_SEEK_X , x);
        editor.putInt(Constants.LAND_SEEK_Y , y);
        editor.commit();
    }

    public int getLandSeekX(){
        return sharedPreferences.getInt(Constants.LAND_SEEK_X, Constants.LAND_DEFAULT_SEEK_X);
    }

    public int getLandSeekY(){
        return sharedPreferences.getInt(Constants.LAND_SEEK_Y, Constants.LAND_DEFAULT_SEEK_Y);
    }

}
