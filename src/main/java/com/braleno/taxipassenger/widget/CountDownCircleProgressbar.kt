/*
 * Circular countdown that paints a filled background circle, centred text and a progress arc from
 * 12 o'clock, all in onDraw, and moves progress one unit per tick between 0 and 100. start posts
 * tickRunnable on the view. Each run steps progress in the direction set by progressType, updates
 * the seconds text, notifies the progress listener and reposts itself after timeMillis / 100 ms.
 * When progress leaves 0..100, the run instead shows "0", calls the finish listener and clamps
 * progress. Styled attributes set the colours, width and duration once at construction; the
 * setters change them later and invalidate.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.braleno.taxipassenger.R

/** 自定义的圆形倒计时 View, 提供如下接口
 1. setProgress(int progress): 设置progress
 2. setInCircleColor(@ColorInt int inCircleColor): 设置倒计时的背景颜色
 3. setProgressColor(@ColorInt int progressLineColor): 设置progressbar的颜色
 4. setProgressLineWidth(int progressLineWidth): 设置progressbar的宽度
 5. setProgressType(ProgressType type): 设置progress的样式, 有正向增加和反向减少两种
 6. setTimeMillis(int timeMillis): 设置倒计时总时长
 7. start(): 启动倒计时
 8. stop(): 停止倒计时
 9. restart(): 重新开始倒计时 */
class CountDownCircleProgressbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** 存放圆圈的具体颜色 */
    private var inCircleColorList: ColorStateList? = ColorStateList.valueOf(0)
    /** 当前状态下圆圈的颜色 */
    private var inCircleColor: Int = 0
    /** progressbar的颜色 */
    private var progressColor: Int = Color.parseColor("#507FFF")
    /** 倒计时文字的颜色 */
    private var textColor: Int = 0

    /** progressbar的宽度 */
    private var progressLineWidth: Int = dpToPx(this, 7)

    /** 绘制背景和圆环时使用到的画笔 */
    private val circlePaint = Paint()
    /** 圆环的矩形区域 */
    private val arcBounds = RectF()

    /** 当前进度 */
    private var progress = 100
    /** 倒计时类型 */
    private var progressType: ProgressType = ProgressType.COUNT_BACK
    /** 倒计时时长 */
    private var timeMillis = 5000
    /** 大小边界 */
    private val bounds = Rect()

    /** 上一次进度 */
    private var lastProgress = 0
    /** 获取当前进度 */
    fun getProgress(): Int = progress
    /** 获取倒计时类型 */
    fun getProgressType(): ProgressType = progressType
    /** 获取倒计时时间 */
    fun getTimeMillis(): Int = timeMillis
    /** 获取大小边界 */
    fun getBounds(): Rect = bounds

    /** 倒计时类型 */
    enum class ProgressType { COUNT, COUNT_BACK }

    /** 读取属性值 */
    init { readAttributes(context, attrs) }

    /** 进度发生变化时的监听器 */
    interface OnProgressListener { fun onProgress(lastProgress: Int, progress: Int) }
    /** 倒计时结束时的监听器 */
    interface OnFinishListener { fun onFinish() }
    /** 进度发生变化时的监听器 */
    private var progressListener: OnProgressListener? = null
    /** 倒计时循环任务 */
    private val tickRunnable = object : Runnable {
        // Removing itself first keeps at most one copy pending, since the branch below posts it
        // again. With COUNT_BACK from 100 and timeMillis 5000, each tick waits 50 ms. The text
        // starts at 5 (progress 99: 5000*99/100/1000 = 4, plus 1) and reaches 1 at progress 0. The
        // next tick goes to -1, which shows "0" and finishes.
        override fun run() {

            //###    移除回调并准备通过 post 重新添加达到循环的目的
            removeCallbacks(this)

            //###    更新进度
            when (progressType) {
                ProgressType.COUNT -> ++progress
                ProgressType.COUNT_BACK -> --progress
            }

            //###    显示剩余时长 s
            text = if (progress < 0 || progress > 100) {
                "0"
            } else {
                //###    进度监听
                progressListener?.onProgress(lastProgress, progress)
                // The listener gets the previous and the new value; lastProgress starts at 0, so
                // the first call of a COUNT_BACK run from 100 reports (0, 99).
                lastProgress = progress
                //###    刷新 ui
                invalidate()
                //###    postDelayed
                postDelayed(this, (timeMillis / 100).toLong())
                //###    返回剩余时长
                (timeMillis * progress / 100 / 1000 + 1).toString()
            }
            //###    倒计时完毕的监听
            if (progress < 0 || progress > 100) {
                // Finishing is the only path that does not repost, so the loop ends here. The
                // clamp below leaves progress at 0 or 100, so a later start without restart steps
                // out of range again and finishes on its first tick.
                countdownFinishListener?.onFinish()
            }
            //###    矫正进度
            progress = clampProgress(progress)
        }
    }
    /** 重置进度 */
    private fun resetProgress() {
        // Called by setProgressType and restart so the next run begins at the far end for its
        // direction: 0 for COUNT, 100 for COUNT_BACK.
        progress = when (progressType) {
            ProgressType.COUNT -> 0
            ProgressType.COUNT_BACK -> 100
        }
    }
    /** 更新圆圈的颜色 */
    private fun updateInCircleColor() {
        // Redraws only when the state list yields a different colour for the current drawable
        // state.
        val color = inCircleColorList!!.getColorForState(drawableState, 0)
        if (inCircleColor != color) {
            inCircleColor = color
            invalidate()
        }
    }

    /** 读取属性值 */
    private fun readAttributes(context: Context, attributeSet: AttributeSet?) {
        circlePaint.isAntiAlias = true
        // Index 0 is read as whole seconds (default 5, giving 5000 ms), index 1 as a colour state
        // list, index 2 as the progress colour and index 3 as a pixel line width defaulting to 7
        // dp. textColor copies the progress colour once here, so setProgressColor later changes
        // only the arc.
        val typedArray = context.obtainStyledAttributes(
            attributeSet, R.styleable.CountDownCircleProgressbar
        )
        //###    设置倒计时的背景颜色
        inCircleColorList =
            if (typedArray.hasValue(1)) {
                typedArray.getColorStateList(1)
            } else {
                // Without index 1 the background circle is transparent.
                ColorStateList.valueOf(Color.TRANSPARENT)
            }
        //###    根据当前状态获取圆圈颜色
        inCircleColor = inCircleColorList!!.getColorForState(drawableState, 0)
        //###    设置progressbar的颜色
        progressColor = typedArray.getColor(2, Color.parseColor("#507FFF"))
        //###    倒计时文字颜色
        textColor = progressColor
        //###    设置progressbar的宽度
        progressLineWidth = typedArray.getDimensionPixelSize(3, dpToPx(this, 7))

        //###   获取属性设置倒计时时长
        timeMillis = typedArray.getInteger(0, 5) * 1000
        typedArray.recycle()
    }
    /** dp转换为pixel */
    private fun dpToPx(view: View, dp: Int) =
        (dp * view.resources.displayMetrics.density + 0.5f).toInt()
    /**
     * Runs when the view's state set changes, for example on press, so the background follows the
     * colour state list.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        updateInCircleColor()
    }

    /** 绘制背景 */
    override fun onDraw(canvas: Canvas) {
        //###    根据高度和宽度画出圆的半径
        getDrawingRect(bounds)
        // The radius is half the shorter side, so the circle fits inside a non-square rect.
        val radius = (if (bounds.height() > bounds.width()) bounds.width() else bounds.height()) / 2
        //###    获取倒计时色
        val drawableStateColor = inCircleColorList!!.getColorForState(drawableState, 0)
        //###    绘制倒计时色的背景
        circlePaint.style = Paint.Style.FILL
        circlePaint.color = drawableStateColor
        canvas.drawCircle(
            bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius.toFloat(), circlePaint
        )

        //###    绘制倒计时时长的字体颜色
        val paint = paint
        paint.color = textColor
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        // ascent is negative, so this moves the baseline down by half the glyph height. With
        // ascent -30 and descent 8 the baseline is centerY + 11, which centres the text
        // vertically. onDraw never calls super, so this drawText is the only place the text is
        // painted.
        val baseLineY = bounds.centerY() - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text.toString(), bounds.centerX().toFloat(), baseLineY, paint)

        //###    绘制progressbar的背景
        circlePaint.color = progressColor
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeWidth = progressLineWidth.toFloat()
        circlePaint.isAntiAlias = true

        // Each edge is inset by half the stroke width, so the stroke, which is centred on the arc
        // path, stays inside the view.
        val offset = progressLineWidth / 2
        //###    绘制圆弧
        arcBounds.set(
            (bounds.left + offset).toFloat(),
            (bounds.top + offset).toFloat(),
            (bounds.right - offset).toFloat(),
            (bounds.bottom - offset).toFloat()
        )

        // The arc starts at -90° (12 o'clock) and sweeps clockwise by progress*360/100 in integer
        // math; for example, 50 gives 180° and 33 gives 118°.
        canvas.drawArc(
            arcBounds, -90f, (progress * 360 / 100).toFloat(), false, circlePaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //###    重置长宽,必须相等
        val size = progressLineWidth * 4
        var measureWidth = measuredWidth
        val measureHeight = measuredHeight

        //###    获取长宽中的最大值
        if (measureWidth <= measureHeight) {
            measureWidth = measureHeight
        }
        // The view is made square, with each side equal to the larger measured side plus four
        // times the line width; text measuring 60×40 with a 21 px line gives 144×144.
        setMeasuredDimension(measureWidth + size, measureWidth + size)
    }

    /** 倒计时结束时的监听器 */
    private var countdownFinishListener: OnFinishListener? = null

    /** 设置倒计时结束后的回调 */
    fun setCountdownFinishListener(listener: OnFinishListener?) {
        this.countdownFinishListener = listener
    }

    /** 设置倒计时的背景颜色 */
    fun setInCircleColor(@ColorInt inCircleColor: Int) {
        // This replaces the whole state list with a single colour, so pressed or other states no
        // longer change the background.
        this.inCircleColorList = ColorStateList.valueOf(inCircleColor)
        invalidate()
    }

    /** 设置progress */
    fun setProgress(progress: Int) {
        this.progress = clampProgress(progress)
        invalidate()
    }

    /** 设置progressbar的颜色 */
    fun setProgressColor(@ColorInt progressLineColor: Int) {
        this.progressColor = progressLineColor
        invalidate()
    }

    /** 设置progressbar的宽度 */
    fun setProgressLineWidth(progressLineWidth: Int) {
        // requestLayout is needed because onMeasure adds four times this width to the measured
        // size.
        this.progressLineWidth = progressLineWidth
        requestLayout()
        invalidate()
    }

    /** 设置progress的样式 */
    fun setProgressType(progressType: ProgressType) {
        this.progressType = progressType
        resetProgress()
        invalidate()
    }

    /** 设置倒计时总时长 */
    fun setTimeMillis(timeMillis: Int) {
        // The new value takes effect on the next tick, for both the repost delay and the seconds
        // text; any value below 100 makes the delay 0 ms.
        this.timeMillis = timeMillis
        invalidate()
    }

    /** 矫正progress值
     * (100为最大值)&(0为最小值) */
    private fun clampProgress(progress: Int) = when {
        progress > 100 -> 100
        progress < 0 -> 0
        else -> progress
    }

    /** 启动倒计时器 */
    fun start() {
        // Calling stop first ensures that repeated start calls never leave two ticks pending.
        stop()
        post(tickRunnable)
    }
    /** 停止倒计时器 */
    fun stop() {
        // This only cancels the pending tick; progress stays where it is, so start resumes from
        // that point.
        removeCallbacks(tickRunnable)
    }
    /** 重启计时器 */
    fun restart() {
        resetProgress()
        start()
    }
}
