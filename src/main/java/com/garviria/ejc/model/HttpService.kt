/*
 * Describes the app's HTTP API as a Retrofit interface. Each method maps one HTTP verb and
 * relative path to a call that returns an RxJava Flowable. Its parameters fill @Path segments,
 * @Query strings or a JSON @Body. Most replies come in the HttpResp, HttpListResp or
 * HttpListInfoResp wrappers, while some come back as a raw JSONObject or as a type used only by
 * that endpoint. Paged lists share one pattern: Kotlin default arguments work out offset and limit
 * from a page index at the call site, so callers normally pass only the page. Methods marked
 * @Scope carry a baseUrl key, which sets them apart from the unannotated methods.
 */
package com.garviria.ejc.model

import com.dx168.retrofit.router.Scope
import com.garviria.ejc.bean.AppraiseBean
import com.garviria.ejc.bean.CommentInfo
import com.garviria.ejc.bean.CommentRequestBody
import com.garviria.ejc.bean.CommunityArticle
import com.garviria.ejc.bean.CommunityFeeds
import com.garviria.ejc.bean.CommunityFeedsInfo
import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.bean.CommunityQuestion
import com.garviria.ejc.bean.CourseDetailBean
import com.garviria.ejc.bean.CourseIdInputBody
import com.garviria.ejc.bean.GetSchemeBean
import com.garviria.ejc.bean.InfoStreamList
import com.garviria.ejc.bean.LessonInfo
import com.garviria.ejc.bean.LikeRequestBody
import com.garviria.ejc.bean.LikeStatus
import com.garviria.ejc.bean.LiveStreamInfo
import com.garviria.ejc.bean.LookNum
import com.garviria.ejc.bean.QuestionInfo
import com.garviria.ejc.bean.ServicePacketBean
import com.garviria.ejc.bean.ServicePacketData
import com.garviria.ejc.bean.TodayLessonInfo
import com.garviria.ejc.bean.UserIds
import com.garviria.ejc.bean.resp.ADSBean
import com.garviria.ejc.bean.stock.FavorItemBean
import com.garviria.ejc.bean.stock.Stock
import com.garviria.ejc.model.bean.Address
import com.garviria.ejc.model.bean.AgreementResp
import com.garviria.ejc.model.bean.AuthRes
import com.garviria.ejc.model.bean.BindingGetuiReq
import com.garviria.ejc.model.bean.BindingPhoneReq
import com.garviria.ejc.model.bean.Code
import com.garviria.ejc.model.bean.CodeResp
import com.garviria.ejc.model.bean.CouponInfo
import com.garviria.ejc.model.bean.Course
import com.garviria.ejc.model.bean.FeedbackReq
import com.garviria.ejc.model.bean.FeedbackType
import com.garviria.ejc.model.bean.HttpListInfoResp
import com.garviria.ejc.model.bean.HttpListResp
import com.garviria.ejc.model.bean.HttpResp
import com.garviria.ejc.model.bean.InvestMainLine
import com.garviria.ejc.model.bean.InvestReport
import com.garviria.ejc.model.bean.KeyValueBody
import com.garviria.ejc.model.bean.LoginBody
import com.garviria.ejc.model.bean.OfflinePayReq
import com.garviria.ejc.model.bean.OpenLessonsBean
import com.garviria.ejc.model.bean.Order
import com.garviria.ejc.model.bean.PhoneSecret
import com.garviria.ejc.model.bean.SalesInfo
import com.garviria.ejc.model.bean.SinaBean
import com.garviria.ejc.model.bean.SinaData
import com.garviria.ejc.model.bean.SmsVerifyReq
import com.garviria.ejc.model.bean.Token
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.bean.UserActivityBody
import com.garviria.ejc.model.bean.XpushResp

import io.reactivex.Flowable

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * HTTP 接口
 */
interface HttpService {
    companion object {
        /**
         * Default page size for the paged endpoints, used both as the default limit and as the
         * multiplier for offset. For example, page = 3 sends __page=3, offset=30 and limit=10.
         * Some endpoints use their own sizes instead: 100 in getTeacherCoursesByType, 15 in
         * getInfoStream and 3 in getTeacherOpenLessons. Because Retrofit only sees the declared
         * parameters, Java callers and anyone passing an explicit offset must keep offset equal to
         * page times limit themselves.
         */
        const val DEFAULT_PAGE_SIZE = 10
        /**
         * Used as a query parameter name, not a value. login sends it as skip_handle_401=true by
         * default, since true.toString() gives "true", so the flag travels in the request URL
         * itself. The code that reads this flag is not declared in this interface.
         */
        const val SKIP_HANDLE_401 = "skip_handle_401"
    }

