/*
 * RelativeLayout whose two title panels, stakingTitleLayout and borrowingTitleLayout, are dragged
 * vertically through a ViewDragHelper. Touch events go to the helper, which captures only those
 * two children and reports each step to DragCallback. The callback moves a panel by editing its
 * topMargin, moves the other panel too, and clamps against limits that updateLimits derives from
 * current child positions and sizes. On release, the captured panel settles up or down by the last
 * drag direction, and computeScroll drives that animation frame by frame. The views are looked up
 * in onFinishInflate, so the inflated layout must contain those ids.
 */
package com.velverio.wallet.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.customview.widget.ViewDragHelper
import com.velverio.wallet.R

class DraggingPanelRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Sensitivity 1f keeps the helper's normal touch slop.
     */
    private var viewDragHelper: ViewDragHelper = ViewDragHelper.create(this, 1f, DragCallback())
    /**
     * Shown only while the borrowing panel sits at its top limit.
     */
    private lateinit var arrowDrop: View
    private lateinit var bottomLayout: ViewGroup
    private lateinit var stakingTitleLayout: View
    private lateinit var borrowingTitleLayout: View

    /**
     * Pixel limits, all set by updateLimits; they stay 0 until the first capture calls it.
     */
    private var arrowHeight = 0
    private var maxOffset = 0
    private var borrowingBottom = 0
    private var stakingMinTop = 0
    private var borrowingMaxTop = 0


    init {
        // Edge drags are tracked on all sides; onEdgeLock returning false keeps them from being
        // locked to one axis.
        viewDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL)
    }

    /**
     * Runs each frame while a settle started in onViewReleased is in progress, and invalidates
     * again until the helper reports it finished.
     */
    override fun computeScroll() {
        if (viewDragHelper.continueSettling(true)) {
            postInvalidate()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        arrowDrop = findViewById(R.id.tigris_pull_arrow)
        bottomLayout = findViewById(R.id.bottom_layout)
        val balanceLayout: ViewGroup = findViewById(R.id.tigris_balance_layout)
        stakingTitleLayout = findViewById(R.id.tigris_staking_title_layout)
        borrowingTitleLayout = findViewById(R.id.tigris_borrowing_title_layout)
    }
    /**
     * Intercepts only once the helper detects a drag on a capturable child, so plain taps still
     * reach children.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (null == event) {
            return super.onInterceptTouchEvent(event)
        }
        return viewDragHelper.shouldInterceptTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Returns true so the helper keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (null == event) {
            return super.onTouchEvent(event)
        }
        viewDragHelper.processTouchEvent(event)
        return true
    }

    fun updateLimits() {
        arrowHeight = arrowDrop.height
        // maxOffset is the borrowing panel's settle-down target and the upper bound it must be
        // within to move. For example, bottomLayout 600, staking top 900 and borrowing height 200
        // give min(600, 700) = 600.
        maxOffset = Math.min(bottomLayout.height, stakingTitleLayout.top - borrowingTitleLayout.height)
        borrowingBottom = borrowingTitleLayout.top + borrowingTitleLayout.height
        // stakingMinTop puts the staking panel flush with this layout's bottom edge. Together with
        // borrowingBottom, it bounds the staking margin in the staking branch.
        stakingMinTop = height - stakingTitleLayout.height
        // borrowingMaxTop is where the staking panel stops when following a borrowing drag, and
        // the borrowing margin's upper bound in the staking branch.
        borrowingMaxTop = bottomLayout.height + borrowingTitleLayout.height
    }

    inner class DragCallback : ViewDragHelper.Callback() {

        /**
         * Latest nonzero vertical step. It is not reset between gestures, so a release after no
         * movement reuses the previous direction.
         */
        private var lastDeltaY = 0

        /**
         * Nonzero ranges let the helper treat a child as draggable on that axis while deciding to
         * intercept.
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            return this@DraggingPanelRelativeLayout.measuredWidth - child.measuredWidth
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return this@DraggingPanelRelativeLayout.measuredHeight - child.measuredHeight
        }

        /**
         * Limits are refreshed at each capture, so they match the layout as the drag starts.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            updateLimits()
            return (child == stakingTitleLayout || child == borrowingTitleLayout)
        }

        /**
         * No clamping here; the bounds are enforced on topMargin in onViewPositionChanged.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return top
        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            if (dy != 0) {
                lastDeltaY = dy
            }
            // Both params are edited in place and set again to request relayout. borrowingArrowTop
            // and stakingTitleParamTop keep the margins from before this step, and the checks
            // below use those.
            val arrowDropParam = borrowingTitleLayout.layoutParams as LayoutParams
            val stakingTitleParam = stakingTitleLayout.layoutParams as LayoutParams
            val borrowingArrowTop = arrowDropParam.topMargin
            val stakingTitleParamTop = stakingTitleParam.topMargin
            if (changedView == borrowingTitleLayout) {//用户拖动的是借款面板
                // Moves only if the margin was within [arrowHeight, maxOffset], then clamps to
                // [arrowHeight, bottomLayout.height]. For example, margin 100, arrowHeight 40 and
                // dy -80 give 20, which clamps to 40.
                if (borrowingArrowTop <= maxOffset && borrowingArrowTop >= arrowHeight) {
                    arrowDropParam.topMargin += dy
                    if (arrowDropParam.topMargin < arrowHeight) {
                        arrowDropParam.topMargin = arrowHeight
                    }
                    if (arrowDropParam.topMargin > bottomLayout.height) {
                        arrowDropParam.topMargin = bottomLayout.height
                    }
                    borrowingTitleLayout.layoutParams = arrowDropParam

                }
                if (dy < 0) {//borrowingTitleLayout 上移
                    // Only while the staking margin is above stakingMinTop and not past
                    // borrowingBottom. For example, dy -10 raises that margin by 20, capped at
                    // borrowingBottom.
                    if (stakingTitleParamTop > stakingMinTop && stakingTitleParamTop <= borrowingBottom) {
                        //staking 需要安装拖动距离的 2 倍接近限制位置
                        stakingTitleParam.topMargin -= 2 * dy
                        if (stakingTitleParam.topMargin > borrowingBottom) {
                            stakingTitleParam.topMargin = borrowingBottom
                        }
                        stakingTitleLayout.layoutParams = stakingTitleParam
                    }
                } else if (dy > 0) {//borrowingTitleLayout 下移
                    // Staking moves toward borrowingMaxTop at twice dy from either side and stops
                    // on it. When it is exactly at borrowingMaxTop, neither branch changes it.
                    if (stakingTitleParamTop < borrowingMaxTop) {//stakingTitleLayout 未达到底部
                        stakingTitleParam.topMargin += dy * 2
                        if (stakingTitleParam.topMargin > borrowingMaxTop) {
                            stakingTitleParam.topMargin = borrowingMaxTop
                        }
                    } else if (stakingTitleParamTop > borrowingMaxTop) {//stakingTitleLayout 超出底部
                        stakingTitleParam.topMargin -= dy * 2
                        if (stakingTitleParam.topMargin < borrowingMaxTop) {
                            stakingTitleParam.topMargin = borrowingMaxTop
                        }
                    }
                    stakingTitleLayout.layoutParams = stakingTitleParam
                    updateLimits()
                }
            } else if (changedView == stakingTitleLayout) {//用户拖动的是存款面
                // Moves by dy only if the margin was within [stakingMinTop, borrowingBottom], then
                // clamps to that range.
                if (stakingTitleParamTop >= stakingMinTop && stakingTitleParamTop <= borrowingBottom) {
                    stakingTitleParam.topMargin += dy
                    if (stakingTitleParam.topMargin < stakingMinTop) {
                        stakingTitleParam.topMargin = stakingMinTop
                    }
                    if (stakingTitleParam.topMargin > borrowingBottom) {
                        stakingTitleParam.topMargin = borrowingBottom
                    }
                    stakingTitleLayout.layoutParams = stakingTitleParam
                }
                // Borrowing follows only while below its top limit. It moves with dy when staking
                // is above borrowingMaxTop and against dy when staking is below it. With staking
                // exactly at borrowingMaxTop, it moves up by |dy| either way.
                if (borrowingArrowTop > arrowHeight) {//此时 borrowingTitleLayout 未达到顶部
                    if (stakingTitleParamTop < borrowingMaxTop) {//stakingTitleLayout 未达到底部
                        arrowDropParam.topMargin += dy
                    } else if (stakingTitleParamTop > borrowingMaxTop) {//stakingTitleLayout 已达到底部
                        arrowDropParam.topMargin -= dy
                    } else {
                        if (dy > 0) {//下拉，定位 borrowingTitleLayout 边界
                            arrowDropParam.topMargin -= dy
                        } else {//上拉，定位 borrowingTitleLayout 边界
                            arrowDropParam.topMargin += dy
                        }
                    }
                    // Clamped to [arrowHeight, borrowingMaxTop]; the upper bound here differs from
                    // the bottomLayout.height used in the borrowing branch.
                    if (arrowDropParam.topMargin < arrowHeight) {
                        arrowDropParam.topMargin = arrowHeight
                    }
                    if (arrowDropParam.topMargin > borrowingMaxTop) {
                        arrowDropParam.topMargin = borrowingMaxTop
                    }
                    borrowingTitleLayout.layoutParams = arrowDropParam
                    updateLimits()
                }
            }

            val arrowTopOffset = 1
            // Uses the margin from before this step. For example, with a 40 px arrow it shows at
            // margin 41 but not at 42.
            if (borrowingArrowTop <= arrowDrop.height + arrowTopOffset) {
                arrowDrop.visibility = View.VISIBLE
            } else {
                arrowDrop.visibility = View.INVISIBLE
            }

            updateLimits()
        }

        /**
         * Borrowing settles down to maxOffset or up to arrowHeight; staking settles to
         * borrowingBottom or stakingMinTop. lastDeltaY is 0 only before any move, and then nothing
         * settles.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            var top = maxOffset
            var _arrowHeight = arrowHeight
            if (releasedChild == stakingTitleLayout) {
                top = borrowingBottom
                _arrowHeight = stakingMinTop
            }
            if (lastDeltaY > 0) {
                //手指向下，收起
                viewDragHelper.settleCapturedViewAt(0, top)
            } else if (lastDeltaY < 0) {
                //手指向上，展开
                viewDragHelper.settleCapturedViewAt(0, _arrowHeight)
            }
            // Triggers computeScroll, which drives the settle animation.
            postInvalidate()
        }

        override fun onEdgeLock(edgeFlags: Int): Boolean {
            return false
        }
    }
}
