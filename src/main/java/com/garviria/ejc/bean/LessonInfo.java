/*
 * Lesson unit data holder that also works as a multi-type list item: getItemType maps the
 * broadcastStatus string to one of three codes, for live, ended or waiting. The other fields (ids,
 * names, times, video and room identifiers, teachers and two metrics objects) are stored and
 * returned as given. Two metrics shapes exist side by side: metrics uses the shared
 * CourseMetricsInfo, while lessonMetrics uses the nested LessonMetrics with its own pair of
 * counters.
 */
package com.garviria.ejc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garviria.ejc.model.bean.User;

import java.io.Serializable;
import java.util.List;

/**
 * 课程单元信息
 */

public class LessonInfo implements Serializable, MultiItemEntity {

    /**
     * 直播中
     */
    public final static int TYPE_LIVING = 1;
    /**
     * 直播结束
     */
    public final static int TYPE_LIVE_OVER = 2;
    /**
     * 等待直播
     */
    public final static int TYPE_WAIT_LIVE = 3;

    //单元id
    private long id;
    //单元名称
    private String name;
    //单元开始时间
    private long startTime;
    //单元的视频Url
    private String videoUrl;
    /**
     * Kept as a String, unlike the long id and courseId.
     */
    private String webcastId;
    //单元的直播状态
    private String broadcastStatus;
    //单元主要老师
    private List<User> teachers;
    //单元的统计信息
    private CourseMetricsInfo metrics;
    //直播房间id
    private String roomid;
    private String openFrontImp;
    //对应课程的id
    private long courseId;
    // 课程类型
    private String type;
    /**
     * A single teacher held alongside the teachers list; nothing keeps the two in step.
     */
    private User teacher;
    //弹幕时间基线
    private String pgmtime;
    //单元统计
    private LessonMetrics lessonMetrics;
    //课程名称
    private String courseName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWebcastId() {
        return webcastId;
    }

    public void setWebcastId(String webcastId) {
        this.webcastId = webcastId;
    }

    /**
     * Setting this changes what getItemType returns on its next call.
     */
    public String getBroadcastStatus() {
        return broadcastStatus;
    }

    public void setBroadcastStatus(String broadcastStatus) {
        this.broadcastStatus = broadcastStatus;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<User> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<User> teachers) {
        this.teachers = teachers;
    }

    public CourseMetricsInfo getMetrics() {
        return metrics;
    }

    public void setMetrics(CourseMetricsInfo metrics) {
        this.metrics = metrics;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getOpenFrontImp() {
        return openFrontImp;
    }

    public void setOpenFrontImp(String openFrontImp) {
        this.openFrontImp = openFrontImp;
    }

    /**
     * Links to the owning course by id only; courseName is a separate copy of its name, and
     * nothing keeps the two consistent.
     */
    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public User getTeacher() {
        return teacher;
    }

    public void setTeacher(User teacher) {
        this.teacher = teacher;
    }

    public String getPgmtime() {
        return pgmtime;
    }

    public void setPgmtime(String pgmtime) {
        this.pgmtime = pgmtime;
    }

    public LessonMetrics getLessonMetrics() {
        return lessonMetrics;
    }

    public void setLessonMetrics(LessonMetrics lessonMetrics) {
        this.lessonMetrics = lessonMetrics;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * The match is exact and case-sensitive. "RECORD" and "OVER" both count as ended; a missing
     * status takes the default.
     */
    @Override
    public int getItemType() {
        // Null becomes the empty string first, because switching on a null String throws
        // NullPointerException.
        switch (broadcastStatus == null ? "" : broadcastStatus) {
            case "LIVE":
                // Gives 1.
                return TYPE_LIVING;
            case "RECORD":
            case "OVER":
                return TYPE_LIVE_OVER;
            // Only this exact spelling maps to waiting, code 3.
            case "NUSTART":
                return TYPE_WAIT_LIVE;
            default:
                // Unknown values count as live, not as waiting; for example, the empty string from
                // a null status returns 1.
                return TYPE_LIVING;
        }
    }

    /**
     * Lesson-specific counters, separate from the CourseMetricsInfo in metrics, so either one may
     * be set while the other is null.
     */
    public static class LessonMetrics implements Serializable {
        /**
         * 主文章的观看人数
         */
        private int watchCount;
        /**
         * 音频课的播放人数
         **/
        private int pvWatchCount;

        public int getWatchCount() {
            return watchCount;
        }

        public void setWatchCount(int watchCount) {
            this.watchCount = watchCount;
        }

        public int getPvWatchCount() {
            return pvWatchCount;
        }

        public void setPvWatchCount(int pvWatchCount) {
            this.pvWatchCount = pvWatchCount;
        }
    }
}
