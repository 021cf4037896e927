/*
 * Immutable record of one course: images, price, start and publish times, description, tags,
 * metrics, teachers, status, services and an optional subscription.
 */
package com.garviria.ejc.model.bean

/**
 * Only subscribe may be null, so readers must handle its absence; price and startTime default to
 * zero.
 */
data class Detail(
    val id: Long,
    val name: String,
    val thumbnailImg: String,//头图
    val detailImg: String,//详情图片
    val price: Double  = 0.0,
    val startTime: Long = 0L,
    val detail: String,
    val courseStatus: String,
    val type: String,
    val tags: List<String>,
    val publishTime: Long,
    val metrics: Metrics,
    val teachers: List<User>,//课程老师
    val periodDays: Int,
    val status: String,
    val serviceRank: String,
    val boundServices: String,
    val attributes: Attributes,
    val subscribe: Subscribe?
)
