package com.garviria.ejc.bean;

/**
 * A lesson on today's schedule (or the open lesson living or coming next).
 */
public class TodayLessonInfo extends LessonInfo {
}
