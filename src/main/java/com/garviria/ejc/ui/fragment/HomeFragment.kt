/*
 * Builds the home screen: a banner carousel, a horizontal list of open lessons, a list of teachers
 * with fan groups and unread counts, live index quotes, and a tabbed opinion feed held in a child
 * fragment. initView registers the page-level load state, wires every view, then starts loading,
 * in that order, because loading reports into the load service and adapters that setup creates.
 * Banners and lessons arrive together through one zipped request that decides success or error for
 * the whole page, while teachers, unread counts, quotes and the closing-opinion check load on
 * their own. Hiding and showing the fragment reloads the data and restores or clears the
 * status-bar mask that the collapsing app bar controls.
 */
package com.garviria.ejc.ui.fragment

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.ImageView

import androidx.os.bundleOf

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dx168.gbquote.QuoteProvider
import com.dx168.gbquote.bean.Quote
import com.dx168.gbquote.core.GBResponseHandler
import com.dx168.gbquote.quote.OnQuoteListener
import com.dx168.ktx.view.gone
import com.dx168.ktx.view.show
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.orhanobut.hawk.Hawk
import com.garviria.ejc.R
import com.garviria.ejc.base.BaseFragment
import com.garviria.ejc.bean.CommunityInfo
import com.garviria.ejc.bean.InfoStreamBean
import com.garviria.ejc.bean.LessonInfo
import com.garviria.ejc.model.bean.ListInfo
import com.garviria.ejc.bean.chat.ChatData
import com.garviria.ejc.bean.chat.UnReadNews
import com.garviria.ejc.bean.resp.ADSBean
import com.garviria.ejc.business.currentUser
import com.garviria.ejc.business.reportUserActivities
import com.garviria.ejc.business.UserHolder
import com.garviria.ejc.model.bean.User
import com.garviria.ejc.model.filterApiError
import com.garviria.ejc.model.subscribeBy
import com.garviria.ejc.network.RetrofitManager
import com.garviria.ejc.ui.activity.AllFeedsOpinionActivity
import com.garviria.ejc.ui.activity.SchemeFilterActivity
import com.garviria.ejc.ui.adapter.GoldenTeacherAdapter
import com.garviria.ejc.ui.adapter.OpenLessonAdapter
import com.garviria.ejc.ui.widget.TabEntity
import com.garviria.ejc.ui.widget.showError
import com.garviria.ejc.ui.widget.showLoading
import com.garviria.ejc.utils.ConfigCenter
import com.garviria.ejc.utils.SensorsUtils
import com.garviria.ejc.utils.StatusBarHelper
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import com.youth.banner.loader.ImageLoader

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_home.*

import org.json.JSONArray
import org.json.JSONObject

class HomeFragment : BaseFragment() {

    companion object {
        private const val BANNER = "app-banner"

        const val PRE_OPINION = "pre-opinion"
        const val TRADING_OPINION = "trading-opinion"
        const val CLOSING_OPINION = "closing-opinion"
        const val SP_BANNER_TEACHER_READ = "sp_banner_teacher_read"

        const val EXTRE_TAB_TYPE = "tab_type"

        /**
         * Appends the token query built by getAppend to the web_url root from ConfigCenter.
         */
        fun getTeacherIntroUrl(teacherId: String?): String =
                "${ConfigCenter.getString("web_url")}xgt/static-page/ip/$teacherId/index.html${getAppend(teacherId)}"

        fun getOpenLessonIntroUrl(courseId: Long?): String =
                "${ConfigCenter.getString("web_url")}xgt/static-page/course/$courseId/index.html${getAppend(courseId?.toString())}"

        /**
         * The token is an empty string when no user is held, so the query keeps the same shape for
         * logged-out users.
         */
        private fun getAppend(id: String?) = "?xgt_token=${getUserToken()}&id=$id"

        private fun getUserToken() = UserHolder.user?.token ?: ""
    }

