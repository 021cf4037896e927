package com.garviria.ejc.bean;

/**
 * Body of a course subscription: the course's id.
 */
public class CourseIdInputBody {
    /**
     * Sent as the request body by field name, so renaming it changes the JSON.
     */
    private long courseId;

    public CourseIdInputBody(long courseId) {
        this.courseId = courseId;
    }
}
