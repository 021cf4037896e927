/*
 * Gives each of the eight query, download, patch and load callbacks an empty body, so a subclass
 * overrides only the events it needs and ignores the rest.
 */
package com.dx168.patchsdk;

public class SimpleListener implements Listener {
    public @Override void onQuerySuccess(String message) {}

    public @Override void onQueryFailure(Throwable throwable) {}

    public @Override void onDownloadSuccess(String path) {}

    public @Override void onDownloadFailure(Throwable t) {}

    public @Override void onPatchSuccess() {}

    public @Override void onPatchFailure(String errorMsg) {}

    public @Override void onLoadSuccess() {}

    public @Override void onLoadFailure(String error) {}
}
