/*
 * At lesson start, creates a fresh SearchRunnable, keeps it on the activity and posts it at once
 * to the same handler.
 */
package com.garviria.ejc.ui.activity

internal class FansLiveLessonDelayRunnable(
    private val consumer: FansLiveLessonComingConsumer
) : Runnable {
    override fun run() {
        consumer.activity.searchRunnable = consumer.activity.SearchRunnable()
        consumer.activity.handler.post(consumer.activity.searchRunnable)
    }
}
