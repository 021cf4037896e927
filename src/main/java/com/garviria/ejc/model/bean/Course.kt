package com.garviria.ejc.model.bean

import java.io.Serializable

/**
 * 课程. （产品）
 */
data class Course(
        val id: Long = -1,
        /**
         * 标题
         */
        val name: String,
        /**
         * 缩略图
         */
        val thumbnailImg: String?,
        /**
         * 详情图
         */
        val detailImg: String?,
        /**
         * 价格
         */
        val price: Double,
        /**
         * 起始时间
         */
        val startTime: Long,
        /**
         * 简介
         */
        val detail: String,
        /**
         * 最新状态(决定按钮的显示)
         */
        val courseStatus: String,
        /**
         * 类别
         */
        val type: String,
        /**
         * 标签
         */
        val tags: List<String>,
        /**
         * 发布时间
         */
        val publishTime: Long,
        /**
         * 指标
         */
        val metrics: Metrics?,
        /**
         * 老师
         */
        val teachers: List<User>?,
        /**
         * 周期天数
         */
        val periodDays: Int,
        /**
         * 状态
         */
        val status: String,
        /**
         * 服务等级
         */
        val serviceRank: String,
        val boundServices: String,
        /**
         * 主要参数(属性)
         */
        val attributes: Attributes,
        /**
         * 订阅等信息
         */
        val subscribe: Subscribe,
        val time: Long = 0
) : Serializable
