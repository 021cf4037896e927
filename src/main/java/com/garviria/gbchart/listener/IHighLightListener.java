/*
 * Notified when the highlight line is shown or hidden.
 */
package com.garviria.gbchart.listener;

public interface IHighLightListener {

    /**
     * 显示高亮线
     */
    public void onShowHighLight();

    /**
     * 隐藏高亮线
     */
    public void onHideHighLight();
}