    /**
     * When type is null Retrofit leaves the parameter out, so the request carries no type filter.
     * A list such as ["A", "B"] is sent as type=A&type=B, one repeated parameter per element. The
     * reply is a single HttpResp wrapping a plain list with no paging fields.
     */
    @GET("courses/openlessons")
    fun getOpenLessons(@Query("type") type: ArrayList<String>? = null): Flowable<HttpResp<List<LessonInfo>>>

    //轮播图
    @GET("frontpage/ads/{location}")
    fun homeBanner(@Path("location") location: String?): Flowable<HttpResp<List<ADSBean>>>

    /**
     * 微信授权登录回调
     */
    @Scope(baseUrl = "oauth_api")
    @GET("client-callback/wechat/bzcj-app")
    fun wechatAuth(@Query("code") code: String?, @Query("t_appMarket") channel: String?): Flowable<AuthRes>

    /**
     * 登录
     */
    @POST("login")
    fun login(@Body req: LoginBody?, @Query(SKIP_HANDLE_401) skip401: String = true.toString()): Flowable<HttpResp<AuthRes>>

    /**
     * 获取服务包数据、推荐课程数据
     */
    @GET("courses/teachers/{teacher-id}")
    fun getTeacherCourses(@Path("teacher-id") teacherId: String?): Flowable<HttpResp<ServicePacketBean>>

    /**
     * 获取我的基本信息
     */
    @GET("me")
    fun getUserInfo(@Query("_token") token: String? = ""): Flowable<HttpResp<User>>

