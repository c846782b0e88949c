/*
 * Bottom panel that inflates layout_main_bottom into itself and is dragged up and down by changing
 * its translationY, while NestedScrollView still scrolls its content. Intercepted gestures move
 * the panel between a resting position at translationY 0 (state 0) and a limit from
 * getMaxScrollToY (state 1), with state 2 in between. On release, either the fling velocity or the
 * distance travelled decides which end to animate to. The content offset from onScrollChanged and
 * the height flag from onSizeChanged decide whether touches drag the panel or scroll the content.
 * animateToMax, animateToTop and adjustTranslation let callers move the panel from code.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.core.widget.NestedScrollView
import app.util.Logger
import com.braleno.taxipassenger.R
import kotlin.math.abs
import org.jetbrains.anko.dip

class BottomDragScrollLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet
) : NestedScrollView(context, attributeSet) {

    /**
     * Y of the last handled touch in this view's own coordinates; drag offsets are measured from
     * it.
     */
    private var lastTouchY: Float = 0f
    /**
     * Screen Y recorded at ACTION_DOWN, or on each event while open content is scrolling; compared
     * with the release point to get the direction of a fling.
     */
    private var lastRawY: Float = 0f
    /**
     * Content scroll offset from the latest onScrollChanged; 0 means the content is at its top.
     */
    private var scrollY = 0
    private val touchSlop: Int
    private val maxFlingVelocity: Int
    /**
     * Obtained once and reused across gestures.
     */
    private var velocityTracker: VelocityTracker = VelocityTracker.obtain()
    private var pointerId = 0
    /**
     * 0 at rest with translationY 0, 1 at the getMaxScrollToY limit, 2 while dragging between
     * them.
     */
    private var state = 0

   

    private var viewHeight: Int = 0

    /**
     * True when the panel is at least as tall as its parent's measured height; set by
     * onSizeChanged.
     */
    var heightIsExceedParent = false

    init {
        maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity
        LayoutInflater.from(context).inflate(R.layout.layout_main_bottom, this)

        /**
         * 返回系统认为的将触发滚动状态的最小距离（以像素为单位）
         */
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop


    }




    companion object



    /**
     * Translation of the fully open position. Example: a 1200 px panel in a taller parent, with
     * 400 px meant to stay visible, gives -1200 + 400 = -800, moving the panel up by 800 px.
     */
    private fun getMaxScrollToY(): Int {
        return if (heightIsExceedParent) {
            -getParentHeight() + getShowOutViewHeight()
        } else {
            -viewHeight + getShowOutViewHeight()
        }
    }


    /**
     * Assumes the parent is a ViewGroup; the cast throws otherwise.
     */
    private fun getParentHeight() = (parent as ViewGroup).measuredHeight

    private fun getScrollDistance() = translationY

    /**
     * Travel length between the two positions, the positive counterpart of getMaxScrollToY; a slow
     * release uses half of it as the threshold.
     */
    private fun getCanScrollDistance(): Float {
        return if (!heightIsExceedParent) {
            viewHeight - getShowOutViewHeight().toFloat()
        } else {
            getParentHeight() - getShowOutViewHeight().toFloat()
        }
    }


    /**
     * 获取需要显示在外面的view的高度
     */
    fun getShowOutViewHeight(): Int {
        return if (isMapCenterVisible()) {
            findViewById<MapSafeCenterLayout>(R.id.safeCenterLayout).height +
                    findViewById<MainBottomTaxiLayout>(R.id.bottomTaxiLayout).height +
                    (context.dip(
                        80
                    ))
        } else {
            viewHeight
        }

    }

    fun isMapCenterVisible() = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onInterceptTouchEvent(ev)
        val curY = ev.y
        return when (ev.action) {
            // DOWN is only recorded, and the scroll view still decides, so children keep receiving
            // the gesture.
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = curY
                lastRawY = ev.rawY
                super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                // curY greater than lastTouchY means the finger moved down the screen. The panel
                // takes over (state 2) only past touchSlop and only while the content is at its
                // top, so smaller moves and content scrolling stay with NestedScrollView.
                val scrollUp = curY > lastTouchY
                if (abs(lastTouchY - curY) > touchSlop) {
                    if (scrollUp && scrollY <= 0) {
                        state = 2
                        true
                    } else super.onInterceptTouchEvent(ev)
                } else super.onInterceptTouchEvent(ev)
            }
            MotionEvent.ACTION_UP -> {
                // lastTouchY still holds the DOWN position here, so a release farther than
                // touchSlop from where the finger went down is consumed and not delivered to a
                // child as a tap.
                if (abs(curY - lastTouchY) > touchSlop) true else super.onInterceptTouchEvent(ev)
            }
            else -> super.onInterceptTouchEvent(ev)
        }
    }



    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Refreshed on every size change, so travel limits follow the current layout; a panel
        // exactly as tall as its parent counts as exceeding it.
        this.viewHeight = h
        heightIsExceedParent = h >= (parent as ViewGroup).measuredHeight
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollY = t
        Logger.logValue("onScrollChanged", t)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.onTouchEvent(ev)
        // Every event is recorded, including events later handed to super, in screen coordinates:
        // the panel moves with the finger, so its own coordinates hardly change during a drag.
        val screenEvent = MotionEvent.obtain(ev).apply { setLocation(ev.rawX, ev.rawY) }
        velocityTracker.addMovement(screenEvent)
        screenEvent.recycle()
        val curY = ev.y
        // When the panel is fully open, taller than its parent and its content is scrolled, every
        // event goes to NestedScrollView for content scrolling. The touch positions are still
        // refreshed, so a later drag measures from the current finger.
        if (isFullyOpen && heightIsExceedParent && scrollY != 0) {
            pointerId = ev.getPointerId(0)
            lastTouchY = curY
            lastRawY = ev.rawY
            return super.onTouchEvent(ev)
        }
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                pointerId = ev.getPointerId(0)
                lastTouchY = curY
                lastRawY = ev.rawY


                // Returning false on DOWN inside the top band, as tall as safeCenterLayout,
                // declines the whole gesture, so later events of that gesture do not reach this
                // method.
                if (lastTouchY < this.findViewById<MapSafeCenterLayout>(R.id.safeCenterLayout).height) {
                    //在范围内
                    return false
                }
                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                //向下滑
                val scrollDown = curY > lastTouchY
                //大于0并且是在向下滑的情况下不做处理
                if (scrollY > 0 && scrollDown) return super.onTouchEvent(ev)
                // ev.y is local to this view, which moves with translationY, so curY - lastTouchY
                // is only the movement since the panel last moved. That is why the free-drag
                // branch leaves lastTouchY as it is. Example: translationY -100, lastTouchY 300
                // and curY 280 give realY -120.
                val realY = translationY - (lastTouchY - curY)
                val max: Float
                val heightOutParent = if (!heightIsExceedParent) {
                    max = -viewHeight.toFloat() + getShowOutViewHeight()
                    false
                } else {
                    max = -getParentHeight().toFloat() + getShowOutViewHeight()
                    true
                }
                Logger.logValue("===toY", (lastTouchY - curY).toString())
                when {
                    // At the open limit the panel is pinned. When it is taller than its parent the
                    // event then passes to super so the content can scroll further; otherwise the
                    // event is consumed.
                    realY <= max -> {
                        lastTouchY = curY
                        translationY = max
                        state = 1
                        if (heightOutParent) super.onTouchEvent(ev) else true
                    }
                    // Dragging past the resting position pins the panel at 0 and returns it to
                    // state 0.
                    realY >= 0 -> {
                        lastTouchY = curY
                        translationY = 0f
                        state = 0
                        true
                    }
                    else -> {
                        translationY = realY
                        state = 2
                        true
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Velocity is in pixels per second, capped at the system maximum fling velocity,
                // and read for the pointer recorded on the last DOWN.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val yVelocity = velocityTracker.getYVelocity(pointerId)
                // Above 800 px/s the direction decides: the panel opens when the finger ends above
                // its recorded screen Y. A slower release opens once at least half the travel is
                // covered; with 800 px of travel, translationY -450 opens and -350 returns to 0.
                val expand: Boolean =
                    if (abs(yVelocity) > 800) {
                        ev.rawY < lastRawY
                    } else {
                        abs(getScrollDistance()) >= (getCanScrollDistance() / 2)
                    }
                when {
                    // An animation runs only when the target differs from the current state;
                    // otherwise the release goes to NestedScrollView.
                    expand && state != 1 -> {
                        animateToMax()
                        true
                    }
                    !expand && state != 0 -> {
                        animateToTop()
                        true
                    }
                    else -> {
                        super.onTouchEvent(ev)
                    }
                }
            }
            else -> super.onTouchEvent(ev)
        }
    }


    fun animateToMax() {
        // The content is scrolled back to its top before the panel moves. state keeps its old
        // value until the animation ends, and a cancelled animation leaves it unchanged.
        scrollTo(0, 0)
        val translationY = getMaxScrollToY().toFloat()
        ViewCompat.animate(this).setDuration(200)
            .translationY(translationY)
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationEnd(view: View) {
                    Logger.logValue("====position", translationY)
                    this@BottomDragScrollLayout.translationY=translationY;
                    this@BottomDragScrollLayout.state = 1
                }

                override fun onAnimationCancel(view: View?) {

                }

                override fun onAnimationStart(view: View?) {

                }
            })
            .start()
    }

    fun animateToTop() {
        scrollTo(0, 0)
        // A panel already at rest returns early, and state is then left as it was.
        if (translationY == 0f) return
        ViewCompat.animate(this).setDuration(200)
            .translationY(0f)
            .setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationEnd(view: View) {
                    translationY = 0f;
                    this@BottomDragScrollLayout.state = 0
                }

                override fun onAnimationCancel(view: View?) {

                }

                override fun onAnimationStart(view: View?) {

                }
            })
            .start()
    }

   

   




  



    /**
     * When the panel is fully open and taller than its parent, translationY becomes the negated
     * argument whatever its old value; an argument of 300 yields -300. Otherwise nothing changes.
     */
    fun adjustTranslation(translationY: Int) {
        if (isFullyOpen && heightIsExceedParent) {
            this.translationY -= (this.translationY + translationY)
        }
    }

    /**
     * Only state 1 counts, so a panel still animating toward the open position is not fully open
     * until the animation ends.
     */
    val isFullyOpen get() = state == 1
}
