/*
 * Course feed entry of lessons. inType and typeName are only passed to BaseCourseFeed, in the
 * order typeName then inType.
 */
package com.garviria.ejc.model.bean

import com.garviria.ejc.bean.LessonInfo

class OpenLessonsBean(val courseId: Long?, val data: List<LessonInfo>?, inType: Int?, typeName: String?) : BaseCourseFeed(typeName, inType)
