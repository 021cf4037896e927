/*
 * Handles the lesson lookup response. On ret "0" it stores the lesson and, if the lesson starts in
 * the future, schedules FansLiveLessonDelayRunnable on the activity's handler for the start time.
 * A "404" is only logged, and any other code goes to onNetFailure.
 */
package com.garviria.ejc.ui.activity

import com.blankj.utilcode.util.LogUtils
import com.garviria.ejc.bean.TodayLessonInfo
import com.garviria.ejc.model.bean.HttpResp
import io.reactivex.functions.Consumer

internal class FansLiveLessonComingConsumer(val activity: FansLiveActivity) :
    Consumer<HttpResp<TodayLessonInfo?>> {
    override fun accept(resp: HttpResp<TodayLessonInfo?>) {
        when (resp.ret) {
            "0" -> {
                activity.lessonInfo = resp.info
                // A null lesson returns early. With startTime 10000 ms after now, the runnable is
                // posted after 10000 ms.
                val delayMillis =
                    activity.lessonInfo?.run {
                        this.startTime - System.currentTimeMillis()
                    } ?: return
                // A lesson that has already started gives a zero or negative delay, so nothing is
                // scheduled.
                if (delayMillis > 0L) {
                    activity.handler.postDelayed(
                        FansLiveLessonDelayRunnable(this),
                        delayMillis
                    )
                }
            }
            "404" -> LogUtils.e(activity.TAG, resp.ret)
            else -> activity.onNetFailure(resp.ret)
        }
    }
}
