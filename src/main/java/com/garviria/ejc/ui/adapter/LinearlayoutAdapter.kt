/*
 * Renders a list of items straight into a bound LinearLayout, inflating one view per item instead
 * of recycling views. The caller binds a target with bindToTarget, optionally sets a
 * DividerViewConfig, then calls setNewData or addData. Each of those routes every new position
 * through createViewHolder, which inflates the row, inserts a divider when one is configured,
 * caches the holder by position, and then hands it to the subclass's onBindViewHolder. Holder
 * instances are built by reflection from the subclass's generic argument K, and child click events
 * are sent back to the adapter's listener fields.
 */
package com.garviria.ejc.ui.adapter

import android.content.Context
import android.graphics.Color
import android.support.annotation.ColorInt
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseViewHolder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * layoutRes is inflated once per item; K is resolved at runtime from the subclass's generic
 * declaration, not passed in.
 */
abstract class LinearlayoutAdapter<T, K : LinearlayoutAdapter.ViewHolder>(@LayoutRes private var layoutRes: Int) {
    protected var context: Context? = null
    /**
     * Stays null until the first setNewData or addData.
     */
    private var muData: MutableList<T>? = null
    private var targetView: LinearLayout? = null
    /**
     * Keyed by item position; holds the holder created for each row so a position is inflated only
     * once until setNewData clears it.
     */
    private var holderList = SparseArray<K>()
    /**
     * When null, items are added back to back with no dividers.
     */
    private var config: DividerViewConfig? = null
    var onItemChildClickListener: OnItemChildClickListener? = null
    var onItemChildLongClickListener: OnItemChildLongClickListener? = null

    fun getData(): List<T> {
        return muData?:ArrayList()
    }

    /**
     * Must be called before setNewData or addData, which throw otherwise; the layout's context is
     * also what createViewHolder inflates with.
     */
    fun bindToTarget(linearlayoutAddView: LinearLayout) {
        this.targetView = linearlayoutAddView
        targetView?.let {
            context = it.context
        }

    }

    fun setNewData(list: List<T>?) {
        // A copy is kept, so a later addData neither changes the caller's list nor fails on a
        // read-only one.
        this.muData = ArrayList(list?:ArrayList())
        // Cached holders point at views that are about to be removed, so they are dropped along
        // with them.
        holderList.clear()
        if (this.targetView != null) {
            targetView?.let {
                it.removeAllViews()
            }

        }
        performTargetView()
        // Binds every position from 0, so the rows and dividers are rebuilt in order.
        notifyDataChange()
    }

    fun addData(list: List<T>?) {
        // A null or empty list returns before the target check, so it never throws.
        if (list.isNullOrEmpty()) {
            return
        }
        if (muData == null) {
            muData = ArrayList()
        }

        // Only the appended positions are bound, e.g. 3 existing items plus 2 new ones binds
        // positions 3 and 4.
        val size = muData?.size?:0
        muData?.addAll(list)
        performTargetView()
        for (i in size until (muData?.size?:0)) {
            notifyDataChange(i)
        }

    }

    private fun performTargetView() {
        if (targetView == null) {
            throw IllegalStateException("you must bindTargetView before setData")
        }
    }

    private fun notifyDataChange() {
        val size = getData().size
        for (i in 0 until size){
            notifyDataChange(i)
        }
    }

    private fun notifyDataChange(position: Int) {
        // The holder is created or reused first, so onBindViewHolder always receives a view that
        // is already attached to the target.
        onBindViewHolder(createViewHolder(position), position, getData()[position])
    }

