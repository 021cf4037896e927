/*
 * Describes one series that a chart draws: a name, its values, either a single line colour or a
 * per-entry colour list for bars, and an optional fill drawable. The fields are public, so parsers
 * extend a series by adding to data and colors directly.
 */
package com.garviria.gbchart.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * 技术指标
 */
public class IndexLineData{
    private static final String TAG = "IndexLineData";
    //name
    public String name;
    //数据
    public ArrayList<Float> data;
    //柱状的colors
    public ArrayList<Integer> colors;
    //线的Color
    public int color;

    public Drawable fillDrawble;

    //是否为柱状
    public boolean barLine;

    private IndexLineData(){}
    public IndexLineData(String name,ArrayList<Float> data,int color) {
        this.name = name;
        this.data = data;
        this.color = color;
    }

    public IndexLineData(String name,ArrayList<Float> data,int color,boolean barLine) {
        this.name = name;
        this.data = data;
        this.color = color;
        this.barLine = barLine;
    }

    /**
     * The bar form leaves color at 0 and the line forms leave colors null, so drawing code has to
     * read the field that matches barLine.
     */
    public IndexLineData(String name,ArrayList<Float> data,ArrayList<Integer> colors,boolean barLine) {
        this.name = name;
        this.data = data;
        this.colors = colors;
        this.barLine = barLine;
    }

    public void setBarLine(boolean barLine) {
        this.barLine = barLine;
    }

    public Drawable getFillDrawble() {
        return fillDrawble;
    }

    public void setFillDrawble(Drawable fillDrawble) {
        this.fillDrawble = fillDrawble;
    }
}
