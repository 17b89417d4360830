package com.obrevex.swipe;

import android.content.Context;

import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.plant.PlantManager;

/**
 * Swipe plants: their points, added with addLianDianPoint, are the path of the swipe.
 */
public class SwipeManager {
    private static final SwipeManager instance = new SwipeManager();

    public static SwipeManager getInstance() {
        return instance;
    }

    public PlantBean createPlant(Context context) {
        PlantBean plantBean = PlantManager.getInstance().createDefaultPlant(context);
        plantBean.plantType = 1;
        return plantBean;
    }
}
