/*
 * Holds only a plant's name, as listed without its points.
 */
package com.obrevex.gamescript.bean;

public class PlantNameBean {
    public String plantName;
}
