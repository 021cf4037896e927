/*
 * String constants that name analytics events or click element ids, sent unchanged as the value to
 * the analytics SDK. SensorsUtils uses SENSORS_EVENT_BUY_JOIN_NOW and SENSORS_EVENT_PAY_IMMEDIATE
 * as the "$element_id" of a "$AppClick" event. Any of the others can be passed to
 * SensorsUtils.track or SensorsUtils.trackClick. Two naming styles are mixed: CamelCase values
 * such as "ClickTabMe" and hyphenated lowercase values such as "mine-orders". Collected data is
 * keyed by the string value, not the Kotlin name, so changing a value splits the reports for that
 * event.
 */
package com.garviria.ejc.utils

// 点击微信
const val SENSORS_EVENT_ClickWechatInLogin: String = "ClickWechatInLogin"
// 点击手机
const val SENSORS_EVENT_ClickSMSInLogin: String = "ClickSMSInLogin"


// 点击行情
const val SENSORS_EVENT_ClickTabMarket: String = "ClickTabMarket"
// 点击直播
const val SENSORS_EVENT_ClickTabLiving: String = "ClickTabLiving"
// 点击选股
const val SENSORS_EVENT_ClickTabGetstock: String = "ClickTabGetstock"
// 点击粉丝
const val SENSORS_EVENT_ClickTabFans: String = "ClickTabFans"
// 点击我的
const val SENSORS_EVENT_ClickTabMe: String = "ClickTabMe"


// 点击直播间banner
const val SENSORS_EVENT_ClickBannerInLiving: String = "ClickBannerInLiving"
// 文章页点击获取手机号
const val SENSORS_EVENT_ClickGetphoneInArticle: String = "ClickGetphoneInArticle"
// 视频页点击获取手机号
const val SENSORS_EVENT_ClickGetphoneInVideo: String = "ClickGetphoneInVideo"
// 行情页点击ai问股
const val SENSORS_EVENT_ClickAIInMarket: String = "ClickAIInMarket"
// 个股页点击ai问股
const val SENSORS_EVENT_ClickAIInStock: String = "ClickAIInStock"
// 自选列表点击ai问股
const val SENSORS_EVENT_ClickAIInOptionallist: String = "ClickAIInOptionallist"
// 选股页点击添加微信
const val SENSORS_EVENT_ClickAddwxInGetstock: String = "ClickAddwxInGetstock"
// 粉丝页点击主线
const val SENSORS_EVENT_ClickMainlineInFans: String = "ClickMainlineInFans"
// 粉丝页点击语音
const val SENSORS_EVENT_ClickVoiceInFans: String = "ClickVoiceInFans"
// 主线页点击添加微信
const val SENSORS_EVENT_ClickAddwxInMainline: String = "ClickAddwxInMainline"



// 点击直播, 文章列表, 文章点击
const val SENSORS_EVENT_ClickArticleInLiving: String = "ClickArticleInLiving"
// 点击文章列表
const val SENSORS_EVENT_ClickArticleInList: String = "ClickArticleInList"
// 节目列表点击往期
const val SENSORS_EVENT_ClickPreviousInPrograms: String = "ClickPreviousInPrograms"
// 点击直播节目
const val SENSORS_EVENT_ClickProgramInLiving: String = "ClickProgramInLiving"
// 我的页面点击选股
const val SENSORS_EVENT_ClickGetstockInMe: String = "ClickGetstockInMe"
// 我的页面点击消息
const val SENSORS_EVENT_ClickMessageInMe: String = "ClickMessageInMe"
// 同意购买协议
const val SENSORS_EVENT_BUY_AGREE_ACCORDS: String = "buy-agree-accords"
// 点击立即购买 buy-join-now
const val SENSORS_EVENT_BUY_JOIN_NOW: String = "buy-join-now"



/**
 * Only the string value is sent, so this constant can be renamed in Kotlin without affecting the
 * collected data, but its value cannot.
 */
const val SENSORS_EVENT_ClickSMSInGetphone: String = "ClickSMSInGetphone"


/**
 * This value and the next differ only by their suffix, so the analytics side counts them as two
 * separate ids.
 */
const val SENSORS_EVENT_ADD_FAVORITE_BTN: String = "add-favorite-btn"
const val SENSORS_EVENT_ADD_FAVORITE_SEARCH: String = "add-favorite-search"

// 问股
const val SENSORS_EVENT_ASK_STOCK: String = "ask-stock"

// 立即支付（多个渠道）
const val SENSORS_EVENT_PAY_IMMEDIATE: String = "pay-immediate"
// 阿里支付
const val SENSORS_EVENT_PAY_ALIPAY: String = "pay-alipay"
// 微信支付
const val SENSORS_EVENT_PAY_WECHAT: String = "pay-wechat"
// 线下支付
const val SENSORS_EVENT_PAY_OFFLINE: String = "pay-offlinepay"
/**
 * The verification-code pair is reported under these exact strings, so matching them in the data
 * needs the full values.
 */
const val SENSORS_EVENT_GET_VERIFICATION_CODE: String = "get-verification-code"
/**
 * The value begins with "handleSubmit-", as SENSORS_EVENT_QUES_SUBMIT does, so searches must use
 * that text rather than the word in the constant name.
 */
const val SENSORS_EVENT_SUBMIT_VERIFICATION_CODE: String = "handleSubmit-verification-code"

// 点击我的
const val SENSORS_EVENT_MINE_MINE: String = "mine-mine"
// 点击查看风险等级
const val SENSORS_EVENT_MINE_RISK_LEVEL: String = "mine-risk-level"
// 查看我的订单
const val SENSORS_EVENT_MINE_ORDERS: String = "mine-orders"
// 意见反馈
const val SENSORS_EVENT_MINE_ADVISE: String = "mine-advise"
// 关于我们
const val SENSORS_EVENT_MINE_ABOUTUS: String = "mine-aboutus"

// 问题描述填写框,失去焦点触发
const val SENSORS_EVENT_QUES_CONTENT: String = "ques-content"
// 问题涉及股票点击触发
const val SENSORS_EVENT_QUES_STOCK_MENTIONED: String = "ques-stock-mentioned"
// 提交点击(问题大功告成)触发
const val SENSORS_EVENT_QUES_SUBMIT: String = "ques-handleSubmit"
