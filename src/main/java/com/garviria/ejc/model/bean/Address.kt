/*
 * Holds one address record as mutable properties; createTime, defaultAddr, del and id are
 * non-nullable, so each must be supplied at construction, while every other field accepts null.
 */
package com.garviria.ejc.model.bean

/**
 * As a plain class rather than a data class, equality and toString come from Any, not from these
 * fields.
 */
class Address(
        /**
         * 市
         */
        var city: String?,
        /**
         * 创建时间
         */
        var createTime: String,
        /**
         * 默认地址
         */
        var defaultAddr: Boolean,
        /**
         * true代表已删除
         */
        var del: Boolean,
        /**
         * id
         */
        var id: Int,
        /**
         * 联系人
         */
        var name: String?,
        /**
         * 手机号
         */
        var phone: String?,
        /**
         * 详细地址
         */
        var detail: String?,
        /**
         * 区
         */
        var region: String?,
        /**
         * 省
         */
        var province: String?,
        /**
         * 修改时间
         */
        var updateTime: String?,
        /**
         * 用户id
         */
        var userId: String?
)
