/*
 * Static entry point for a speed SDK inside a host app. Initialization sets up ShadowHook, then
 * obtains a SpeedBean either directly or from a config URL fetched through NetUtil, and innerInit
 * loads the native runtime library and may start the speed overlay, only once as guarded by
 * mSDKInited. showFloatingView keeps one FloatingDialog per activity in a map, and the nested
 * FreeApi exposes plant scripting through PlantManager, SwipeManager and PlantPlayManager, plus
 * play and pause of the speed through the native aiShouYouSpeed.
 */
package com.obrevex.speedlib.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.shadowhook.ShadowHook;
import com.obrevex.plant.LianDianManager;
import com.obrevex.plant.PlantManager;
import com.obrevex.swipe.SwipeManager;
import com.obrevex.overlay.SpeedOverlay;
import com.obrevex.net.NetUtil;
import com.obrevex.speed.SpeedConverter;
import com.obrevex.speed.SpeedBeanChecker;
import com.obrevex.floating.FloatingDialog;
import com.obrevex.commonlib.api.Sppt;
import com.obrevex.gamescript.bean.PlantBean;
import com.obrevex.gamescript.bean.PlantNameBean;
import com.obrevex.gamescript.manager.PlantPlayManager;
import com.obrevex.speedlib.bean.SpeedBean;
import com.obrevex.speedlib.style.CustomSpeedInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class AiShouYou {
    /**
     * Keyed by Activity.toString(); entries stay until destroyFloatingView or hideAllFloatingView
     * removes them.
     */
    private static final Map<String, FloatingDialog> mFloatingDialogs = new HashMap<>();
    /**
     * Speed level chosen by the user, kept while paused; playSpeed passes it through
     * SpeedConverter before the native call.
     */
    public static int mSpeed = 1;
    /**
     * True while the converted speed is applied; pauseSpeed and playSpeed check it so each acts
     * only on a change of state.
     */
    public static boolean mIsPlaying = false;
    private static SpeedBean mSpeedBean;
    /**
     * Set before the libraries load, so innerInit's work runs only once even if loading fails.
     */
    private static boolean mSDKInited = false;
    private static boolean mShouldHideFloating = false;
    private static CustomSpeedInterface mCustomSpeedInterface;
    private static InitConfigCallback mInitConfigCallback;

    /**
     * Native libraries loaded by innerInit; each load failure is caught on its own so the rest
     * still load.
     */
    private static final String[] RUNTIMES = {
            "aspruntime"
    };

    public static native int aiShouYouInit(Context context, String name, boolean normal, boolean barrier, boolean sdk);

    public static native void aiShouYouSpeed(float value);

    /**
     * Removes the entry before dismissing; any Throwable, including one from a null activity, is
     * ignored silently.
     */
    public static void destroyFloatingView(Activity activity) {
        try {
            FloatingDialog dialog = mFloatingDialogs.get(activity.toString());
            if (dialog != null) {
                mFloatingDialogs.remove(activity.toString());
                dialog.dismiss();
            }
        } catch (Throwable throwable) {
        }
    }

    public static CustomSpeedInterface getCustomSpeedInterface() {
        return mCustomSpeedInterface;
    }

    public static InitConfigCallback getInitConfigCallback() {
        return mInitConfigCallback;
    }

    public static SpeedBean getSpeedBean() {
        return mSpeedBean;
    }

    public static void hideAllFloatingView() {
        try {
            // Iterates a copy of the keys because entries are removed inside the loop; removing
            // while iterating keySet directly would throw ConcurrentModificationException.
            Set<String> keys = new HashSet<>(mFloatingDialogs.keySet());
            for (String key : keys) {
                FloatingDialog dialog = mFloatingDialogs.get(key);
                if (dialog != null) {
                    mFloatingDialogs.remove(key);
                    dialog.dismiss();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * ShadowHook is set up before the config request; the SpeedBean only arrives later, in the
     * network callback.
     */
    public static void init(final Activity activity, final InitConfigCallback callback) {
        ShadowHook.init(new ShadowHook.ConfigBuilder()
                .setMode(ShadowHook.Mode.UNIQUE) //根据需求选择合适的模式
                .build());
        initNet(activity, callback);
    }

    public static void init(final Activity activity, SpeedBean speedBean) {
        ShadowHook.init(new ShadowHook.ConfigBuilder()
                .setMode(ShadowHook.Mode.UNIQUE) //根据需求选择合适的模式
                .build());
        initDirect(activity, speedBean);
    }

    /**
     * Stores the bean first, since innerInit reads it through getSpeedBean.
     */
    private static void initDirect(final Activity activity, SpeedBean speedBean) {
        setSpeedBean(speedBean);
        innerInit(activity);
    }

    private static void initNet(final Activity activity, final InitConfigCallback callback) {

        // callback must not be null; the URL plus built query is the same string for the log and
        // the request.
        Log.e("GGTAG", callback.getConfigUrl() + NetUtil.buildQuery(callback.getParams()));

        mInitConfigCallback = callback;
        NetUtil.get(callback.getConfigUrl() + NetUtil.buildQuery(callback.getParams()), new NetUtil.NetCallback() {
            @Override
            public void onResult(String result) {
                Log.e("GGTAG", "netResult = " + result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject data = object.optJSONObject("data");
                    // A parse failure leaves the previous SpeedBean in place; innerInit still runs
                    // and does nothing unless that bean passes the type checks.
                    SpeedBean speedBean = new SpeedBean(data);
                    setSpeedBean(speedBean);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                innerInit(activity);
            }
        });
    }

    private static void innerInit(Activity activity) {
        // All conditions must hold: a live activity, a bean of type one or two per
        // SpeedBeanChecker, and no earlier pass; otherwise nothing happens and a later call, such
        // as from showFloatingView, can try again.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() &&
                (SpeedBeanChecker.isTypeOne(getSpeedBean()) || SpeedBeanChecker.isTypeTwo(getSpeedBean())) && !mSDKInited) {
            mSDKInited = true;

            for (String runtime : RUNTIMES) {
                try {
                    System.loadLibrary(runtime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            try {
                // Overlay failures are caught separately, so a failed start leaves the loaded
                // library and the inited flag as they are.
                if (SpeedBeanChecker.shouldStartOverlay(getSpeedBean())) {
                    SpeedOverlay.start(activity);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
    }

    public static boolean isShouldHideFloating() {
        return mShouldHideFloating;
    }

    public static void refreshSate(Activity activity) {
        showFloatingView(activity);
    }

    public static void setCustomSpeedInterface(CustomSpeedInterface customSpeedInterface) {
        AiShouYou.mCustomSpeedInterface = customSpeedInterface;
    }

    public static void setShouldHideFloating(boolean mShouldHideFloating) {
        AiShouYou.mShouldHideFloating = mShouldHideFloating;
    }

    public static void setSpeedBean(SpeedBean speedBean) {
        AiShouYou.mSpeedBean = speedBean;
    }

    public static void showFloatingView(final Activity activity) {
        Log.e("GGTAG", "showFloatingView");
        // Hiding applies only on the "aiqu" channel; on any other channel setShouldHideFloating
        // has no effect here.
        if (Sppt.getBusinessChannel(activity).equals("aiqu")) {
            if (isShouldHideFloating()) {
                return;
            }
        }

        // Without a bean of type one or two no dialog is created; with one, innerInit runs first
        // so the library is loaded before the dialog appears.
        if (SpeedBeanChecker.isTypeOne(getSpeedBean()) || SpeedBeanChecker.isTypeTwo(getSpeedBean())) {
            Log.e("GGTAG", "showFloatingView 1");
            innerInit(activity);
        } else {
            Log.e("GGTAG", "showFloatingView 2");
            return;
        }

        // A newly created dialog is registered and shown at once. A later call for the same
        // activity, for example through refreshSate, shows it if it is not showing.
        FloatingDialog dialog = mFloatingDialogs.get(activity.toString());
        if (dialog == null) {
            dialog = new FloatingDialog(activity);
            mFloatingDialogs.put(activity.toString(), dialog);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showFloatingViewDelay(final Activity activity) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // The activity may have finished during the 3500 ms wait, so it is checked again
                // before showing.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                showFloatingView(activity);
            }
        }, 3500);
    }

    public static class FreeApi {

        public static PlantBean createPlant(Activity context, int clickType) {
            // Type 0 builds a tap plant only when no plant is playing and opens PlantManager's
            // dialog; any other value goes to SwipeManager without that running check.
            if (clickType == 0) {
                if (PlantPlayManager.getInstance().isPlantRunning()) {
                    Toast.makeText(context, "方案正在执行，不可创建", Toast.LENGTH_SHORT).show();
                    return null;
                }
                PlantBean plantBean = PlantManager.getInstance().createDefaultPlant(context);
                PlantManager.sDialog.show(context);
                return plantBean;
            }
            return SwipeManager.getInstance().createPlant(context);

        }

        public static void savePlant(Activity context, PlantBean plantBean) {
            PlantManager.getInstance().setCurrentPlant(plantBean);
            PlantManager.sDialog.refresh(context);
        }

        public static void addLianDianPoint(Activity activity) {
            PlantManager.getInstance().addPoint(activity);
        }

        public static void deletePlant(Activity activity, PlantNameBean plantNameBean) {
            PlantManager.getInstance().deletePlant(activity, plantNameBean.plantName);
        }

        public static PlantBean getCurrentPlant() {
            return PlantManager.getInstance().getCurrentPlant();
        }

        public static PlantBean getPlantDetail(Activity activity, PlantNameBean plantNameBean) {
            return PlantManager.getInstance().getPlantDetail(activity, plantNameBean.plantName);
        }

        public static List<PlantNameBean> getPlantList(Activity activity) {
            return PlantManager.getInstance().getPlantList(activity);
        }

        public static void hideLianPoint() {
            LianDianManager.getInstance().hide();
        }

        /**
         * Does the same as the outer init with a bean, except the bean is stored before ShadowHook
         * is set up.
         */
        public static void init(Activity activity, SpeedBean speedBean) {
            AiShouYou.setSpeedBean(speedBean);
            ShadowHook.init(new ShadowHook.ConfigBuilder()
                    .setMode(ShadowHook.Mode.UNIQUE) //根据需求选择合适的模式
                    .build());
            AiShouYou.innerInit(activity);
        }

        public static void playCurrentPlant(Activity context) {
            PlantPlayManager.getInstance().playPlant(context, PlantManager.getInstance().getCurrentPlant());
        }

        public static void pauseSpeed(Activity activity) {
            try {
                // Acts only while playing; the native speed drops to 1 but the overlay still
                // receives mSpeed, the stored level.
                if (AiShouYou.mIsPlaying) {
                    AiShouYou.mIsPlaying = false;

                    // 恢复倍数
                    AiShouYou.aiShouYouSpeed(1f);
                    SpeedOverlay.updateSpeed(activity, AiShouYou.mSpeed);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        public static void playSpeed(Activity activity) {
            try {
                if (!AiShouYou.mIsPlaying) {
                    AiShouYou.mIsPlaying = true;

                    // mSpeed is a level that SpeedConverter turns into the value the native call
                    // takes, while the overlay receives the unconverted level.
                    AiShouYou.aiShouYouSpeed(SpeedConverter.convert(mSpeed));
                    SpeedOverlay.updateSpeed(activity, AiShouYou.mSpeed);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        public static void setCurrentPlant(PlantBean plantBean) {
            PlantManager.getInstance().setCurrentPlant(plantBean);
        }

        public static void setCustomSpeedInterface(CustomSpeedInterface customSpeedInterface) {
            AiShouYou.setCustomSpeedInterface(customSpeedInterface);
        }

        /**
         * Applies the value as given, without conversion and without changing mSpeed or
         * mIsPlaying, so a later playSpeed overrides it with the converted mSpeed.
         */
        public static void setSpeed(Activity activity, float speedValue) {
            AiShouYou.aiShouYouSpeed(speedValue);

            SpeedOverlay.updateSpeed(activity, speedValue);
        }

        public static void showLianDianPoint() {
            LianDianManager.getInstance().show();
        }

        public static void stopCurrentPlant(Activity context) {
            PlantPlayManager.getInstance().stopPlant(context);
        }

    }


}
