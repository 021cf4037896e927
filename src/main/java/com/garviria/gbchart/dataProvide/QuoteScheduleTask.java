/*
 * Runs repeating timers for quote polling on one background HandlerThread. Each timer is a
 * TaskRunnable kept in taskMap under a key built from category, line type and adjustment type.
 * When a timer fires, it calls the listener's onScheduleExecute and, if it has a period, posts
 * itself again. Starting a key that already exists restarts the stored runnable, and cancelling
 * removes its pending posts. cancelAll also stops the thread, which checkHandlerThread recreates
 * on the next start.
 */
package com.garviria.gbchart.dataProvide;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.garviria.gbchart.model.FQType;
import com.garviria.gbchart.model.LineType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 报价定时任务
 */
public class QuoteScheduleTask {
    private static final String TAG = "QuoteScheduleTask";
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Entries are added but never removed here, so a key keeps the delay and period it was first
     * created with for the life of this object.
     */
    private Map<String, TaskRunnable> taskMap = new HashMap<>();
    private OnQuoteScheduleTaskListener listener;

    public interface OnQuoteScheduleTaskListener {
        void onScheduleExecute(String categoryId, LineType lineType, FQType fqType);
    }

    final void setListener(OnQuoteScheduleTaskListener l) {
        listener = l;
    }

    private String getKey(String categoryId, LineType lineType, FQType fqType) {
        // For example, category "A" with BFQ gives "A_" + lineType.value + "_BFQ".
        return categoryId + "_" + lineType.value + "_" + fqType.name();
    }

    /**
     * 开启定时任务
     *
     * @param categoryId
     * @param lineType
     * @param fqType
     * @param delay
     * @param postInLoop 是否循环post
     */
    public void startSchedule(String categoryId, LineType lineType, FQType fqType, long delay, long postInLoop) {
        String key = getKey(categoryId, lineType, fqType);
        TaskRunnable taskRunnable = taskMap.get(key);
        Log.i(TAG, String.format("=====startSchedule=====category: %s, lineType: %s", categoryId, lineType.value));
        // For an existing key, the delay and postInLoop passed in are not used: the stored
        // runnable is unposted and posted again with its original values, which resets its timer.
        if (taskRunnable == null) {
            taskRunnable = new TaskRunnable(categoryId, lineType, fqType, delay, postInLoop);
            taskMap.put(key, taskRunnable);
            startSchedule(taskRunnable);
        } else {
            cancelSchedule(taskRunnable);
            startSchedule(taskRunnable);
        }
    }

    /**
     * Synchronized so that concurrent starts do not each create a thread. A thread that has died
     * or been quit is replaced, and handler is rebound to the new looper.
     */
    private synchronized void checkHandlerThread() {
        if (handlerThread == null || !handlerThread.isAlive()) {
            handlerThread = new HandlerThread("QuoteTaskManager");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private void startSchedule(TaskRunnable taskRunnable) {
        if (taskRunnable != null) {
            checkHandlerThread();
            // The first run comes after delay; the callers here pass the same value for delay and
            // period.
            if (taskRunnable.delay == 0) {
                handler.post(taskRunnable);
            } else {
                handler.postDelayed(taskRunnable, taskRunnable.delay);
            }
        }
    }

    /**
     * Cancels this key's schedule only; the listener stays, so other keys and a later start keep
     * polling.
     */
    public void cancelSchedule(String categoryId, LineType lineType, FQType fqType) {
        String key = getKey(categoryId, lineType, fqType);
        TaskRunnable taskRunnable = taskMap.get(key);
        cancelSchedule(taskRunnable);
    }

    private void cancelSchedule(TaskRunnable taskRunnable) {
        // handler stays null until the first start. removeCallbacks only drops pending posts, so a
        // run already in progress still reposts itself when it finishes.
        if (handler != null && taskRunnable != null) {
            handler.removeCallbacks(taskRunnable);
        }
    }

    public void cancelAll() {
        Iterator<TaskRunnable> iterator = taskMap.values().iterator();
        while (iterator.hasNext()) {
            TaskRunnable runnable = iterator.next();
            cancelSchedule(runnable);
        }

        // Quitting the looper drops any remaining messages; the TaskRunnables stay in taskMap, so
        // a later start reuses them on a new thread.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    public class TaskRunnable implements Runnable {
        private String categoryId;
        private LineType lineType;
        private FQType fqType;
        private long delay;
        private long period;

        /**
         * delay is the wait before the first run and postInLoop the wait between later runs; a
         * period of 0 means a single run.
         */
        public TaskRunnable(String categoryId, LineType lineType, FQType fqType, long delay, long postInLoop) {
            this.categoryId = categoryId;
            this.lineType = lineType;
            this.fqType = fqType;
            this.delay = delay;
            this.period = postInLoop;
        }

        /**
         * One-shot form: with period 0, run does not repost.
         */
        public TaskRunnable(String categoryId, LineType lineType, FQType fqType, long delay) {
            this(categoryId, lineType, fqType, delay, 0);
        }

        public void doAction() {
            if (listener != null) {
                listener.onScheduleExecute(categoryId, lineType, fqType);
            }
        }

        @Override
        public final void run() {
            doAction();

            // Reads the current handler field, so after the thread has been recreated the runnable
            // reposts on the latest handler.
            if (period > 0 && handler != null) {
                handler.postDelayed(this, period);
            }
        }
    }
}
