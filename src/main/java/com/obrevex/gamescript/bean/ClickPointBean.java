package com.obrevex.gamescript.bean;

/**
 * A point in the activity window's pixels.
 */
public class ClickPointBean {
    public float x;
    public float y;
}
