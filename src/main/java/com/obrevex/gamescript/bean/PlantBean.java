package com.obrevex.gamescript.bean;

import java.util.ArrayList;
import java.util.List;

public class PlantBean {
    public String plantName;
    // 0: tap plant, 1: swipe plant
    public int plantType;
    public List<ClickPointBean> points = new ArrayList<>();
    /**
     * Time in ms between two taps or two swipes.
     */
    public long interval = 1000;
}
