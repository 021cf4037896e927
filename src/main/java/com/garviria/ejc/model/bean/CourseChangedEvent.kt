/*
 * Carries one integer, num, which defaults to zero when omitted.
 */
package com.garviria.ejc.model.bean

class CourseChangedEvent(val num: Int = 0)
