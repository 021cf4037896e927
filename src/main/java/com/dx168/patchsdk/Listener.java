package com.dx168.patchsdk;

/**
 * Events of a patch's life: the query for it, its download, applying it and loading it.
 */
public interface Listener {
    void onQuerySuccess(String message);

    void onQueryFailure(Throwable throwable);

    void onDownloadSuccess(String path);

    void onDownloadFailure(Throwable t);

    void onPatchSuccess();

    /**
     * The patch and load steps report failure as text, the others as a Throwable.
     */
    void onPatchFailure(String errorMsg);

    void onLoadSuccess();

    void onLoadFailure(String error);
}