    /**
     * 获取自己的课程
     */
    @GET("my-courses")
    fun getMyCourses(@Query("__page") page: Int = 0,
                     @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                     @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<Course>>


    /**
     * 获取指定课程的详细信息
     */
    @GET("courses/{course-id}")
    fun getCourseDetail(@Path("course-id") courseId: Long?): Flowable<HttpResp<CourseDetailBean>>


    /**
     * 获取课程所有课
     */
    @GET("courses/{course-id}/lessons")
    fun getCourseLessons(@Path("course-id") courseId: Long?,
                         @Query("order") order: String?,
                         @Query("__page") page: Int = 0,
                         @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                         @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<LessonInfo>>

    /**
     * 获取系列课所有课
     */
    @GET("courses/{course-id}/SERIES/lessons")
    fun getMethodCourseLessons(@Path("course-id") courseId: Long?,
                         @Query("order") order: String?,
                         @Query("__page") page: Int = 0,
                         @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                         @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<LessonInfo>>


    /**
     * 获取普通课所有课
     */
    @GET("courses/{course-id}/HOT/lessons")
    fun getHotCourseLessons(@Path("course-id") courseId: Long?,
                         @Query("order") order: String?,
                         @Query("__page") page: Int = 0,
                         @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                         @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<CourseDetailBean>>

    //获取验证码
    @GET("sms-verify")
    fun getSms(@Query("phone") phone: String?, @Query("usage") usage: String): Flowable<HttpResp<Token>>

    //获取验证码
    @GET("sms-verify")
    fun getSms(@Query("phone") phone: String?, @Query("usage") usage: String = "binding", @Query("voice") voice: Boolean = false): Flowable<HttpResp<Token>>

    //验证验证码
    @POST("sms-verify")
    fun verifySms(@Body req: SmsVerifyReq?): Flowable<HttpResp<Code>>

    //绑定手机号
    @POST("my-profile/phone")
    fun bindingPhone(@Body req: BindingPhoneReq?): Flowable<HttpResp<PhoneSecret>>

    //个推绑定
    @Scope(baseUrl = "xpush_api")
    @POST("api/bzcj/device/token/binding")
    fun bindGeTui(@Body req: BindingGetuiReq?): Flowable<XpushResp>

    //个推解绑
    @Scope(baseUrl = "xpush_api")
    @DELETE("api/bzcj/device/token/binding")
    fun unBindGeTui(@Query("userId") userId: String?, @Query("deviceToken") deviceToken: String?): Flowable<XpushResp>

    /**
     * Sends a single query parameter p and returns a bare CodeResp, not an HttpResp, so success
     * has to be read from CodeResp's own fields. A null p makes Retrofit omit the parameter rather
     * than send an empty one.
     */
    @GET("stock/api/gptg/updatexgtuserinfo.do")
    fun verifyIdNumber(@Query("p") p: String?): Flowable<CodeResp>

    //股票协议验证
    @GET("stock/api/gptg/queryorderdetail.do")
    fun checkAgreement(@Query("p") p: String?): Flowable<AgreementResp>


    /**
     * 举报
     */
    @POST("complaints")
    fun complaint(@Body feedbackReq: FeedbackReq?): Flowable<JSONObject>

    /**
     * 获取所有举报类型
     */
    @GET("complaints/all-reasons")
    fun getAllReasons(): Flowable<HttpListResp<FeedbackType>>


    /**
     * 获取微信添加老师配置
     */
    @GET("configs/wechat-add-contact-method/bzcj")
    fun getScheme(): Flowable<HttpResp<GetSchemeBean>>


    /**
     * 评分
     */
    @POST("my-courses/my-subscriptions/{subscription-id}/score")
    fun appraise(@Path("subscription-id") subscription_id: Long?, @Body appraiseBean: AppraiseBean?): Flowable<JSONObject>

    /**
     * 修改评分
     */
    @PUT("my-courses/my-subscriptions/{subscription-id}/score")
    fun modifyAppraise(@Path("subscription-id") subscription_id: Long?, @Body appraiseBean: AppraiseBean?): Flowable<JSONObject>

    /**
     * 点赞评论
     */
    @POST("likes")
    fun addLike(@Body likeRequestBody: LikeRequestBody?): Flowable<HttpResp<LikeStatus>>

    /**
     * 取消点赞评论
     */
    @DELETE("likes")
    fun cancelLike(@Query("objectId") objectId: String?, @Query("objectType") objectType: String?): Flowable<HttpResp<LikeStatus>>


    /**
     * 发表评论
     */
    @POST("comments/{object-type}/{object-id}")
    fun sendComment(@Path("object-type") type: String?, @Path("object-id") id: String?, @Body commentRequestBody: CommentRequestBody?): Flowable<HttpResp<CommentInfo>>

    /**
     *  获取评论列表
     */
    @GET("comments/{subject-type}/{subject-id}")
    fun getComments(@Path("subject-id") subjectId: String?, @Path("subject-type") subjectType: String?,
                    @Query("timestamp") timestamp: Long, @Query("limit") limit: Int): Flowable<HttpResp<ArrayList<CommentInfo>>>

    /**
     * 上报用户活动
     */
    @POST("user-activities")
    fun reportUserActivities(@Body body: UserActivityBody?): Flowable<HttpResp<String>>

    /**
     * 直播流地址
     */
    @GET("lessons/{id}/webcast-streams")
    fun getLiveStream(@Path("id") lessonId: Long?): Flowable<HttpResp<LiveStreamInfo>>

    /**
     *获取在线人数
     */
    @GET("courses/{course-id}/lessons/{lesson-id}/audiences")
    fun getTotalPeopleOnline(@Path("course-id") courseId: Long?, @Path("lesson-id") lessonId: Long?): Flowable<HttpResp<LookNum>>

    /**
     * 获取服务包配置文件
     */
    @GET("configs/{key}")
    fun getConfigFile(@Path("key") key: String?): Flowable<HttpResp<ServicePacketData>>

    /**
     * Fills two path segments, unlike getConfigFile, which fills only one under configs/. The
     * reply is an untyped JSONObject, so callers read the fields by name and no bean checks their
     * shape. A null module or id makes Retrofit throw when the request is built, because path
     * values must not be null.
     */
    @GET("configs/{module}/{id}")
    fun getConfigsByModule(@Path("module") module: String?, @Path("id") id: String?): Flowable<JSONObject>

    /**
     * 获取社区文章
     */
    @GET("{type}/{article-id}")
    fun getCommunityArticle(@Path("type") type: String?, @Path("article-id") articleId: String?): Flowable<HttpResp<CommunityArticle>>

    /**
     * 获取通知详情
     */
    @GET("{type}/{article-id}")
    fun getCommunityFeeds(@Path("type") type: String?, @Path("article-id") articleId: String?): Flowable<HttpResp<CommunityFeeds>>

    /**
     * 获取社区简介
     */
    @GET("communities/{id}")
    fun getCommunityInfo(@Path("id") id: String?): Flowable<HttpResp<CommunityInfo>>

    /**
     * 获取社区列表
     */
    @GET("communities")
    fun communityListInfo(@Query("offset") offset: Int,
                          @Query("limit") limit: Int): Flowable<HttpListInfoResp<CommunityInfo>>
    /**
     * 获取社区信息列表
     */
    @GET("communities/{id}/feeds")
    fun getCommunityDeeds(@Path("id") id: String?,
                          @Query("types") types: ArrayList<String>?,
                          @Query("timestamp") timestamp: ArrayList<Long>?,
                          @Query("newer") newer: Boolean,
                          @Query("contentTypes") contentTypes: ArrayList<String>?,
                          @Query("limit") limit: Int): Flowable<HttpListInfoResp<CommunityFeedsInfo>>


    /**
     * 提问
     */
    @POST("qas")
    fun postQuestion(@Body questionInfo: QuestionInfo?): Flowable<JSONObject>

    /**
     * 获取问答详情
     */
    @GET("qas/{qa-id}")
    fun getCommunityQuestion(@Path("qa-id") qaId: String?): Flowable<HttpResp<CommunityQuestion>>

    /**
     * 收藏课程
     */
    @POST("my-courses")
    fun subCourse(@Body courseIdInputBody: CourseIdInputBody?): Flowable<HttpResp<Order>>

    /**
     * 获取相关课程
     */
    @GET("courses/{course-id}/relevant")
    fun getRelevantCourse(@Path("course-id") courseId: Long?,
                          @Query("name") teacherName: String?,
                          @Query("__page") page: Int = 0,
                          @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                          @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListResp<CourseDetailBean>>

    /**
     * 获取今日排课课程
     */
    @GET("my-lessons")
    fun getTodayCourseLessons(): Flowable<HttpListInfoResp<TodayLessonInfo>>

    /**
     *  获取deeds(资讯)列表
     */
    @GET("bzcj-feeds")
    fun getInfoStream(@Query("teacherId") teacherId: String?,
                      @Query("types") types: ArrayList<String>?,
                      @Query("timestamp") timestamp: Long?,
                      @Query("limit") limit: Int = 15): Flowable<InfoStreamList>

    /**
     * 添加收藏
     */
    @PUT("my-favorites/{target-type}/{target-id}")
    fun addAttention(@Path("target-id") targetId: String?, @Path("target-type") targetType: String?): Flowable<JSONObject>

    /**
     * 取消收藏
     */
    @DELETE("my-favorites/{target-type}/{target-id}")
    fun cancelAttention(@Path("target-id") targetId: String?, @Path("target-type") targetType: String?): Flowable<JSONObject>

    /**
     * 社群销售信息
     */
    @GET("my-sales")
    fun getSalesInfo(): Flowable<HttpResp<SalesInfo>>

    /**
     * Uses the "wechat_link_api" scope key and returns a raw JSONObject. Retrofit URL-encodes the
     * departmentDistrict value by default, so a value containing "/" is sent as one segment with
     * %2F and does not add an extra path level. A null value fails when the request is built.
     */
    @Scope(baseUrl = "wechat_link_api")
    @GET("url/{departmentDistrict}")
    fun getWechatLink(@Path("departmentDistrict") departmentDistrict: String?): Flowable<JSONObject>

    /**
     * 获取开课课程信息
     */
    @GET("courses/communit-openlessons")
    fun getTeacherOpenLessons(@Query("teacher-id") teacherId: String?,
                              @Query("limit") limit: Int = 3): Flowable<HttpListResp<OpenLessonsBean>>

    /**
     * Takes the teacher id as a path segment and returns one InvestMainLine wrapped in HttpResp,
     * not a list. The path ends in recently-published, so only that single entry is asked for.
     */
    @GET("teachers/{teacherId}/invest-themes/recently-published")
    fun getMainLine(@Path("teacherId") teacherId: String?): Flowable<HttpResp<InvestMainLine>>

    /**
     * The Kotlin parameter mainlineId fills the {id} segment and reportId fills {reportId}, so the
     * argument order matters even though both are Long?. For example, getReport(7, 42) requests
     * invest-themes/7/reports/42. A null for either id fails when the request is built, not on the
     * server.
     */
    @GET("invest-themes/{id}/reports/{reportId}")
    fun getReport(@Path("id") mainlineId: Long?,
                  @Path("reportId") reportId: Long?): Flowable<HttpResp<InvestReport>>


    /**
     * Uses the "sina_api" scope key and takes no parameters. The reply uses the SinaBean wrapper
     * instead of HttpResp, so HttpResp-based handling does not apply. Here the payload is a list
     * of SinaData.
     */
    @Scope(baseUrl = "sina_api")
    @GET("api/openapi.php/PerspectiveService.getStar")
    fun getStar(): Flowable<SinaBean<List<SinaData>>>


    /**
     * Same scope and SinaBean wrapper as getStar, but the payload is a plain String. Callers parse
     * any number out of that String themselves.
     */
    @Scope(baseUrl = "sina_api")
    @GET("api/openapi.php/PerspectiveService.getTotal")
    fun getTotal(): Flowable<SinaBean<String>>

    /**
     * Same form as getTotal: same scope key and the same SinaBean<String> reply, with only the
     * final path segment different.
     */
    @Scope(baseUrl = "sina_api")
    @GET("api/openapi.php/PerspectiveService.getToday")
    fun getToday(): Flowable<SinaBean<String>>

    //address
    @GET("address")
    fun getAddressList(@Query("__page") page: Int = 0,
                       @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                       @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<Address>>

    //orders
    @GET("orders")
    fun getOrders(@Query("__page") page: Int = 0,
                  @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                  @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<Order>>

    /**
     * 线下支付
     */
    @POST("orders/{id}/offline-payment")
    fun offlinePayment(@Path("id") id: Long?, @Body body: OfflinePayReq?): Flowable<HttpResp<Order>>

    /**
     * 关注列表
     */
    @GET("my-favorite-stocks")
    fun getFavorStocks(@Query("offset") offset: Int, @Query("limit") limit: Int): Flowable<HttpListInfoResp<FavorItemBean>>

    /**
     * 股票查找
     * @param [q] 股票code
     */
    @GET("stocks")
    fun getStocksInfo(@Query("q") q: String?,
                      @Query("__page") page: Int = 0,
                      @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                      @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<Stock>>

    /**
     * 添加自选
     */
    @POST("my-favorite-stocks")
    fun addFavorStock(@Query("stockId") stockId: String?): Flowable<HttpResp<String>>

    /**
     * 移除自选
     */
    @DELETE("my-favorite-stocks")
    fun removeFavorStock(@Query("stockId") stockId: List<String>?): Flowable<HttpResp<String>>

    /**
     * 添加置顶
     */
    @POST("my-favorite-stocks/top-setting")
    fun addStockTop(@Query("stockId") stockId: String?): Flowable<HttpResp<String>>

    /**
     * 移除置顶
     */
    @DELETE("my-favorite-stocks/top-setting")
    fun removeStockTop(@Query("stockId") stockId: String?): Flowable<HttpResp<String>>

    /**
     * 获取用户信息
     */
    @POST("users")
    fun getUserInfoByIds(@Body ids: UserIds): Flowable<HttpResp<List<User>>>


    /**
     * 获取流浏览记录
     */
    @GET("courses/view-histories")
    fun getBrowseHistories(@Query("__page") page: Int = 0,
                           @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                           @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<Course>>

    /**
     * 添加流浏览记录
     */
    @POST("courses/{course-id}/view-histories")
    fun browseCourse(@Path("course-id") courseId: Long?): Flowable<HttpResp<String>>

    /**
     * 优惠券
     */
    @GET("my-coupons")
    fun getMyCoupons(@Query("orderId") orderId: String? = null,
                     @Query("status") status: ArrayList<String>? = arrayListOf(CouponInfo.VALID, CouponInfo.LOCKED),
                     @Query("source") source: String? = null,
                     @Query("sourceId") sourceId: String? = null,
                     @Query("__page") page: Int = 0,
                     @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                     @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<CouponInfo>>

    /**
     *  获取订单
     */
    @GET("orders/{id}")
    fun getOrder(@Path("id") id: Long?): Flowable<HttpResp<Order>>

    /**
     * 获取订单详情
     */
    @GET("orders/{id}/detail")
    fun getOrderDetail(@Path("id") id: Long?): Flowable<HttpResp<Order>>

    /**
     * 获取已添加的用户权限
     */
    @GET("my-permissions")
    fun getPermissions(): Flowable<HttpResp<List<String>>>


    /**
     * 获取指定类型课程
     */
    @GET("courses/teachers/{teacher-id}/types")
    fun getTeacherCoursesByType(@Path("teacher-id") teacherId: String?,
                                @Query("page") page: Int = 0,
                                @Query("type") type: Array<String>?,
                                @Query("sort") sort: Array<String>?,
                                @Query("offset") offset: Int = page * 100,
                                @Query("limit") limit: Int = 100): Flowable<HttpListInfoResp<CourseDetailBean>>


    /**
     * 删除订单
     */
    @DELETE("orders/{id}")
    fun deleteOrder(@Path("id") id: Long?): Flowable<JSONObject>

    /**
     * 取消订单
     */
    @PUT("orders/{id}")
    fun cancelOrder(@Path("id") id: Long?): Flowable<JSONObject>

    /**
     * Same "my-sales" path and bean as getSalesInfo.
     */
    @GET("my-sales")
    fun getMySales(): Flowable<HttpResp<SalesInfo>>

    /**
     * Unlike getTeacherCourses, the teacher id goes in a hyphenated query parameter, teacher-id,
     * not a path segment. A null id drops the filter entirely. The payload type is declared
     * non-null here, while getOpenLessonComing below declares it nullable.
     */
    @GET("lessons/openClass/living")
    fun getOpenLessonLiving(@Query("teacher-id") teacherId: String?): Flowable<HttpResp<TodayLessonInfo>>


    /**
     * Uses the same teacher-id query as getOpenLessonLiving, but declares the payload as
     * TodayLessonInfo?. Callers must therefore handle a reply with no upcoming lesson instead of
     * relying on a value being present.
     */
    @GET("lessons/openClass/coming")
    fun getOpenLessonComing(@Query("teacher-id") teacherId: String?): Flowable<HttpResp<TodayLessonInfo?>>


    /**
     * Fetches one lesson by both its course id and lesson id, while getCourseLessons pages through
     * every lesson of a course. Both ids are required in practice, because Retrofit rejects a null
     * path value before the request is sent.
     */
    @GET("courses/{course-id}/lessons/{lesson-id}")
    fun getLessonDetail(@Path("course-id") courseId: Long?,
                        @Path("lesson-id") lessonId: Long?): Flowable<HttpResp<LessonInfo>>

    /**
     * The path id is a service-package id. The reply is paged, but no offset or limit is sent.
     */
    @GET("service-packages/{id}/lessons")
    fun getServicePacketTodayLessons(@Path("id") servicePacketId: Long?): Flowable<HttpListInfoResp<TodayLessonInfo>>

    /**
     * 获取抵扣后支付详情
     */
    @GET("orders/{orderId}/discounts")
    fun getDiscountOrder(@Path("orderId") orderId: Long?, @Query("userCouponId") userCouponId: String?): Flowable<HttpResp<Order>>

    /**
     * 添加订单属性
     */
    @POST("orders/{id}/attrs")
    fun addOrderAttr(@Path("id") id: Long?, @Body body: KeyValueBody): Flowable<HttpResp<Order>>

    /**
     * Pages like the other list endpoints: page 1 sends offset=10 and limit=10. A null answerer
     * leaves out the answerer-id filter. The items are CommunityFeedsInfo.BodyBean, the body type
     * nested in the feed bean, so question entries can be handled with the same model as community
     * feed bodies.
     */
    @GET("qas/mine")
    fun getMineQue(@Query("answerer-id") answerer: String?,
                   @Query("__page") page: Int = 0,
                   @Query("offset") offset: Int = page * DEFAULT_PAGE_SIZE,
                   @Query("limit") limit: Int = DEFAULT_PAGE_SIZE): Flowable<HttpListInfoResp<CommunityFeedsInfo.BodyBean>>

}
