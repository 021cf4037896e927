/*
 * Tracks every live activity and its lifecycle stage in a static weak map that is fed by lifecycle
 * callbacks, which initApplication registers on the application. Nothing is tracked until that
 * call. The callbacks also keep a shared foreground flag. When an activity stops and no tracked
 * activity is past the created stage, the flag is cleared and the background runnable runs. A
 * later start while the flag is clear runs the foreground runnable, and a resume sets the flag
 * again. The static queries read the same map to return tracked activities, the resumed one, or
 * whether a class is present.
 */
package com.garviria.ejc.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ActivityManager {

    private static final String TAG = ActivityManager.class.getSimpleName();

    /**
     * Stage values grow with visibility (1 created, 2 started, 3 resumed), and the callbacks step
     * them back down on pause and stop.
     */
    private static final int ACTIVITY_CREATED = 1;

    private static final int ACTIVITY_STARTED = 2;
    private static final int ACTIVITY_RESUMED = 3;

    private static Runnable back2foregroundListener;
    private static Runnable back2backgroundListener;

    /**
     * Starts true, so the first start after launch does not run the foreground listener.
     */
    private static boolean foreground = true;

    /**
     * Zero means unset; only the task id of the first created activity is stored.
     */
    private static long sFirstTaskId;

    /**
     * Weak keys let a collected activity drop out of the map even if no destroy callback removed
     * it.
     */
    private static final WeakHashMap<Activity, Integer> sActivitiesRefs =
            new WeakHashMap<>();

    private static final Application.ActivityLifecycleCallbacks sLifecycleCallback =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    sActivitiesRefs.put(activity, ACTIVITY_CREATED);
                    if (sFirstTaskId == 0) {
                        sFirstTaskId = activity.getTaskId();
                    }

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    sActivitiesRefs.put(activity, ACTIVITY_STARTED);
                    //检测当前应用是否已经回到前台拉
                    if (!foreground) {
                        Log.d(TAG, "检测到应用回到前台");
                        if (back2foregroundListener != null) {
                            back2foregroundListener.run();
                        }
                    }

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    sActivitiesRefs.put(activity, ACTIVITY_RESUMED);
                    foreground=true;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // The process-importance query runs only while a foreground listener is set;
                    // without one, only onActivityStopped can clear the flag.
                    sActivitiesRefs.put(activity, ACTIVITY_STARTED);
                    if(back2foregroundListener!=null){
                        if(!isAppForeground(activity)){
                            foreground=false;
                        }
                    }

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    sActivitiesRefs.put(activity, ACTIVITY_CREATED);
                    //检查当前应用是否已经位于后台
                    boolean stillForeground = false;
                    // Any entry still at started or resumed keeps the app in the foreground. For
                    // example, if A stops while B is resumed, B's stage 3 sets the flag true and
                    // no listener runs.
                    for (Map.Entry<Activity, Integer> entry : sActivitiesRefs.entrySet()) {
                        Activity a = entry.getKey();
                        Integer stage = entry.getValue();
                        if (a != null && stage != ACTIVITY_CREATED) {
                            stillForeground = true;
                        }
                    }
                    foreground = stillForeground;
                    if (!foreground) {
                        Log.d(TAG, "检测到应用退到后台");
                        if (back2backgroundListener != null) {
                            back2backgroundListener.run();
                        }
                    }


                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    sActivitiesRefs.remove(activity);
                }
            };

    public static void initApplication(Application application) {
        application.registerActivityLifecycleCallbacks(sLifecycleCallback);
    }

    /**
     * Every stored stage is at least 1, so the filter keeps each non-null key, whatever its stage.
     */
    public static Activity[] getAllActivities() {
        ArrayList<Activity> activities = new ArrayList<>();
        for (Map.Entry<Activity, Integer> entry : sActivitiesRefs.entrySet()) {
            Activity a = entry.getKey();
            if (a == null) {
                continue;
            }
            int stage = entry.getValue();
            if (stage > 0) {
                activities.add(a);
            }
        }

        return activities.toArray(new Activity[activities.size()]);
    }

    /**
     * Returns null if no activity is resumed; if several are, it returns the last one in hash-map
     * iteration order.
     */
    public static Activity getTopActivity() {
        Activity topActivity =null;
        for (Map.Entry<Activity, Integer> entry : sActivitiesRefs.entrySet()) {
            Activity a = entry.getKey();
            if (a == null) {
                continue;
            }
            int stage = entry.getValue();
            if (stage == ACTIVITY_RESUMED) {
                topActivity=a;
            }
        }
        return topActivity;
    }

    public static boolean hasActivity(Class<? extends Activity> clazz) {
        boolean result = false;
        // Matches only the exact class, not subclasses, and counts activities at any stage.
        for (Activity activity : sActivitiesRefs.keySet()) {
            if (activity.getClass() == clazz) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Only the first process with foreground importance decides the result. If another package's
     * process comes first, the method returns false even when this app is also in the foreground.
     */
    public static boolean isAppForeground(Context context) {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return appProcess.processName.equals(context.getPackageName());
            }
        }
        return false;
    }
    public static Runnable getBack2backgroundListener() {
        return back2backgroundListener;
    }

    /**
     * There is a single static slot, so each set replaces the previous runnable, and null turns
     * the callback off.
     */
    public static void setBack2backgroundListener(Runnable listener) {
        back2backgroundListener = listener;
    }

    public static Runnable getBack2foregroundListener() {
        return back2foregroundListener;
    }

    public static void setBack2foregroundListener(Runnable listener) {
        back2foregroundListener = listener;
    }

}
