package com.obrevex.plant;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obrevex.gamescript.bean.ClickPointBean;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the saved plants in memory, in the order saved, and the current one.
 */
public class PlantManager {
    public static final PlantDialog sDialog = new PlantDialog();

    private static final PlantManager instance = new PlantManager();
    private final Map<String, PlantBean> mPlants = new LinkedHashMap<>();
    private PlantBean mCurrentPlant;

    public static PlantManager getInstance() {
        return instance;
    }

    /**
     * A new tap plant without points, made current but not yet saved.
     */
    public PlantBean createDefaultPlant(Context context) {
        PlantBean plantBean = new PlantBean();
        plantBean.plantName = "方案" + (mPlants.size() + 1);
        plantBean.plantType = 0;
        mCurrentPlant = plantBean;
        return plantBean;
    }

    /**
     * Saved under its name, in place of a saved plant of that name.
     */
    public void setCurrentPlant(PlantBean plantBean) {
        mCurrentPlant = plantBean;
        mPlants.put(plantBean.plantName, plantBean);
    }

    public PlantBean getCurrentPlant() {
        return mCurrentPlant;
    }

    /**
     * Adds a point at the middle of the activity's window and shows its marker.
     */
    public void addPoint(Activity activity) {
        if (mCurrentPlant == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        ClickPointBean point = new ClickPointBean();
        point.x = decorView.getWidth() / 2f;
        point.y = decorView.getHeight() / 2f;
        mCurrentPlant.points.add(point);
        LianDianManager.getInstance().addMarker(activity, point, mCurrentPlant.points.size());
        sDialog.refresh(activity);
    }

    public List<PlantNameBean> getPlantList(Activity activity) {
        List<PlantNameBean> list = new ArrayList<>();
        for (String name : mPlants.keySet()) {
            PlantNameBean nameBean = new PlantNameBean();
            nameBean.plantName = name;
            list.add(nameBean);
        }
        return list;
    }

    public PlantBean getPlantDetail(Activity activity, String plantName) {
        return mPlants.get(plantName);
    }

    public void deletePlant(Activity activity, String plantName) {
        mPlants.remove(plantName);
    }
}
