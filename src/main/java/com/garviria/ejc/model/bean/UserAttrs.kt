/*
 * Serializable set of optional user attributes. Every field has an initializer, so a no-argument
 * instance is valid. A companion helper maps risk-grade codes to their labels.
 */
package com.garviria.ejc.model.bean

import java.io.Serializable

class UserAttrs : Serializable {
    var vedioURL: String? = null
    var courseCount: Int = 0
    var rate: Int = 0
    var registrationNumber: String? = null
    var industryNumber: String? = null
    var intro: String? = null
    var memberCount: Int = 0
    var introduction: String? = null
    var height: String? = null
    var phone: String? = null
    var phoneSecret: String? = null
    var realName: String? = null
    var riskStatus: String? = null
    var fanGroupId: String? = null
    var hasFanGroup: Boolean? = null
    var hasInvestTheme: Boolean? = null
    var newsNum: Int? = 0

    var riskGrade: String? = null
    /**
     * Example: getRiskTypeDesc("3") returns 稳健型, while null or any code outside "1"-"5" returns an
     * empty string.
     */
    companion object {

        /**
         * 根据风险等级字段获取对应描述
         * @param riskType 风险等级,取值1-5,其他值返回空串
         */
        fun getRiskTypeDesc(riskType: String?) = when (riskType) {
            "1" -> "保守型"
            "2" -> "谨慎型"
            "3" -> "稳健型"
            "4" -> "积极型"
            "5" -> "激进型"
            else -> ""
        }
    }
    /**
     * These four are val with null initializers, so Kotlin code cannot set them after
     * construction.
     */
    val imSdkAppId:String? = null
    val userImSig:String? = null
    val userImIdentifier:String? = null
    val salesImIdentifier:String? = null
    var hasStrategyAbility:Boolean = false  //是否有策略能力
    var organization:String? = null
    var addSalesWechatFlag:Boolean = false
}
