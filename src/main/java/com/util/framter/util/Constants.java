/*
 * Collects the preference file name and the keys stored in it, the fallback values read when a key
 * is absent, and an action string and a notification id kept in nested interfaces.
 */
package com.util.framter.util;

public class Constants {
    public static String SHAREDPREFNAME = "MySharedPref";
    public static String PING_URL = "ping_url";
    public static String PING_ENABLED = "ping_enabled";
    public static String FPS_ENABLED = "fps_enabled";
    public static String TEXT_COLOR = "text_color";
    public static String TEXT_FONT_SIZE = "text_font_size";
    public static String PORT_SEEK_X = "port_seek_x";
    public static String PORT_SEEK_Y = "port_seek_y";
    public static String LAND_SEEK_X = "land_seek_x";
    public static String LAND_SEEK_Y = "land_seek_y";
    public static String IS_FROM_PORTRAIT = "is_portrait";

    public static String DEFAULT_PING_URL = "8.8.8.8";
    public static String DEFAULT_TEXT_COLOR = "#C86200EE";
    public static int DEFAULT_FONT_SIZE = 40;
    /**
     * Seek defaults are percentages of the view's width or height; FPSView computes width*50/100,
     * so 50 places the text at the middle.
     */
    public static int PORT_DEFAULT_SEEK_X = 50;
    public static int PORT_DEFAULT_SEEK_Y = 50;
    public static int LAND_DEFAULT_SEEK_X = 50;
    public static int LAND_DEFAULT_SEEK_Y = 50;

    public interface ACTION {
        public static String STARTFOREGROUND_ACTION = "com.util.framter.BackgroundService.action.startforeground";
    }
    public interface NOTIFICATION_ID {
        public static int FOREGROUND_SERVICE = 101;
    }
}
