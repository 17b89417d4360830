/*
 * Maps the business channel string from Sppt to asset file names for dialog and script-control
 * icons, and loads a named asset as a Bitmap. Each name getter reads the channel again on every
 * call and switches on exact strings. Any channel a getter does not list falls through to that
 * getter's default name. The getters only produce names; a caller passes one to loadIcon to get
 * the image.
 */
package com.obrevex.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import com.obrevex.commonlib.api.Sppt;

public class ChannelIcons {
    public static String getScriptDeleteIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // A String switch needs a non-null channel, since null throws NullPointerException here.
        // Matching is exact and case-sensitive, so "AIQU" takes the default.
        switch (channel) {
            // Six channels share the aiqu delete image; every other channel gets the plain name.
            case "aiqu":
            case "bfsy":
            case "bike":
            case "jwy":
            case "qlz":
            case "multi":
                return "script_delete_aiqu.png";
            default:
                return "script_delete.png";
        }
    }

    public static String getDialogTitleIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        switch (channel) {
            case "aiqu":
                return "dialog_title_aiqu.png";
            case "bfsy":
                return "dialog_title_bfsy.png";
            case "bike":
                return "dialog_title_bike.png";
            case "qlz":
                return "dialog_title_qlz.png";
            case "multi":
                return "dialog_title_multi.png";
            // Channels without a title image of their own, "jwy" among them, use this fallback.
            default:
                return "dialog_title_95.png";
        }
    }

    public static String getSpeedUpIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        switch (channel) {
            case "aiqu":
                return "speed_up_icon_aiqu.png";
            case "bfsy":
                return "speed_up_icon_bfsy.png";
            case "jwy":
                return "speed_up_icon_jwy.png";
            case "qlz":
                return "speed_up_icon_qlz.png";
            case "wyss":
                return "speed_up_icon_wyss.png";
            default:
                return "speed_up_icon.png";
        }
    }

    /**
     * Pause and play images go by the same channel groups: aiqu, bfsy and qlz get the aiqu normal
     * and press images, and jwy, bike and multi get script_pause and script_play. Keep this switch
     * and getPlayIcon in step when adding a channel.
     */
    public static String getPauseIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        switch (channel) {
            case "aiqu":
            case "bfsy":
            case "qlz":
                return "speed_pause_normal_aiqu.png";
            case "jwy":
            case "bike":
            case "multi":
                return "script_pause.png";
            default:
                return "speed_pause_normal.png";
        }
    }

    public static String getPlayIcon(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        switch (channel) {
            case "aiqu":
            case "bfsy":
            case "qlz":
                return "speed_pause_press_aiqu.png";
            case "jwy":
            case "bike":
            case "multi":
                return "script_play.png";
            default:
                return "speed_pause_press.png";
        }
    }

    /**
     * Reads an icon named above from the assets, null when it cannot be read.
     */
    public static Bitmap loadIcon(Context context, String name) {
        // try-with-resources closes the stream after decoding, and also when open or decode
        // throws. A file that opens but is not an image still yields null, from decodeStream
        // itself.
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }
}
