/*
 * Community statistics holder with five int counters and a double rate, each defaulting to 0 and
 * stored as given. Unlike CourseMetricsInfo, this class does not implement Serializable.
 */
package com.garviria.ejc.bean;

public class MetricsInfo {


    //成员数
    private int memberCount;
    //动态类型常规文章数
    private int normalArticleCount;
    //动态简报数
    private int briefArticleCount;
    //动态类型问答数
    private int qaCount;
    //课程数
    private int courseCount;
    //入住率
    private double rate;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getNormalArticleCount() {
        return normalArticleCount;
    }

    public void setNormalArticleCount(int normalArticleCount) {
        this.normalArticleCount = normalArticleCount;
    }

    public int getBriefArticleCount() {
        return briefArticleCount;
    }

    public void setBriefArticleCount(int briefArticleCount) {
        this.briefArticleCount = briefArticleCount;
    }

    public int getQaCount() {
        return qaCount;
    }

    public void setQaCount(int qaCount) {
        this.qaCount = qaCount;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    /**
     * A double kept as given; whether it is a fraction such as 0.85 or a percentage such as 85 is
     * not fixed here.
     */
    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