    private fun createViewHolder(position: Int): K{
        var viewHolder = holderList[position]
        if (viewHolder == null) {
            if (this.targetView == null) {
                throw NullPointerException("you must bind LinearlayoutAddView first")
            }
            // With a null parent the inflated root gets no layout params, so they are set
            // explicitly on the next lines.
            val inflate = LayoutInflater.from(context).inflate(layoutRes, null)
            val layoutParams = getLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT)
            inflate.layoutParams = layoutParams
            viewHolder = createHolder(inflate,position)
            // Each item but the first gets a divider before it, so items that addData appends are
            // separated from the item that used to be last.
            if (config != null && position != 0) {
                //添加分隔符
                val divider = View(context)
                divider.setBackgroundColor(config?.getColor()?:0)
                // Thickness is in dp along the layout's orientation, e.g. a vertical list gets a
                // MATCH_PARENT by 0.5 dp line with the default width.
                val layoutParams = getLayoutParams(SizeUtils.dp2px(config?.getWidth()?:0f))
                val isHorizontal = targetView?.orientation == LinearLayout.HORIZONTAL
                // In a horizontal list the divider is a vertical line, so the before and after
                // margins inset it from the top and bottom; in a vertical list they inset it from
                // the left and right.
                if (isHorizontal) {
                    layoutParams.setMargins(0, SizeUtils.dp2px(config?.getMarginBefore()?:0f), 0, SizeUtils.dp2px(config?.getMarginAfter()?:0f))
                }else{
                    layoutParams.setMargins(SizeUtils.dp2px(config?.getMarginBefore()?:0f), 0, SizeUtils.dp2px(config?.getMarginAfter()?:0f), 0)
                }
                divider.layoutParams = layoutParams
                targetView?.addView(divider)
            }
            targetView?.addView(inflate)
            onInflateItemView(inflate)
            holderList.put(position,viewHolder)
        }
        // Runs on every call, including for cached holders, so the holder's click handlers always
        // reach this adapter.
        viewHolder.setAdapter(this)


