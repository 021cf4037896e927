/*
 * Course detail data holder that extends BaseCourseFeed and implements BaseBodyFeed, so one object
 * can be passed wherever either type is expected. Most fields are protected and can be read
 * directly by subclasses, while followed and attributes are private. Status, sales and type values
 * stay raw strings and are never checked against the value sets noted on the fields. The nested
 * Attributes class maps its offline-session fields to JSON keys through Gson SerializedName, and
 * both constructors pass straight through to the base feed.
 */
package com.garviria.ejc.bean;

import com.google.gson.annotations.SerializedName;
import com.garviria.ejc.model.bean.BaseCourseFeed;
import com.garviria.ejc.model.bean.Subscribe;
import com.garviria.ejc.model.bean.User;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CourseDetailBean extends BaseCourseFeed implements BaseBodyFeed {

    //课程id
    protected long id;
    //课程封面
    protected String thumbnailImg;
    //课程简介图片
    protected String shrinkImg;
    //课程详情图片
    protected String detailImg;
    //课程原价
    protected double originalPrice;


    //课程简介
    protected String introduction;
    //课程名称
    protected String name;
    //课程语音介绍
    protected String voiceIntroduction;
    //课程价格
    protected double price;
    //课程开始时间
    protected long startTime;
    //课程详情
    protected String detail;
    //课程状态 等待开始等 PASSED = '审核通过',\n  UNPASSED = '审核不通过',\n  REVIEWING = '审核中',\n  PRESALE = '预售',\n  PRESALE_END = '预售结束',\n  IN_SALE = '已发售',\n  SALE_END = '销售结束',\n  OVER = '课程结束',\n  INVALID = '已废课程',\n  PRESALE_FAILURE = '预售未通过',\n  CUT_DOWN = '已下架'',
    protected String courseStatus;
    //销售状态 PRICE = '定价',\n  FREE = '免费',\n  VALUE = '委托定价'
    protected String salesStatus;

    //销售方式 VERYYEAR = '每年',\n  HALFYEAR = '半年',\n  QUARTER = '每季度',\n  EVERY = '每月课',\n  SINGLE = '单期课'
    protected String salesWay;

    //课程类型 VIDEO,\n  VOICE,\n  TEXT,\n  COLUMN,离线
    protected String type;
    //发布时间
    protected long publishTime;
    //销售和观看统计信息
    protected CourseMetricsInfo metrics;
    //是否有课程单元
    protected boolean isLesson;
    //标签列表
    protected List<String> tags;

    //主讲老师信息
    protected List<User> teachers;
    //用户是否订阅该课程
    protected Subscribe subscribe;
    //当前单元的课程信息
    protected LessonInfo currentLesson;

    //当前单元课程列表
    protected List<LessonInfo> lessons;

    //课程直播状态
    protected String broadcastStatus;
    //课程热门图标
    protected String hotRecommendImg;

    //课程周期天数
    protected int periodDays;
    /**
     * A second status string kept apart from courseStatus; nothing here keeps the two in step.
     */
    protected String status;
    //服务评分
    protected String serviceRank;

    //绑定的服务
    protected String boundServices;

    protected CoursePeriodInfo coursePeriod;

    protected AppraiseBean appraiseInfo;

    /**
     * Private, unlike most fields, so subclasses reach it only through getFollowed and
     * setFollowed.
     */
    private FollowStatus followed;

    private Attributes attributes;

    /**
     * Both arguments go straight to BaseCourseFeed; content is marked as nullable.
     */
    public CourseDetailBean(@Nullable String content, int mediaType) {
        super(content, mediaType);
    }

    /**
     * Lets the object be created with no arguments, passing null content and media type 0 to the
     * base.
     */
    public CourseDetailBean() {
        super(null, 0);
    }

    public AppraiseBean getAppraiseInfo() {
        return appraiseInfo;
    }

    public void setAppraiseInfo(AppraiseBean appraiseInfo) {
        this.appraiseInfo = appraiseInfo;
    }

    /**
     * The id is a primitive long, so a course built without one reads 0, not null.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVoiceIntroduction() {
        return voiceIntroduction;
    }

    public void setVoiceIntroduction(String voiceIntroduction) {
        this.voiceIntroduction = voiceIntroduction;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public String getShrinkImg() {
        return shrinkImg;
    }

    public void setShrinkImg(String shrinkImg) {
        this.shrinkImg = shrinkImg;
    }

    public String getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(String detailImg) {
        this.detailImg = detailImg;
    }

    /**
     * Prices are doubles, so sums carry binary rounding: 0.1 plus 0.2 gives 0.30000000000000004,
     * and a value needs rounding before display.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Kept separately from price; nothing checks that it is at least price.
     */
    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    /**
     * A raw long stored as given, with no unit conversion; 0 when not set.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Returned unchanged, null included; no mapping to the codes listed on the field happens here.
     */
    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getSalesStatus() {
        return salesStatus;
    }

    public void setSalesStatus(String salesStatus) {
        this.salesStatus = salesStatus;
    }

    public String getSalesWay() {
        return salesWay;
    }

    public void setSalesWay(String salesWay) {
        this.salesWay = salesWay;
    }

    /**
     * The type string is separate from the media type int passed to the base constructor; the two
     * are not linked here.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Also a raw long with no conversion.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public CourseMetricsInfo getMetrics() {
        return metrics;
    }

    public void setMetrics(CourseMetricsInfo metrics) {
        this.metrics = metrics;
    }


    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The same stored-list rule as tags applies to teachers.
     */
    public List<User> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<User> teachers) {
        this.teachers = teachers;
    }

    public Subscribe getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(Subscribe subscribe) {
        this.subscribe = subscribe;
    }

    public String getBroadcastStatus() {
        return broadcastStatus;
    }

    public void setBroadcastStatus(String broadcastStatus) {
        this.broadcastStatus = broadcastStatus;
    }

    /**
     * The accessor names differ from the field name lessons; field-based serializers such as Gson
     * use the name lessons.
     */
    public List<LessonInfo> getLessonInfoList() {
        return lessons;
    }

    public void setLessonInfoList(List<LessonInfo> lessonInfoList) {
        this.lessons = lessonInfoList;
    }

    /**
     * Held apart from the lessons list; setting one does not update the other.
     */
    public LessonInfo getCurrentLesson() {
        return currentLesson;
    }

    public void setCurrentLesson(LessonInfo currentLesson) {
        this.currentLesson = currentLesson;
    }

    public String getHotRecommendImg() {
        return hotRecommendImg;
    }

    public void setHotRecommendImg(String hotRecommendImg) {
        this.hotRecommendImg = hotRecommendImg;
    }

    /**
     * Primitive int, so 0 when not set.
     */
    public int getPeriodDays() {
        return periodDays;
    }

    public void setPeriodDays(int periodDays) {
        this.periodDays = periodDays;
    }

    /**
     * Independent of courseStatus and salesStatus; each holds its own raw string.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceRank() {
        return serviceRank;
    }

    public void setServiceRank(String serviceRank) {
        this.serviceRank = serviceRank;
    }

    public String getBoundServices() {
        return boundServices;
    }

    public void setBoundServices(String boundServices) {
        this.boundServices = boundServices;
    }

    /**
     * The getter keeps the field name isLesson while the setter drops the is prefix; the value is
     * false when unset.
     */
    public boolean isLesson() {
        return isLesson;
    }

    public void setLesson(boolean lesson) {
        isLesson = lesson;
    }

    public CoursePeriodInfo getCoursePeriod() {
        return coursePeriod;
    }

    public void setCoursePeriod(CoursePeriodInfo coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public FollowStatus getFollowed() {
        return followed;
    }

    public void setFollowed(FollowStatus followed) {
        this.followed = followed;
    }

    /**
     * Null until set.
     */
    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Offline session data whose JSON keys come from SerializedName, so renaming a Java field
     * leaves its key unchanged.
     */
    public static class Attributes implements Serializable {
        /**
         * Read from offline_address, not offlineAddress.
         */
        @SerializedName("offline_address")
        private String offlineAddress;
        /**
         * Start and end are raw longs; nothing checks that end comes after start.
         */
        @SerializedName("offline_startTime")
        private long offlineStartTime;
        @SerializedName("offline_endTime")
        private long offlineEndTime;

        public String getOfflineAddress() {
            return offlineAddress;
        }

        public void setOfflineAddress(String offlineAddress) {
            this.offlineAddress = offlineAddress;
        }

        public long getOfflineStartTime() {
            return offlineStartTime;
        }

        public void setOfflineStartTime(long offlineStartTime) {
            this.offlineStartTime = offlineStartTime;
        }

        public long getOfflineEndTime() {
            return offlineEndTime;
        }

        public void setOfflineEndTime(long offlineEndTime) {
            this.offlineEndTime = offlineEndTime;
        }
    }

}