    private lateinit var banners: List<ADSBean>
    private lateinit var openLessonAdapter: OpenLessonAdapter
    private lateinit var goldenTeacherAdapter: GoldenTeacherAdapter
    private var loadService: LoadService<Any>? = null
    /**
     * Chooses the loading style for the next refresh: full-page loading after a failure or before
     * any success, otherwise only the small progress bar.
     */
    private var lastLoadSuccess = false
    /**
     * Stays true until the first zipped load ends; until then onHiddenChanged ignores visibility
     * changes.
     */
    private var isFirstLoaded = true
    /**
     * Set either by initTabLayout or by onAttachFragment when the child fragment manager attaches
     * an existing instance, so only one opinion fragment is added.
     */
    private var opinionFragment: FeedsOpinionFragment? = null
    /**
     * Passed to the open-lesson request as the list of lesson types to fetch.
     */
    private val lessonType = arrayListOf("OPEN")
    /**
     * Course ids whose intro page has been shown, loaded from Hawk on the first recorded-lesson
     * click and kept in memory after that.
     */
    private var hasEnterIntroRecords: ArrayList<Long>? = null

    private val tabEntities = ArrayList<CustomTabEntity>()
    // Registered with the activity as tag, so it is dropped with the view, not with the activity.
    private var quoteListener: OnQuoteListener? = null

    /**
     * setupViews must run after initLoadSir and before loadData, because loading writes into the
     * load service, adapters and tabs created there.
     */
    override fun initView() {
        initLoadSir()
        setupViews()
        loadData()
    }

    private fun loadData() {
        loadNet()

        // Quotes may arrive off the main thread, so each one is posted through handler before it
        // touches the quotation view.
        QuoteProvider.getInstance().register(context, index_quotation.categorys, object : OnQuoteListener {
            override fun onNewQuote(quote: Quote) {
                handler.post {
                    index_quotation.onGetNewQuote(quote)
                }
            }
        }.also { quoteListener = it })

        // Asks for closing opinions, getType(2), once; if the list is empty or the request fails,
        // the last tab is removed.
        getFeedsFlowable(getType(2))
                .subscribeBy({ hideCloseOpinionTab() }, onNext = {
                    if (it.isEmpty()) {
                        hideCloseOpinionTab()
                    }
                })
    }

    private fun loadNet() {
        refreshLoad()
    }

    private fun initLoadSir() {
        // The reload listener reruns the full network load when the user taps the error view.
        loadService = LoadSir.getDefault().register(fl_container_home,
                Callback.OnReloadListener { loadNet() })
    }

