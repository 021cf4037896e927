/*
 * Draws a solid divider after each attached child of a RecyclerView and reserves matching space
 * for it. getItemOffsets opens a gap after each item, and onDraw paints a rectangle into that gap:
 * below each child for VERTICAL, to its right for HORIZONTAL. The paint colour is resolved once,
 * at construction.
 */
package com.garviria.ejc.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.garviria.ejc.R

/**
 * @param orientation 方向，[LinearLayoutManager.VERTICAL]或[LinearLayoutManager.HORIZONTAL]
 * @param itemSize    分割线的宽度(px)
 * @param colorId     颜色资源id
 */
class DividerItemDecoration @JvmOverloads constructor(context: Context, val orientation: Int = LinearLayoutManager.VERTICAL, val itemSize: Float = 1f, val colorId: Int = R.color.line_tint_grey) : RecyclerView.ItemDecoration() {

    /**
     * Shared by both draw paths; its colour and FILL style are set in init before any drawing.
     */
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // 判断方向是否正确值
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            // Any value other than the two LinearLayoutManager constants fails construction, so
            // later code can treat every non-VERTICAL value as HORIZONTAL.
            throw IllegalArgumentException("请传入正确的参数")
        }
        mPaint.color = ContextCompat.getColor(context, colorId)
        mPaint.style = Paint.Style.FILL
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    /**
     * 绘制横向 item 分割线
     */
    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childSize = parent.childCount
        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts past the bottom margin and is itemSize thick; a child bottom of
            // 200 with margin 8 and itemSize 1f fills 208 to 209.
            val top = (child.bottom + layoutParams.bottomMargin).toFloat()
            val bottom = top + itemSize
            canvas.drawRect(left.toFloat(), top, right.toFloat(), bottom, mPaint)
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.height - parent.paddingBottom
        val childSize = parent.childCount
        for (i in 0 until childSize) {
            val child = parent.getChildAt(i)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // Mirror of drawVertical: it starts past the right margin and spans the parent's
            // height between its paddings.
            val left = (child.right + layoutParams.rightMargin).toFloat()
            val right = left + itemSize
            canvas.drawRect(left, top.toFloat(), right, bottom.toFloat(), mPaint)
        }
    }


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The thickness is truncated here, so itemSize 1.5f reserves 1 px while onDraw paints
            // 1.5 px; values below 1f reserve nothing.
            outRect.set(0, 0, 0, itemSize.toInt())
        } else {
            outRect.set(0, 0, itemSize.toInt(), 0)
        }
    }
}
