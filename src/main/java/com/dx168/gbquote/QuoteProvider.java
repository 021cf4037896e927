/*
 * Keeps one process-wide socket client that subscribes to market quotes on a server and hands them
 * to UI owners, each held as a QuoteContext keyed by a tag and a listener. init stores the
 * application context and config and routes three command values to one push handler, which writes
 * parsed quotes into QuoteCache and passes the cached copies to every context through onNewQuote.
 * register merges categories into a context, replays cached quotes, and asks the server only for
 * categories missing from subscribedCategorySet; querySnapshootOrSubscribe sends the request,
 * caches the categories and quotes, and records what is subscribed. pause, resume and unregister
 * change only local state, destroy drops contexts, a timer started after auth unsubscribes
 * categories no context uses, and a reconnect resubscribes the whole recorded set. init must run
 * before register or any helper that calls checkIsInit.
 */
package com.dx168.gbquote;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import bizsocket.base.JSONRequestConverter;
import bizsocket.core.ResponseHandler;
import bizsocket.rx2.BizSocketRxSupport;
import bizsocket.tcp.Packet;

import com.dx168.framework.dxrpc.Response;
import com.dx168.gbquote.bean.Category;
import com.dx168.gbquote.bean.Quote;
import com.dx168.gbquote.cache.CategoryCache;
import com.dx168.gbquote.cache.QuoteCache;
import com.dx168.gbquote.core.GBQCmd;
import com.dx168.gbquote.core.GBQService;
import com.dx168.gbquote.core.internal.GBQJSONResponseConvert;
import com.dx168.gbquote.core.internal.GBQProtocolUtil;
import com.dx168.gbquote.core.internal.GBQSocketClient;
import com.dx168.gbquote.quote.OnQuoteListener;
import com.dx168.gbquote.quote.QuoteContext;
import com.dx168.gbquote.quote.QuoteLifecycleBinder;
import com.dx168.gbquote.quote.SafeOnQuoteListener;
import com.dx168.gbquote.utils.BizException;
import com.dx168.gbquote.utils.NoneNullHashSet;
import com.dx168.gbquote.utils.RetryWithDelay;
import com.dx168.gbquote.utils.Utils;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quote provider
 */
public final class QuoteProvider extends GBQSocketClient implements OnQuoteListener {
    private static final String TAG = "QuoteProvider";

    /**
     * 类加载的时候不会初始化对象。第一次调用时才初始化，线程访问安全
     */
    private static class QuoteProviderHolder {
        /**
         * Building the instance runs the constructor, which creates the main-thread api proxy.
         */
        private static final QuoteProvider INSTANCE = new QuoteProvider();
    }

    public static QuoteProvider getInstance() {
        return QuoteProviderHolder.INSTANCE;
    }

    /**
     * The returned service is the proxy, so every Observable it returns delivers its results on
     * the Android main thread.
     */
    public static GBQService getApi() {
        return QuoteProvider.getInstance().api;
    }

