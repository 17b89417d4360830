package com.obrevex.speedlib.bean;

import org.json.JSONObject;

public class SpeedBean {
    public int type;
    public boolean overlay;

    /**
     * Reads data as given, so a null data throws.
     */
    public SpeedBean(JSONObject data) {
        type = data.optInt("type");
        overlay = data.optBoolean("overlay");
    }
}