    private fun setupViews() {
        //banner
        initBanner()
        initOpenLessonAdapter()
        initTeacherAdapter()
        initTabLayout()

        //CoordinatorLayout为了能够替换沉浸 添加状态栏遮罩
        appbar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset <= -100) {
                if (!fl_container_home.fitsSystemWindows) {
                    fl_container_home.fitsSystemWindows = true
                    appbar_layout.fitsSystemWindows = true
                    fl_container_home.requestApplyInsets()
                }
                // The listener fires on every scroll step, so the Once variants keep the mask from
                // being shown or hidden over and over.
                showMaskOnce()
            } else {
                if (fl_container_home.fitsSystemWindows) {
                    fl_container_home.fitsSystemWindows = false
                    appbar_layout.fitsSystemWindows = false
                    fl_container_home.requestApplyInsets()
                }
                hideMaskOnce()
            }
        })

        tv_more.setOnClickListener {
            val intent = Intent(context, AllFeedsOpinionActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initOpenLessonAdapter() {
        openLessonAdapter = OpenLessonAdapter(ArrayList())
        openLessonAdapter.setOnItemClickListener { _, _, position ->
            val info = openLessonAdapter.data[position]
            // itemType 1 opens the teacher's live room; 2 and 3 go to recorded video, but the
            // first visit to a course goes to its intro page instead; other types only record the
            // click.
            when (info.itemType) {
                1 -> {
                    ARouter.getInstance().build(Uri.parse("/fans_group/live/${info.teacher.id}")).navigation()
                    reportLessonClick(info, "LIVE")
                }
                2, 3 -> {
                    if (hasEnterIntroRecords == null) {
                        hasEnterIntroRecords = Hawk.get("has_enter_introduce", arrayListOf<Long>())
                    }
                    // Example: the first click on course 42 opens the intro and saves 42 to Hawk;
                    // the next click on any lesson of course 42 opens /video/42/<lessonId>
                    // directly.
                    if (hasEnterIntroRecords?.contains(info.courseId) == true) {
                        ARouter.getInstance().build(Uri.parse("/video/${info.courseId}/${info.id}")).navigation()
                        reportLessonClick(info, "RECORD")
                    } else {
                        ARouter.getInstance().build("/specialtopic/")
                                .withString("type", "course")
                                .withString("id", info.courseId.toString())
                                .withLong("lessonId", info.id)
                                .navigation()
                        hasEnterIntroRecords?.add(info.courseId)
                        Hawk.put("has_enter_introduce", hasEnterIntroRecords)
                    }
                }
                else -> {

                }
            }

            SensorsUtils.trackClick("ClickProgramInLiving")

        }

        rv_open_lessons.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_open_lessons.adapter = openLessonAdapter
    }

    private fun initTeacherAdapter() {
        goldenTeacherAdapter = GoldenTeacherAdapter(ArrayList())
        goldenTeacherAdapter.setOnItemClickListener { _, _, position ->
            val info = goldenTeacherAdapter.data[position]

            // The read list is keyed by owner id, but both routes use the community id in info.id.
            val userIds = Hawk.get<ArrayList<String>>(SP_BANNER_TEACHER_READ, arrayListOf())

            if (userIds.contains(info.owner.id)) {
                ARouter.getInstance().build(Uri.parse("/fans_group/live/${info.id}")).navigation()
            } else {
                ARouter.getInstance().build("/specialtopic/")
                        .withString("type", "ip")
                        .withString("id", info.id)
                        .navigation()
                userIds.add(info.owner.id)
            }
            // The list is written back on every click, including when nothing was added.
            Hawk.put(SP_BANNER_TEACHER_READ, userIds)

            SensorsUtils.trackClick("ClickFansInLiving")

            // Clearing the unread count and redrawing that one row removes its badge at once,
            // without a reload.
            info.owner.attrs?.newsNum = 0

            goldenTeacherAdapter.notifyItemChanged(position)
        }
        rv_teachers.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_teachers.adapter = goldenTeacherAdapter
    }

    override fun onAttachFragment(childFragment: Fragment?) {
        super.onAttachFragment(childFragment)
        // Only the first attached FeedsOpinionFragment is kept, so a restored instance wins over
        // creating a new one.
        if (childFragment is FeedsOpinionFragment && opinionFragment == null) {
            opinionFragment = childFragment
        }
    }

    private fun initTabLayout() {

        // Starts on the morning-opinion type; the tab listener later switches its type through
        // refreshLoadByType.
        if (opinionFragment == null) {
            opinionFragment = FeedsOpinionFragment().apply {
                arguments = bundleOf(EXTRE_TAB_TYPE to PRE_OPINION,
                        FeedsOpinionFragment.EXTRA_SENSORS_TYPE to "ClickArticleInLiving",
                        FeedsOpinionFragment.EXTRA_ENABLE_LOAD_MORE to true)
            }
            childFragmentManager.beginTransaction()
                    .add(R.id.fl_container, opinionFragment as Fragment)
                    .commit()
        }
        // Tab order must match getType: position 0 is PRE_OPINION, 1 TRADING_OPINION, 2
        // CLOSING_OPINION.
        tabEntities.add(TabEntity("早评"))
        tabEntities.add(TabEntity("点评"))
        tabEntities.add(TabEntity("收评"))

        tab_layout.setTabData(tabEntities)

        // Selecting and reselecting both refresh, so tapping the current tab reloads its feed.
        tab_layout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                opinionFragment?.refreshLoadByType(getType(position))
            }

            override fun onTabReselect(position: Int) {
                opinionFragment?.refreshLoadByType(getType(position))
            }
        })
    }

    private fun hideCloseOpinionTab() {
        // Drops whichever tab is last; while the three tabs are intact that is the closing-opinion
        // tab.
        tabEntities.removeAt(tabEntities.size - 1)
        tab_layout.setTabData(tabEntities)
    }


    private fun initBanner() {
        view_banner.apply {
            setImageLoader(object : ImageLoader() {
                override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
                    // Banner items are passed as ADSBean objects, so the loader reads the image
                    // URL from them; other path types draw nothing.
                    if (path is ADSBean) {
                        Glide.with(this@apply.context).load(path.img).into(imageView)
                    }
                }
            })
            setOnBannerListener { position ->
                val url = banners[position].url ?: ""
                val intent = Intent(context, SchemeFilterActivity::class.java)
                intent.putExtra("scheme_uri", Uri.parse(url))
                startActivity(intent)
                SensorsUtils.trackClick("ClickBannerInLiving")
            }
        }
        resetBannerHeight()
    }

    private fun resetBannerHeight() {
        // 375:190
        val height = ScreenUtils.getScreenWidth() / 1.9736842f
        val lp = view_banner.layoutParams
        lp.height = height.toInt()
        view_banner.layoutParams = lp
    }

    private fun onGetBanner(banners: List<ADSBean>?) {
        // A null or empty response leaves the earlier banners in place instead of clearing the
        // carousel.
        if (banners.isNullOrEmpty()) {
            return
        }

        // The field is set before setImages so the click listener indexes the same list the
        // carousel shows.
        this.banners = banners
        view_banner.setImages(banners)
        view_banner.start()
    }

    @SuppressLint("SetTextI18n")
    private fun onGetOpenLessonList(courseList: List<LessonInfo>?) {
        if (courseList.isNullOrEmpty()) {
            return
        }

        // The scroll is worked out after setNewData so the chosen position exists in the adapter.
        openLessonAdapter.setNewData(courseList)
        calcAndScroll(courseList)

    }

    private fun onLoadEnd(success: Boolean) {
        lastLoadSuccess = success
        if (success) {
            loadService?.showSuccess()
        } else {
            loadService?.showError()
        }
        // Also hides the small progress bar shown by a refresh that follows a success.
        isFirstLoaded = false
        pb_home.gone()
    }

    private fun refreshLoad() {
        if (!lastLoadSuccess) {
            loadService?.showLoading()
        } else {
            pb_home.show()
        }
        // zip emits only after both the banner and lesson requests return; if either one fails,
        // the whole page shows the error state.
        Flowable.zip<List<ADSBean>, List<LessonInfo>, Array<Any?>>(
                getBannersFlowable(),
                getOpenLessonsFlowable(),
                BiFunction { banner, open ->
                    arrayOf(banner, open)
                })
                .subscribeBy({ it.printStackTrace(); onLoadEnd(false) }, onNext = {
                    onGetBanner(it[0] as List<ADSBean>)
                    onGetOpenLessonList(it[1] as List<LessonInfo>)
                    onLoadEnd(true)
                })

        // Teachers load separately and do not affect the page's success or error state.
        getTeachersFlowable().subscribeBy(onNext = {
            goldenTeacherAdapter.setNewData(it)
            val socketRoot = JSONObject()
            val array = JSONArray()
            for (info in it) {
                // Each room entry pairs the fan group id with the last message id stored in Hawk
                // under that id, or -1 when none is stored.
                val item = JSONObject()
                item.put("roomid", info.owner.attrs?.fanGroupId)
                item.put("lastid", Hawk.get(info.owner.attrs?.fanGroupId, -1).toString())
                array.put(item)
            }
            socketRoot.put("rooms", array)
            QuoteProvider.getApi().getUnreadMsgNum(this, socketRoot)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : GBResponseHandler<ChatData>() {
                        override fun onSuccess(data: ChatData) {
                            val unreadNews = data.datas as ArrayList<UnReadNews>
                            // The response is matched against the teacher list `it` from this
                            // emission, not against the adapter's current data.
                            if (unreadNews.isEmpty() || it.isEmpty()) {
                                return
                            }
                            // For each unread record, only the first teacher whose fan group id
                            // matches gets the count.
                            for (i in 0 until unreadNews.size) {
                                for (j in it.indices) {
                                    if (unreadNews[i].roomid == it[j].owner.attrs?.fanGroupId) {
                                        it[j].owner.attrs?.newsNum = unreadNews[i].unreadnum
                                        break
                                    }
                                }
                            }
                            // One full refresh after all counts are set, instead of a redraw per
                            // row.
                            goldenTeacherAdapter.notifyDataSetChanged()
                        }
                    })
        })

    }

    private fun getBannersFlowable(): Flowable<List<ADSBean>> {
        return getFrontpageAdsFlowable(BANNER)
    }

    /**
     * Each request is bound to ON_DESTROY, so it is disposed when the fragment is destroyed and
     * its results no longer reach the views.
     */
    private fun getFrontpageAdsFlowable(type: String): Flowable<List<ADSBean>> {
        return RetrofitManager.model.homeBanner(type)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .map { it.info }
    }

    private fun getOpenLessonsFlowable(): Flowable<List<LessonInfo>> {
        return RetrofitManager.model.getOpenLessons(lessonType)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .map { it.info }
    }

    private fun getTeachersFlowable(): Flowable<List<CommunityInfo>> {
        return RetrofitManager.model.communityListInfo(0, 99)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .map { it.info.list.filter { true == it.owner?.attrs?.hasFanGroup }}
    }

    private fun getFeedsFlowable(type: String): Flowable<List<InfoStreamBean>> {
        return RetrofitManager.model.getInfoStream(null, arrayListOf(type), null)
                .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
                .filterApiError()
                .map { (it.info as ListInfo).list }
    }

    private fun calcAndScroll(courseList: List<LessonInfo>) {
        var position = -1
        var bestLivePos = -1 // 最近的直播
        var bestRecordPos = -1 // 最近的回放

        // The loop stops at the first LIVE item, so bestRecordPos is the last OVER or RECORD item
        // before it, or in the whole list when nothing is live.
        for (index in courseList.indices) {
            val status = courseList[index].broadcastStatus
            if (TextUtils.equals(status, "LIVE")) {
                bestLivePos = index
                break
            } else if (TextUtils.equals(status, "OVER") || TextUtils.equals(status, "RECORD")) {
                bestRecordPos = index
            }
        }
        // Examples: [OVER, RECORD, upcoming] gives bestRecordPos 1 and scrolls to 2 with offset;
        // [OVER, LIVE] scrolls to 1 with offset; [OVER, RECORD] scrolls to 1 without offset; a
        // list with no LIVE, OVER or RECORD scrolls to 0.
        if (bestLivePos == -1 && bestRecordPos == -1) {
            // 全部都是预告 无需滚动
            scrollToPosition(0, false)
        } else {
            if (bestLivePos != -1) {
                // 有直播 滚动到第一个直播
                scrollToPosition(bestLivePos, bestLivePos > 0)
            } else {
                // 没有直播 滚动到最新的那场给回放和停止直播状态的下一个课程
                position = if (bestRecordPos == courseList.size - 1) {
                    bestRecordPos
                } else {
                    bestRecordPos + 1
                }
                scrollToPosition(position, bestRecordPos != courseList.size - 1)
            }
        }
    }

    private fun scrollToPosition(position: Int, needMove: Boolean) {
        // With needMove the target item is placed 20 dp from the start edge; otherwise the list
        // only scrolls far enough to bring it into view.
        if (needMove) {
            val space = SizeUtils.dp2px(20f)
            (rv_open_lessons.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, space)
        } else {
            rv_open_lessons.scrollToPosition(position)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroyView() {
        // The listener is released before super so the quote provider stops calling into views
        // that are being torn down.
        QuoteProvider.getInstance().destroy(quoteListener)
        super.onDestroyView()
    }

    /**
     * Records whether the collapsed app bar currently wants the status-bar mask, so it can be
     * restored when the fragment is shown again.
     */
    private var hasShowMasking = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Changes are ignored until the first zipped load has ended and the view is ready.
        if (isFirstLoaded || !isViewPrepared) {
            return
        }
        if (hidden) {
            // Banner autoplay stops and the mask is removed while hidden; showing reloads the data
            // and puts the mask back only if the app bar was collapsed.
            view_banner.stopAutoPlay()
            hideMask()
        } else {
            loadNet()
            if (hasShowMasking) {
                showMask()
            }
        }
    }

    private fun showMaskOnce() {
        if (!hasShowMasking) {
            hasShowMasking = true
            showMask()
        }
    }

    private fun hideMaskOnce() {
        if (hasShowMasking) {
            hasShowMasking = false
            hideMask()
        }
    }

    private fun showMask() {
        StatusBarHelper.showStatusMasking(context, Color.BLACK)
    }

    private fun hideMask() {
        StatusBarHelper.hideStatusMasking(context)
    }

    private fun reportLessonClick(lessonInfo: LessonInfo, videoType: String) {
        val user = User.currentUser
        // Nothing is reported when no user is logged in.
        if (user != null) {
            val activityInfo = hashMapOf<String, Any>()
            with(activityInfo) {
                put("teacherId", lessonInfo.teacher.id)
                put("teacherName", lessonInfo.teacher.nickname)
                put("lessonId", lessonInfo.id)
                put("lessonName", lessonInfo.courseName)
                put("lessonType", lessonInfo.type)
                put("videoType", videoType)
            }
            user.reportUserActivities("WATCH_VIDEO", activityInfo)
        }
    }

    private fun getType(position: Int): String {
        // Any position other than 0 or 1 maps to CLOSING_OPINION.
        return when (position) {
            0 -> PRE_OPINION
            1 -> TRADING_OPINION
            else -> CLOSING_OPINION
        }
    }

}
