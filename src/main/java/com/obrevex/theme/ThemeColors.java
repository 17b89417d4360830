/*
 * Holds the palette as hex strings ready for Color.parseColor, and picks colors per business
 * channel from Sppt. Each getter reads the channel on every call and switches over exact channel
 * strings, returning one of the constants below. Channels a getter does not list fall to that
 * getter's own default. Callers such as ViewFactory parse the chosen string at the point of use.
 */
package com.obrevex.theme;

import android.content.Context;

import com.obrevex.commonlib.api.Sppt;

/**
 * The channel groups differ from getter to getter. For example, "multi" shares the dark-green
 * primary with the default but gets mid-gray unselected text, so a new channel has to be added to
 * each switch separately.
 */
public class ThemeColors {
    /** 橙红色 */
    public static final String COLOR_ORANGE_RED = "#F86938";
    /** 薰衣草蓝 */
    public static final String COLOR_LAVENDER_BLUE = "#7F7EF4";
    /** 翡翠绿 */
    public static final String COLOR_EMERALD = "#50C878";
    /** 浅灰色 */
    public static final String COLOR_LIGHT_GRAY = "#E4E4E4";
    /** 青色 */
    public static final String COLOR_CYAN = "#0FE1EC";
    /** 薄荷淡绿 */
    public static final String COLOR_MINT_PALE = "#DCFEF8";
    /** 橙色 */
    public static final String COLOR_ORANGE = "#F28140";
    /** 深灰色 */
    public static final String COLOR_GRAY_DARK = "#666666";
    /** 橙色 */
    public static final String COLOR_ORANGE_ALT = "#F28140";
    /** 沙色 */
    public static final String COLOR_SAND = "#f2de96";
    /** 淡桃色 */
    public static final String COLOR_PEACH_PALE = "#FFF0EB";
    /** 中灰色 */
    public static final String COLOR_GRAY_MID = "#A1A1A1";
    /** 淡灰色 */
    public static final String COLOR_GRAY_LIGHTER = "#ECECEC";
    /** 淡薰衣草色 */
    public static final String COLOR_LAVENDER_PALE = "#BDBDF3";
    /** 银灰色 */
    public static final String COLOR_GRAY_SILVER = "#EBEBEB";
    /** 浅暖灰色 */
    public static final String COLOR_WARM_GRAY_LIGHT = "#eeedec";
    /** 透明色 */
    public static final String COLOR_TRANSPARENT = "#00000000";
    /** 半透明黑色遮罩 */
    public static final String COLOR_SCRIM_BLACK = "#A0000000";
    /** 白色 */
    public static final String COLOR_WHITE = "#FFFFFF";
    /** 深灰青色 */
    public static final String COLOR_CHARCOAL = "#36454F";
    /** 翠绿色 */
    public static final String COLOR_GREEN_DARK = "#00A36C";
    /** 中国蓝（靛蓝） */
    public static final String COLOR_INDIGO = "#4C4BC1";
    /** 鲜红色 */
    public static final String COLOR_RED = "#F32B0C";

    /** 获取当前频道主色调 */
    public static String getPrimaryColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // A null channel makes this String switch throw NullPointerException, and the same holds
        // for every getter below.
        switch (channel) {
            case "aiqu":
            case "bfsy":
                return COLOR_INDIGO;
            case "wyss":
                return COLOR_ORANGE_RED;
            // Every channel other than the three listed, including "jwy", "qlz", "bike", "multi"
            // and "demo", gets the dark green.
            default:
                return COLOR_GREEN_DARK;
        }
    }

    /** 获取当前频道文字色 */
    public static String getTextColor(Context context, boolean isSelected) {
        String channel = Sppt.getBusinessChannel(context);
        // Only the listed channels honour isSelected; the default returns charcoal whether or not
        // the view is selected. Example: "demo" gives white when selected and dark gray otherwise,
        // and "wyss" unselected gives the same charcoal as the default.
        switch (channel) {
            case "aiqu":
            case "bfsy":
            case "jwy":
            case "qlz":
            case "bike":
            case "multi":
                return isSelected ? COLOR_WHITE : COLOR_GRAY_MID;
            case "wyss":
                return isSelected ? COLOR_WHITE : COLOR_CHARCOAL;
            case "demo":
                return isSelected ? COLOR_WHITE : COLOR_GRAY_DARK;
            default:
                return COLOR_CHARCOAL;
        }
    }

    /** 获取当前频道强调色 */
    public static String getAccentColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // ViewFactory.createButton uses this color and getPrimaryColor as the two ends of its
        // gradient. For "wyss" that is orange-red to orange. "multi" is not listed here, so both
        // ends are dark green and the button looks flat.
        switch (channel) {
            case "aiqu":
            case "bfsy":
                return COLOR_LAVENDER_BLUE;
            case "wyss":
                return COLOR_ORANGE_ALT;
            case "jwy":
            case "qlz":
            case "bike":
            case "demo":
                return COLOR_EMERALD;
            default:
                return COLOR_GREEN_DARK;
        }
    }

    /** 获取当前频道表面色 */
    public static String getSurfaceColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Each listed channel gets a pale tint, while any other channel falls to charcoal.
        switch (channel) {
            case "aiqu":
            case "bfsy":
                return COLOR_LAVENDER_PALE;
            case "wyss":
                return COLOR_PEACH_PALE;
            case "jwy":
            case "qlz":
            case "bike":
            case "demo":
            case "multi":
                return COLOR_MINT_PALE;
            default:
                return COLOR_CHARCOAL;
        }
    }

    /** 获取当前频道分割线色 */
    public static String getDividerColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // "multi" is absent here, so it gets the charcoal default, while the other aiqu-group
        // channels get silver gray.
        switch (channel) {
            case "aiqu":
            case "bfsy":
            case "bike":
            case "jwy":
            case "qlz":
                return COLOR_GRAY_SILVER;
            case "wyss":
                return COLOR_SAND;
            case "demo":
                return COLOR_CYAN;
            default:
                return COLOR_CHARCOAL;
        }
    }

    /** 获取当前频道提示色 */
    public static String getHintColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // "demo" takes the dark green here, the same value as the primary color for that channel.
        switch (channel) {
            case "aiqu":
            case "bfsy":
            case "bike":
            case "jwy":
            case "multi":
            case "qlz":
                return COLOR_GRAY_MID;
            case "wyss":
                return COLOR_ORANGE_RED;
            case "demo":
                return COLOR_GREEN_DARK;
            default:
                return COLOR_CHARCOAL;
        }
    }

    /** 获取当前频道边框色 */
    public static String getBorderColor(Context context) {
        String channel = Sppt.getBusinessChannel(context);
        // Only two values are possible, so "wyss", "demo" and unknown channels all get the light
        // gray.
        switch (channel) {
            case "aiqu":
            case "bfsy":
            case "bike":
            case "jwy":
            case "qlz":
            case "multi":
                return COLOR_GRAY_LIGHTER;
            default:
                return COLOR_LIGHT_GRAY;
        }
    }
}