        return viewHolder
    }

    private fun getLayoutParams(size: Int): LinearLayout.LayoutParams {
        val orientation = targetView?.orientation
        // The size applies only along the orientation and the cross axis fills the parent; e.g.
        // HORIZONTAL with WRAP_CONTENT gives width WRAP_CONTENT and height MATCH_PARENT.
        val width = if (orientation == LinearLayout.HORIZONTAL) size else ViewGroup.LayoutParams.MATCH_PARENT
        val height = if (orientation == LinearLayout.VERTICAL) size else ViewGroup.LayoutParams.MATCH_PARENT
        val layoutParams = LinearLayout.LayoutParams(
                width, height)
        layoutParams.gravity = Gravity.CENTER
        return layoutParams
    }

    private fun onInflateItemView(itemView: View) {

    }

    protected abstract fun onBindViewHolder(viewHolder: K?, position: Int, t: T?)

    fun addDividerView(config: DividerViewConfig) {
        this.config = config
    }

    /**
     * All lengths are in dp and are converted to pixels when the divider is created.
     */
    class DividerViewConfig{
        private var marginAfter = 0.0f
        private var marginBefore = 0.0f
        internal var width = 0.5f
        @ColorInt
        internal var color = Color.parseColor("#E2E2E2")


        fun getWidth(): Float {
            return width
        }

        /**
         * Each setter returns this, so a config can be built in one chained expression.
         */
        fun setWidth(width: Float): DividerViewConfig{
            this.width = width
            return this
        }

        @ColorInt
        fun getColor(): Int {
            return color
        }

        fun setColor(@ColorInt color: Int): DividerViewConfig{
            this.color = color
            return this
        }

        fun getMarginAfter(): Float {
            return marginAfter
        }

        fun setMarginAfter(marginAfter: Float): DividerViewConfig{
            this.marginAfter = marginAfter
            return this
        }

        fun getMarginBefore(): Float {
            return marginBefore
        }

        fun setMarginBefore(marginBefore: Float): DividerViewConfig{
            this.marginBefore = marginBefore
            return this
        }
    }

    /**
     * positionView is fixed when the holder is created and is the position that both listeners
     * report.
     */
    class ViewHolder(view: View,private  var positionView: Int) : BaseViewHolder(view) {
        private var mAdapter: LinearlayoutAdapter<*, *>? = null
        private val childClickViewIds = LinkedHashSet<Int>()
        private val itemChildLongClickViewIds = LinkedHashSet<Int>()

        fun setAdapter(adapter: LinearlayoutAdapter<*, *>) {
            this.mAdapter = adapter
        }

        override fun addOnClickListener(@IdRes viewId: Int): BaseViewHolder {
            childClickViewIds.add(viewId)
            val view = getView<View>(viewId)
            view?.let {
                // Without this a view that is not clickable by default would not deliver the
                // click.
                if (!it.isClickable) {
                    it.isClickable = true
                }
                it.setOnClickListener {
                    if (mAdapter?.onItemChildClickListener != null) {
                        // The listener is read when the click happens, so one that is assigned
                        // after binding still receives events.
                        mAdapter?.onItemChildClickListener?.onItemChildClick(mAdapter, it, positionView)
                    }
                }
            }

            return this
        }

        override fun addOnLongClickListener(@IdRes viewId: Int): BaseViewHolder {
            itemChildLongClickViewIds.add(viewId)
            val view = getView<View>(viewId)
            view?.let {
                if (!it.isClickable) {
                    it.isClickable = true
                }
                it.setOnLongClickListener {
                    if (mAdapter?.onItemChildLongClickListener != null) {
                        // Returning false, including when no listener is set, leaves the long
                        // press unconsumed, so the normal click can still fire.
                        mAdapter?.onItemChildLongClickListener?.onItemChildLongClick(mAdapter, it, positionView) ?: false
                    } else {
                        false
                    }
                }
            }

            return this
        }
    }

    /**
     * Checks only z's direct generic superclass; e.g. for class A : LinearlayoutAdapter<String,
     * MyHolder> with c = ViewHolder it skips String and returns MyHolder. Arguments that are type
     * variables or parameterized types are not Class instances and are skipped.
     */
    fun getInstancedGenericClass(z: Class<*>, c: Class<*>): Class<*>? {
        val type = z.genericSuperclass
        if (type is ParameterizedType) {
            for (type2 in type.actualTypeArguments) {
                if ((type2 is Class<*>) && c.isAssignableFrom(type2)) {
                    return type2
                }
            }
        }
        return null
    }

    private fun createHolder(view: View, positionView: Int): K {
        var superClass: Class<*>?
        var gridClass: Class<*>? = null
        var temp: Class<*>? = this.javaClass
        // Climbs from the runtime class upward, so a subclass of a concrete adapter that is not
        // itself generic still finds K on an ancestor.
        while (gridClass == null && temp != null) {
            superClass = getInstancedGenericClass(temp, ViewHolder::class.java)
            gridClass = superClass
            temp = temp.superclass
        }
        return try {
            // Int::class.java is the primitive int, so K needs a constructor declared exactly as
            // (View, Int) in Kotlin.
            val constructor = if (gridClass == null) null else gridClass.getDeclaredConstructor(View::class.java,Int::class.java)
            constructor?.newInstance(view,positionView) as K
        } catch (e1: NoSuchMethodException) {
            e1.printStackTrace()
            // If K has no such constructor or it cannot be invoked, a plain ViewHolder is used
            // instead, so the adapter still shows the row.
            ViewHolder(view,positionView) as K
        } catch (e: InstantiationException) {
            e.printStackTrace()
            ViewHolder(view,positionView) as K
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            ViewHolder(view,positionView) as K
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            ViewHolder(view,positionView) as K
        }

    }
    interface OnItemChildClickListener {
        /**
         * position is the holder's positionView, the index the item had when its row was created.
         */
        fun onItemChildClick(adapter: LinearlayoutAdapter<*, *>?, view: View?, position: Int)
    }

     interface OnItemChildLongClickListener {
        fun onItemChildLongClick(adapter: LinearlayoutAdapter<*, *>?, view: View, position: Int): Boolean
    }
}
