/*
 * Null-safe checks on a SpeedBean: its type number and its overlay flag; a null bean gives false
 * for all three.
 */
package com.obrevex.speed;

import com.obrevex.speedlib.bean.SpeedBean;

public class SpeedBeanChecker {
    public static boolean isTypeOne(SpeedBean bean) {
        return bean != null && bean.type == 1;
    }

    public static boolean isTypeTwo(SpeedBean bean) {
        return bean != null && bean.type == 2;
    }

    public static boolean shouldStartOverlay(SpeedBean bean) {
        return bean != null && bean.overlay;
    }
}
