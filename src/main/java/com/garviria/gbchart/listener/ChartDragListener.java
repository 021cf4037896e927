/*
 * Notified each time a drag pages the chart, and once when that dragged gesture ends.
 */
package com.garviria.gbchart.listener;

public interface ChartDragListener {

    void onChartDragStart();

    void onChartDragEnd();

}
