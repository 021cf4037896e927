// Stand-in for the maker's SVProgressHUD (com.garviria.gbprogresshud, not served), a progress HUD
// shown over an activity. Nothing in the project makes or shows one; PagingHelper only dismisses
// the one it may be handed, so that is all there is.
package com.garviria.gbprogresshud;

public class SVProgressHUD {
    public void dismiss() {
    }
}
