package com.garviria.gbchart.adapter;

import android.database.Observable;

import com.github.mikephil.charting.data.CombinedData;

/**
 * 图表适配器: builds a chart's data from its quotes and tells the charts observing it when that
 * data changed, unless the adapter says no notification is needed.
 */
public abstract class ChartAdapter {

    private final AdapterDataObservable observable = new AdapterDataObservable();

    public abstract CombinedData buildChartData();

    public abstract CombinedData buildChartData(int startIndex, int endIndex);

    /**
     * Return false to suppress notifyDataSetChanged.
     */
    protected abstract boolean needNotifyChanged();

    public void registerAdapterDataObserver(AdapterDataObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        if (needNotifyChanged()) {
            observable.notifyChanged();
        }
    }

    public abstract static class AdapterDataObserver {
        public abstract void onChanged();
    }

    private static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        void notifyChanged() {
            // Iterating backwards lets an observer unregister itself in onChanged without skipping
            // the others.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged();
            }
        }
    }
}
