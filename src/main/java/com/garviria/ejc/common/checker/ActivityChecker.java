/*
 * Contract for a boolean check given a context, an activity launcher, an intent and a request
 * code.
 */
package com.garviria.ejc.common.checker;

import android.content.Context;
import android.content.Intent;

public interface ActivityChecker {
    boolean doCheck(Context context, ActivityLauncher launcher,Intent intent,int requestCode);

}
