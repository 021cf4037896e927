/*
 * Community data holder used as a multi-type list item. It carries owner, membership, metrics,
 * service rank and reminder times, and getItemType picks the row style from the nullable
 * isShowLong flag. Apart from that choice, every accessor simply stores or returns its field.
 */
package com.garviria.ejc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garviria.ejc.model.bean.Membership;
import com.garviria.ejc.model.bean.User;

public class CommunityInfo implements MultiItemEntity {

    /**
     * The two codes getItemType can return.
     */
    public final static int BRIEF = 1;
    public final static int VERBOSE = 2;

    //是否以详情样式展示，为空时按简介样式
    private Boolean isShowLong;

    private String id;
    //所用者信息
    private User owner;
    //所属社群
    private Membership membership;
    //对应的统计信息
    private MetricsInfo metrics;
    //服务评分
    private String serviceRank;
    //动态提醒
    private DynamicRemindedInfo dynamicReminded;


    @Override
    public int getItemType() {
        // Null and false both give BRIEF, and only true gives VERBOSE. The null check comes first
        // because unboxing a null Boolean throws NullPointerException.
        return isShowLong != null ? isShowLong ? VERBOSE : BRIEF : BRIEF;
    }

    public Boolean getShowLong() {
        return isShowLong;
    }

    /**
     * Passing null gives the brief style, the same as false.
     */
    public void setShowLong(Boolean showLong) {
        isShowLong = showLong;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public Membership getMembership() {
        return membership;
    }

    public void setMembership(Membership membership) {
        this.membership = membership;
    }

    public MetricsInfo getMetrics() {
        return metrics;
    }

    public void setMetrics(MetricsInfo metrics) {
        this.metrics = metrics;
    }

    public String getServiceRank() {
        return serviceRank;
    }

    public void setServiceRank(String serviceRank) {
        this.serviceRank = serviceRank;
    }

    public DynamicRemindedInfo getDynamicReminded() {
        return dynamicReminded;
    }

    public void setDynamicReminded(DynamicRemindedInfo dynamicReminded) {
        this.dynamicReminded = dynamicReminded;
    }
}
