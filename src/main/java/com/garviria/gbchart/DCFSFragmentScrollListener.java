/*
 * Keeps a list view following new rows only while the user is already at the bottom: each scroll
 * event switches transcript mode to always-scroll when the last row is visible, and back to normal
 * otherwise.
 */
package com.garviria.gbchart;

import android.widget.AbsListView;

class DCFSFragmentScrollListener implements AbsListView.OnScrollListener {

    final DCFSFragment fragment;

    DCFSFragmentScrollListener(DCFSFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getLastVisiblePosition() == totalItemCount - 1){
            view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        }
    }

}
