package com.obrevex.speed;

public class SpeedConverter {
    /**
     * The factor the runtime takes for the chosen level, 1 for a level below 1.
     */
    public static float convert(int level) {
        return level < 1 ? 1f : level;
    }
}