    /**
     * Categories the server has accepted. Within this class they are added in
     * querySnapshootOrSubscribe's map step and removed in unsubscribe's success callback; those
     * steps may run off the main thread, hence the synchronized wrapper.
     */
    private final Set<Category> subscribedCategorySet = Collections.synchronizedSet(new NoneNullHashSet<Category>());
    /**
     * Copy-on-write, so the loops in onNewQuote, pause, resume and the cleanup each walk a
     * snapshot while register or destroy add and remove entries.
     */
    private final List<QuoteContext> mQuoteContexts = new CopyOnWriteArrayList<>();
    private final GBQService api;
    /**
     * 路由分发 quote 数据
     */
    private ResponseHandler quoteRouterResponseHandler = new ResponseHandler() {
        @Override
        public void sendFailureMessage(int code, Throwable error) {

        }

        // Failures on the routed commands are ignored; only successful packets reach listeners.
        @Override
        public void sendSuccessMessage(int cmd, ByteString content, Packet packet) {
            // NOTIS_SNAPSHOOT packets go through parseQuoteList with false, while query_snapshoot
            // and subscribe_quote packets go through parseWholeQuoteList with true.
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(packet.getContent());
                if (GBQProtocolUtil.isSuccessResponse(jsonObject)) {
                    List<Quote> quoteList;
                    if (cmd == GBQCmd.NOTIS_SNAPSHOOT.getValue()) {
                        quoteList = Utils.parseQuoteList(jsonObject, false);
                    } else {
                        quoteList = Utils.parseWholeQuoteList(jsonObject, true);
                    }
                    // The cache is written first and each quote is then read back by id, so
                    // listeners get the object the cache now holds for that id rather than the
                    // freshly parsed one; a null lookup is dropped in onNewQuote.
                    QuoteCache.getInstance().put(getContext(), quoteList);
                    for (Quote quote : quoteList) {
                        Quote cacheQuote = QuoteCache.getInstance().getQuoteById(getContext(), quote.getId());
                        onNewQuote(cacheQuote);
                    }
                }
            } catch (JSONException e) {
                // A malformed packet is only logged, and no listener is called for it.
                XLog.d(TAG, "Parse quote data err: " + e.getMessage());
            }
        }
    };
    /**
     * Set on the first init and never cleared, so later init calls, even with another config, do
     * nothing.
     */
    private boolean initialized = false;

    /**
     * 静止的时候，每隔3分钟取消一下没有使用的quote
     */
    private static final long GC_UNUSED_QUOTE_SUBSCRIBE_INTERVAL = 3 * 60 * 1000;
    /**
     * Every three minutes this unsubscribes categories no context still uses, but only while
     * connected and while FLAG_SOCKET_CONNECTED is set. It always reschedules itself, and the
     * remove call keeps only one pending post.
     */
    private final Runnable unsubscribeUnusedQuoteRunnable = new Runnable() {
        @Override
        public void run() {
            if (getSocketConnection().isConnected() && (getFlags() & FLAG_SOCKET_CONNECTED) != 0) {
                unsubscribeUnusedQuote();
            }
            getHandler().removeCallbacks(unsubscribeUnusedQuoteRunnable);
            getHandler().postDelayed(unsubscribeUnusedQuoteRunnable, GC_UNUSED_QUOTE_SUBSCRIBE_INTERVAL);
        }
    };

    private QuoteProvider() {
        // The underlying service sends requests through this client, encoding them with the JSON
        // request converter and decoding replies with GBQJSONResponseConvert.
        final GBQService serviceImpl = new BizSocketRxSupport.Builder().bizSocket(this)
                .requestConverter(new JSONRequestConverter()).responseConverter(new GBQJSONResponseConvert()).build().create(GBQService.class);
        // Each call is forwarded to the real service and observeOn(main thread) is added to the
        // result, so each GBQService method must return an Observable; an
        // InvocationTargetException is unwrapped so callers see the original exception.
        api = (GBQService) Proxy.newProxyInstance(GBQService.class.getClassLoader(), new Class[]{GBQService.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                try {
                    return ((Observable) method.invoke(serviceImpl, args)).observeOn(AndroidSchedulers.mainThread());
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }


    /**
     * 初始化 QuoteProvider
     */
    public void init(Context context, QuoteConfig config) {
        // The flag is set before any setup step, so a second call returns at once even if the
        // first one threw part-way.
        if (initialized) {
            return;
        }
        initialized = true;
        XLog.init(LogLevel.DEBUG);
        // The application context is kept instead of the one passed in, so the singleton holds no
        // reference to the caller, such as an Activity.
        setContext(context.getApplicationContext());
        setConfiguration(config);

        // Expired category data is cleared before any subscription starts filling the cache again.
        if (CategoryCache.getInstance().isExpire()) {
            CategoryCache.getInstance().clearAll(context);
        }
        if (config.isLifecycle()) {
            QuoteLifecycleBinder.bind(context, this);
        }
        // The same handler serves all three commands; it picks the parser by the command value.
        subscribe(this, GBQCmd.query_snapshoot.getValue(), quoteRouterResponseHandler);
        subscribe(this, GBQCmd.subscribe_quote.getValue(), quoteRouterResponseHandler);
        subscribe(this, GBQCmd.NOTIS_SNAPSHOOT.getValue(), quoteRouterResponseHandler);
    }

    /**
     * 获取单个合约的首次行情快照
     *
     * @return 合约行情数据缓存Map
     */
    public Observable<Map<Category, Quote>> querySnapshoot(Object tag, final Category category) {
        return querySnapshoot(tag, new ArrayList<Category>() {
            {
                add(category);
            }
        });
    }

    /**
     * 获取多个合约的首次行情快照
     *
     * @return 合约行情数据缓存Map
     */
    public Observable<Map<Category, Quote>> querySnapshoot(Object tag, Collection<Category> categories) {
        // Query only: subscribe is false, so nothing is added to subscribedCategorySet, and since
        // the cache shortcut needs a category to be subscribed, a category never subscribed is
        // always requested.
        return querySnapshootOrSubscribe(tag, categories, false, false);
    }

    /**
     * 获取缓存的最新行情快照
     */
    public Quote getQuoteSnapshot(String id) {
        // Reads only the local cache and sends no request.
        return QuoteCache.getInstance().getQuoteById(getContext(), id);
    }

    /**
     * 添加订阅，如果合约已经在订阅列表中，这次订阅将忽略，不影响已存在的订阅
     * 注册行情后会立即获取一次已经存在的行情快照
     */
    public void register(Object tag, final Category category, OnQuoteListener listener) {
        register(tag, new ArrayList<Category>() {
            {
                add(category);
            }
        }, listener);
    }

    /**
     * 添加订阅,如果合约已经在订阅列表中,这次订阅将忽略,不影响已存在的订阅
     * 注册行情后会立即获取一次已经存在的行情快照
     */
    public void register(Object tag, Collection<Category> categories, OnQuoteListener listener) {
        // Throws IllegalStateException if init has not stored a context and config.
        checkIsInit();
        if (categories == null) {
            return;
        }
        // Null entries and entries that are not Category instances are dropped here.
        Set<Category> categorySet = new NoneNullHashSet<>();
        for (Object category : categories) {
            if (category != null && category instanceof Category) {
                categorySet.add((Category) category);
            }
        }
        // The emptiness test looks at the caller's collection, not the filtered set, so a list
        // holding only null continues with an empty categorySet, and the context gets cache
        // callbacks but nothing is requested.
        if (categories.isEmpty()) {
            return;
        }
        // Tag and listener are checked only after the null and empty returns, so a null collection
        // returns quietly even when the tag is null.
        if (tag == null) {
            throw new IllegalArgumentException("tag con not be null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("quote listener con not be null");
        }
        // These branches only log a reminder to unregister; with lifecycle management on, an
        // Activity tag logs nothing.
        if (tag instanceof Activity) {
            if (!getConfiguration().isLifecycle()) {
                XLog.v(TAG, "Tag is activity,please call QuoteProvider.getInstance().unregister(Antivity tag) when the activity is destroyed");
            }
        } else if (isFragment(tag)) {
            XLog.v(TAG, "Tag is fragment,please call QuoteProvider.getInstance().unregister(Fragment tag) when the fragment is destroyed");
        } else {
            XLog.v(TAG, "Please call QuoteProvider.getInstance().unregister(Object tag) when the current context is destroyed");
        }

        boolean isInContext = false;
        boolean isContextChanged = false;
        QuoteContext currentQuoteContext = null;
        // A context is identified by the pair (tag, listener), both compared by reference.
        // Example: a context holding {A} that registers {A, B} grows from 1 to 2 and counts as
        // changed; registering {A} again leaves the size at 1.
        for (QuoteContext quoteContext : this.mQuoteContexts) {
            if (quoteContext.tag == tag && quoteContext.listener == listener) {
                isInContext = true;
                currentQuoteContext = quoteContext;
                int oldSize = quoteContext.categorySet.size();
                quoteContext.categorySet.addAll(categorySet);
                if (quoteContext.categorySet.size() > oldSize) {
                    isContextChanged = true;
                }
                break;
            }
        }
        // An unchanged context gets the cached quotes once and no request is sent.
        if (isInContext && !isContextChanged) {
            //已经在订阅里面，直接回调缓存
            currentQuoteContext.callback(QuoteCache.getInstance().getQuoteCacheMap());
            return;
        }
        QuoteContext quoteContext;
        if (!isInContext) {
            quoteContext = new QuoteContext(tag, categorySet, listener);
            this.mQuoteContexts.add(quoteContext);
        } else {
            quoteContext = currentQuoteContext;
        }
        //回调缓存
        quoteContext.callback(QuoteCache.getInstance().getQuoteCacheMap());

        // Only the newly passed categories are checked, not the whole merged set. Example: with
        // {A} already subscribed and {A, B} passed, only B is requested.
        Set<Category> subscribedCategorySet = getSubscribedCategorySet();
        Set<Category> currSetPair = new HashSet<>();//当前需要订阅的产品
        for (Category category : categorySet) {
            if (!subscribedCategorySet.contains(category)) {
                currSetPair.add(category);
            }
        }
        // With nothing new to request, the context receives a second cache callback and the method
        // returns.
        if (currSetPair.isEmpty()) {
            quoteContext.callback(QuoteCache.getInstance().getQuoteCacheMap());
            return;
        }
        // The request is tagged with the provider, not the caller's tag. Work runs on the io
        // scheduler, results come back on the main thread, and the observer ignores every event;
        // the caching and subscription bookkeeping in querySnapshootOrSubscribe's map step are
        // what take effect.
        subscribe(this, currSetPair)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<Category, Quote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<Category, Quote> categoryQuoteMap) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private boolean isFragment(Object tag) {
        // Accepts both the platform Fragment and the support-library Fragment.
        return tag instanceof Fragment || tag instanceof android.support.v4.app.Fragment;
    }

    /**
     * 恢复继续接收tag对应的行情推送
     *
     * @param tag 拥有quote callback的类的tag
     */
    public void resume(Object tag) {
        if (tag == null) {
            return;
        }
        for (QuoteContext context : this.mQuoteContexts) {
            // A match on either tag or listener sets both flags true and replays the cache.
            // Example: after pause(tag) and pause(listener), one resume(tag) clears both pauses.
            if (context.tag == tag || context.listener == tag) {
                context.resume = true;
                context.listenerResume = true;
                context.callback(QuoteCache.getInstance().getQuoteCacheMap());
                if(context.tag==tag){
                    XLog.d(TAG, "Resume quote callback by tag: " + tag);
                }else {
                    XLog.d(TAG, "Resume quote callback by listener: " + tag);
                }
            }
        }
    }


    /**
     * 停止tag对应的行情推送，此方法不会取消订阅
     *
     * @param tag 拥有quote callback的类的tag
     */
    public void pause(Object tag) {
        if (tag == null) {
            return;
        }
        for (QuoteContext context : this.mQuoteContexts) {
            // Unlike resume, only the flag for the matching side is cleared, and when an object is
            // both the tag and the listener of a context, the else-if clears only resume.
            if (context.tag == tag) {
                context.resume = false;
                XLog.d(TAG, "Stop quote callback by tag: " + tag);
            } else if (context.listener == tag) {
                context.listenerResume = false;
                XLog.d(TAG, "Stop quote callback by listener: " + tag);
            }
        }
    }

    /**
     * 停止tag对应合约的行情推送，不会向行情服务器取消订阅
     */
    public void unregister(Object tag, final Category category) {
        unregister(tag, new ArrayList<Category>() {
            {
                add(category);
            }
        });
    }

    /**
     * 停止tag对应合约的行情推送，不会向行情服务器取消订阅
     */
    public void unregister(Object tag, Collection<Category> categories) {
        // Every context with this tag is trimmed. The server subscription stays until the periodic
        // cleanup finds the category unused.
        if (tag == null) {
            return;
        }
        // Unlike pause, resume and destroy, contexts are matched only by tag, never by listener.
        for (QuoteContext context : this.mQuoteContexts) {
            if (context.tag == tag) {
                context.categorySet.removeAll(categories);//阻止当前tag增量订阅的产品行情推送
            }
        }
    }

    /***
     * 注销tag或listener对应的行情回调，并取消tag的请求和订阅
     */
    public void destroy(Object tag) {
        if (tag == null) {
            return;
        }
        // Matches are collected first and removed with one removeAll, so the copy-on-write list
        // rebuilds its array once instead of once per match.
        Set<QuoteContext> putInBlackSet = new HashSet<>();
        for (QuoteContext context : this.mQuoteContexts) {
            OnQuoteListener listener = context.listener;
            if (context.tag == tag || listener == tag) {
                putInBlackSet.add(context);
                if(context.tag==tag){
                    XLog.d(TAG, "Destroy quote callback by tag: " + tag);
                }else {
                    XLog.d(TAG, "Destroy quote callback by listener: " + tag);
                }
            }
            // Any context whose SafeOnQuoteListener returns null from getObject is also removed,
            // whatever tag was passed, so every destroy call sweeps such contexts.
            if (listener instanceof SafeOnQuoteListener && ((SafeOnQuoteListener) listener).getObject() == null) {
                putInBlackSet.add(context);
                XLog.d(TAG, "Destroy quote callback");
            }
        }
        this.mQuoteContexts.removeAll(putInBlackSet);
        // These single-argument cancel and unsubscribe calls belong to the base client, not this
        // class's two-argument unsubscribe, and they run even when no context matched.
        cancel(tag);
        unsubscribe(tag);
    }

    @Override
    public QuoteConfig getConfiguration() {
        // The cast needs init to have stored a QuoteConfig; before init checkIsInit uses the
        // result to detect a missing configuration.
        return (QuoteConfig) super.getConfiguration();
    }

    public Set<Category> getSubscribedCategorySet() {
        // Returns the live synchronized set, not a copy, so changes made through it alter which
        // categories later requests skip.
        return subscribedCategorySet;
    }

    @Override
    public void onNewQuote(Quote quote) {
        // Null or invalid quotes are dropped; every context is handed each valid quote.
        if (quote == null || !quote.isValid()) {
            return;
        }
        for (QuoteContext context : this.mQuoteContexts) {
            context.callback(quote);
        }
    }


    private void checkIsInit() {
        // Called by register and by every request helper, so any of them throws
        // IllegalStateException if called before init.
        if (getContext() == null || getConfiguration() == null) {
            throw new IllegalStateException("context == null || config == null");
        }
    }

    @Override
    protected void onReconnectSuccess(final Runnable afterReconnectProcess) {
        // The base class handles the reconnect first; afterwards every recorded category is sent
        // again.
        super.onReconnectSuccess(afterReconnectProcess);

        // With nothing to resubscribe, the continuation runs at once.
        Set<Category> subscribedCategorySet = getSubscribedCategorySet();
        if (subscribedCategorySet == null || subscribedCategorySet.isEmpty()) {
            afterReconnectProcess.run();
            return;
        }
        // resubscribe is true, so the cache shortcut is skipped and every recorded category is
        // requested. The live set is passed in, but querySnapshootOrSubscribe copies it before its
        // map step calls addAll on that same set.
        subscribe(this, subscribedCategorySet, true)
                .retryWhen(new RetryWithDelay())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<Category, Quote>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Map<Category, Quote> categoryQuoteMap) {
                        // The continuation runs when the resubscribe either emits or errors past
                        // the retry operator, so the reconnect flow goes on even if resubscribing
                        // fails.
                        afterReconnectProcess.run();
                        XLog.d(TAG, "Resubscribe quote when reconnect success....");
                    }

                    @Override
                    public void onError(Throwable e) {
                        afterReconnectProcess.run();
                        XLog.d(TAG, "Resubscribe quote when reconnect fail....");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 向行情服取消订阅，注意此方法不会删除本地缓存的行情，只会在服务器端取消向本client推送此合约行情，请谨慎使用
     * 重连时不会重新订阅
     *
     * @return 封装返回内容的Observable
     */
    private Observable<Response<String>> unsubscribe(Object tag, final Category category) {
        // A null category yields an error Observable and is checked before checkIsInit.
        if (category == null) {
            return Observable.error(new BizException("category can not be null!!!"));
        }
        checkIsInit();
        final Set<Category> categorySet = new HashSet<>();
        categorySet.add(category);
        return unsubscribe(tag, categorySet);
    }

    /**
     * 向行情服取消订阅，注意此方法不会删除本地缓存的行情，只会在服务器端取消向本client推送此合约行情，请谨慎使用
     * 重连时不会重新订阅
     *
     * @return 封装返回内容的Observable
     */
    private Observable<Response<String>> unsubscribe(Object tag, Collection<Category> categories) {
        // Null or empty input yields an error Observable instead of a thrown exception.
        if (categories == null || categories.isEmpty()) {
            return Observable.error(new BizException("CategorySet can not be null or epmty!!!"));
        }
        checkIsInit();
        // The copy fixes the categories that the success callback will later remove.
        final Set<Category> cateSet = new HashSet<>();
        cateSet.addAll(categories);
        // Only the server-side subscription is removed; cached categories and quotes stay.
        return getApi().unsubscribeSnapshoot(tag, Category.getUnsubscribeRequestParams(cateSet))
                .doOnNext(new Consumer<Response<String>>() {
                    @Override
                    public void accept(Response<String> response) throws Exception {
                        // The recorded set shrinks only on a success response, so after a failure
                        // the categories stay recorded and the next cleanup run picks them again.
                        if (GBQProtocolUtil.isSuccessResponse(response)) {
                            Set<Category> currSet = getSubscribedCategorySet();
                            if (currSet != null) {
                                currSet.removeAll(cateSet);
                            }
                        }
                    }
                });
    }

    private void unsubscribeUnusedQuote() {
        // A snapshot of the subscribed set, so the set can change while this method runs.
        ArrayList<Category> categorySetToUnsubscribe = new ArrayList<>(getSubscribedCategorySet());
        if (categorySetToUnsubscribe == null || categorySetToUnsubscribe.isEmpty()) {
            return;
        }
        List<Category> inUsedCategory = new ArrayList<>();
        // Categories of paused contexts still count as in use; only unregister or destroy frees
        // them.
        for (QuoteContext context : this.mQuoteContexts) {
            for (Category category : context.categorySet) {
                inUsedCategory.add(category);
            }
        }
        // Example: subscribed {A, B, C}, with contexts using {A} and {B}, leaves [C] to
        // unsubscribe.
        categorySetToUnsubscribe.removeAll(inUsedCategory);
        if (categorySetToUnsubscribe.isEmpty()) {
            XLog.d(TAG, "Skip unsubscribeUnusedQuote...");
            return;
        }
        XLog.d(TAG, "GC unsubscribe unused quote...");
        // Tagged with the provider itself; the observer ignores every result, and the bookkeeping
        // happens in unsubscribe's doOnNext.
        unsubscribe(this, categorySetToUnsubscribe)
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onAuthSuccess() {
        // Removing before posting keeps one pending cleanup even after repeated auth; the first
        // run comes 180,000 ms after auth.
        getHandler().removeCallbacks(unsubscribeUnusedQuoteRunnable);
        getHandler().postDelayed(unsubscribeUnusedQuoteRunnable, GC_UNUSED_QUOTE_SUBSCRIBE_INTERVAL);
    }

    /**
     * 向行情服务器订阅合约行情和持续获取合约行情推送，发送成功后缓存合约信息，重连后会重新订阅
     *
     * @return 封装返回内容的Observable
     */
    private Observable<Map<Category, Quote>> subscribe(Object tag, Category... category) {
        // A null array yields an error Observable; null elements inside it are copied into the set
        // as they are.
        if (category == null) {
            return Observable.error(new BizException("Category can not be null!!!"));
        }
        checkIsInit();
        // Copying into a HashSet merges duplicate categories before the request.
        Set<Category> categorySet = new HashSet<>();
        for (Category c : category) {
            categorySet.add(c);
        }
        return subscribe(tag, categorySet);
    }

    /**
     * 向行情服务器订阅合约行情和持续获取合约行情推送，发送成功后缓存合约信息，重连后会重新订阅
     *
     * @return 封装返回内容的Observable
     */
    private Observable<Map<Category, Quote>> subscribe(Object tag, Collection<Category> categories) {
        // resubscribe is false, so categories already subscribed and cached are answered from the
        // cache.
        return subscribe(tag, categories, false);
    }

    /**
     * 向行情服务器订阅合约行情和持续获取合约行情推送
     *
     * @param resubscribe 是否为重新订阅
     * @return 封装返回内容的Observable
     */
    private Observable<Map<Category, Quote>> subscribe(Object tag, Collection<Category> categories, boolean resubscribe) {
        // subscribe is true, so the subscribe API is used and the categories are recorded as
        // subscribed on success.
        return querySnapshootOrSubscribe(tag, categories, true, resubscribe);
    }

    /**
     * 获取快照信息并向行情服务器订阅合约行情和持续获取合约行情推送
     *
     * @param categories  合约分类
     * @param subscribe   订阅方法还是查询方法
     * @param resubscribe 是否为重新订阅
     * @return 封装返回内容的Observable
     */
    private Observable<Map<Category, Quote>> querySnapshootOrSubscribe(Object tag, Collection<Category> categories, final boolean subscribe, final boolean resubscribe) {
        // Null or empty input yields an error Observable, and this check runs before checkIsInit.
        if (categories == null || categories.isEmpty()) {
            return Observable.error(new BizException("CategorySet can not be null or epmty!!!"));
        }
        // Copying removes duplicates and decouples the request from later changes to the caller's
        // collection, including when the live subscribed set is passed in.
        final Set<Category> cateSet = new HashSet<>();
        cateSet.addAll(categories);

        // If init has not run, this throws IllegalStateException at once instead of through the
        // Observable.
        checkIsInit();
        final Set<Category> toRequest = new HashSet<>();
        // With no resubscribe, and when every category is already subscribed and cached, the
        // cached map is returned without a request. For example, 2 categories both subscribed with
        // 2 cache hits means no request; with only 1 cache hit the uncached one is requested.
        if (!resubscribe) {
            for (Category c : cateSet) {
                if (!getSubscribedCategorySet().contains(c) || QuoteCache.getInstance().getQuoteById(getContext(), c.getId()) == null) {
                    toRequest.add(c);
                }
            }
            Map<Category, Quote> currMap = QuoteCache.getInstance().getQuoteMapByCategorySet(getContext(), cateSet);
            if (toRequest.isEmpty() && currMap.size() == cateSet.size()) {
                XLog.d(TAG, "already query_snapshoot, just ignore!!");
                return Observable.just(currMap);
            }
        } else {
            // On resubscribe every category is sent, whether cached or not.
            toRequest.addAll(cateSet);
        }
        XLog.d(TAG, "Resubscribe quote when reconnect");
        for (Category c : toRequest) {
            XLog.d(TAG, "prepare query_snapshoot: " + c.toString());
        }
        Observable<Response<String>> observable;
        // Only the categories in toRequest go into the request parameters, not the whole of
        // cateSet.
        if (subscribe) {
            observable = getApi().subscribeQuote(tag, Category.getSubscribeRequestParams(toRequest, true));
        } else {
            observable = getApi().querySnapshoot(tag, Category.getQuerySnapshootRequestParams(toRequest, true));
        }
        return observable.map(new Function<Response<String>, Map<Category, Quote>>() {
            @Override
            public Map<Category, Quote> apply(Response<String> stringResponse) throws Exception {
                JSONObject jsonObject = null;
                // A parse failure is only printed, so jsonObject stays null and is passed to
                // isSuccessResponse as null.
                try {
                    jsonObject = NBSJSONObjectInstrumentation.init(stringResponse.getResponseString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A non-success reply becomes a RuntimeException carrying the server message,
                // which reaches the subscriber's onError and any retry operator the caller added.
                if (!GBQProtocolUtil.isSuccessResponse(jsonObject)) {
                    String msg = GBQProtocolUtil.getErrorMsg(jsonObject);
                    throw new RuntimeException(msg);
                }
                //缓存合约
                CategoryCache.getInstance().put(getContext(), toRequest);
                //缓存行情
                List<Quote> quoteList = Utils.parseWholeQuoteList(jsonObject, true);
                QuoteCache.getInstance().put(getContext(), quoteList);

                // Only the subscribe path records categories, and it adds all of cateSet,
                // including ones already answered from the cache.
                if (subscribe) {
                    //记录已订阅的合约
                    getSubscribedCategorySet().addAll(cateSet);
                }
                // The result is read from the cache for all of cateSet, so it can mix quotes from
                // this reply with quotes cached earlier.
                return QuoteCache.getInstance().getQuoteMapByCategorySet(getContext(), cateSet);
            }
        });
    }
}
