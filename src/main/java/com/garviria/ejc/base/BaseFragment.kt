/*
 * Gives fragments a one-time lazy load and shared helpers. isViewPrepared is set in onViewCreated
 * and cleared in onDestroyView, and tryLazyload fires lazyload through a one-shot flag, either
 * when the view is created visible or on the first unhide after that. Progress calls reach the
 * host only when it is a BaseActivity, and bindToLifecycle ties Rx streams to this fragment's
 * lifecycle.
 */
package com.garviria.ejc.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.trello.rxlifecycle2.LifecycleTransformer

/**
 * The fragments' base: shows the layout of getLayoutId(), calls initView() once its view is there
 * and lazyload() the first time the fragment is shown. context is the host Activity, and view is
 * the fragment's own from onCreateView on.
 */
abstract class BaseFragment : Fragment() {
    val TAG: String = javaClass.simpleName
    val handler = Handler()
    lateinit var mActivity: Activity
    var isViewPrepared = false
    /**
     * Never reset, so lazyload runs at most once per fragment instance, even if the view is
     * destroyed and built again.
     */
    private var isLazyLoaded = false
    private val lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this)

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun lazyload() {}

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A context that is null or not an Activity fails this cast.
        mActivity = context as Activity
    }

    override fun getContext(): Activity = mActivity

    /**
     * Made non-null with !!, so reading view before onCreateView or after the view is destroyed
     * throws.
     */
    override fun getView(): View = super.getView()!!

    fun requireView(): View = view

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewPrepared = true
        initView()
        // A fragment whose view is created while hidden waits for onHiddenChanged(false) instead.
        if (!isHidden) {
            tryLazyload()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Unhiding before the view exists does nothing; the load then comes from onViewCreated.
        if (!hidden && isViewPrepared) {
            tryLazyload()
        }
    }

    private fun tryLazyload() {
        if (!isLazyLoaded) {
            isLazyLoaded = true
            lazyload()
        }
    }

    fun <T> bindToLifecycle(): LifecycleTransformer<T> = lifecycleProvider.bindToLifecycle()

    fun showProgress() {
        (mActivity as? BaseActivity)?.showProgress()
    }

    fun hideProgress() {
        (mActivity as? BaseActivity)?.hideProgress()
    }

    override fun onDestroyView() {
        isViewPrepared = false
        // Pending handler posts are dropped together with the view, so none of them run against a
        // destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
