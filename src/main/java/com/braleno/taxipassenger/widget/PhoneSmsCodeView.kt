/*
 * Collects a four-digit verification code through an EditText that is emptied after every change.
 * The digits are kept in codeDigits and drawn into six TextViews, with six colored indicator
 * views. Text changes append digits, the delete key removes the last one, and clearCode empties
 * the list. Each of these paths then calls updateCodeViews, which redraws the slots, recolors the
 * indicators and reports to the listener. applyAttributes wires the input listeners and schedules
 * focus with the soft keyboard.
 */
package com.braleno.taxipassenger.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.util.KeyboardHelper
import app.widget.BaseStyledView

import com.braleno.taxipassenger.R

/**
 * 验证码输入框，带逐位指示器。
 */
class PhoneSmsCodeView(context: Context, attrs: AttributeSet?) : BaseStyledView(context, attrs) {
    interface OnInputListener {
        /**
         * 当输入4位数后要进行下一步操作。
         */
        fun onCodeFilled(code: String)

        /**
         * 验证码缺失，先填充验证码
         */
        fun onCodeIncomplete()
    }

    /**
     * Holds at most codeLength entries, because digits are added only in afterTextChanged, which
     * caps the count at codeLength, and are removed one at a time on delete.
     */
    private val codeDigits = mutableListOf<String>() // 存储验证码的列表
    private val codeLength = 4 // 验证码的长度

    private var listener: OnInputListener? = null

    /**
     * Joins the held digits in order, so [1, 2, 3, 4] gives 1234; notifyListener reads it only
     * when the list is full.
     */
    private val phoneCode: String
        get() = buildString {
            codeDigits.forEach {
                append(it)
            }
        }

    override fun getLayoutId(): Int = R.layout.layout_phone_sms_code

    override fun getStyleableAttrs(): IntArray? = null

    /**
     * Also fires the listener, which receives onCodeIncomplete because the list is now empty.
     */
    fun clearCode() {
        codeDigits.clear()
        updateCodeViews()
    }

    private fun setupInputListeners() {
        // 添加文字变化监听器
        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // 如果输入长度大于0，处理输入的字符
                if (s.isNotEmpty()) {
                    // Emptying the field re-enters afterTextChanged with empty text, which the
                    // isNotEmpty check skips, so the field never builds up text of its own.
                    findViewById<EditText>(R.id.et_code).setText("")
                    // Characters of one change are appended until the code is full; the rest and
                    // any later input are cleared and dropped.
                    if (codeDigits.size < codeLength) {
                        // With two digits held and 12345 pasted, take(2) appends 1 and 2, which
                        // fills the code.
                        for (c in s.take(codeLength - codeDigits.size)) {
                            codeDigits.add(c.toString())  // 将字符添加到 codeDigits 列表中
                        }
                        updateCodeViews()  // 更新显示
                    }
                }
            }
        })

        // 添加按键监听器，处理删除操作
        findViewById<EditText>(R.id.et_code).setOnKeyListener { _, keyCode, event ->
            // 如果删除键被按下，并且当前有字符
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                // With no digits held, the listener returns false and does not consume the event,
                // so the EditText handles it as usual.
                if (codeDigits.size > 0) {
                    codeDigits.removeAt(codeDigits.size - 1)  // 删除最后一个字符
                    updateCodeViews()  // 更新显示
                    return@setOnKeyListener true
                }
            }
            false
        }
    }

    private fun updateIndicators() {
        val defaultColor = ContextCompat.getColor(context, R.color.gray14)
        val currentColor = ContextCompat.getColor(context, R.color.gray12)
        val filledColor = ContextCompat.getColor(context, R.color.gray50)

        // 默认颜色
        findViewById<View>(R.id.v1).setBackgroundColor(defaultColor)
        findViewById<View>(R.id.v2).setBackgroundColor(defaultColor)
        findViewById<View>(R.id.v3).setBackgroundColor(defaultColor)
        findViewById<View>(R.id.v4).setBackgroundColor(defaultColor)
        findViewById<View>(R.id.v5).setBackgroundColor(defaultColor)
        findViewById<View>(R.id.v6).setBackgroundColor(defaultColor)

        // At most one branch matches the count; with two digits, v1 and v2 take the filled color,
        // v3 takes the current one, and the rest keep gray14.
        if (codeDigits.size == 0) {
            findViewById<View>(R.id.v1).setBackgroundColor(currentColor)
        }
        if (codeDigits.size == 1) {
            findViewById<View>(R.id.v1).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v2).setBackgroundColor(currentColor)
        }
        if (codeDigits.size == 2) {
            findViewById<View>(R.id.v1).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v2).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v3).setBackgroundColor(currentColor)
        }
        if (codeDigits.size == 3) {
            findViewById<View>(R.id.v1).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v2).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v3).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v4).setBackgroundColor(currentColor)
        }
        if (codeDigits.size == 4) {
            findViewById<View>(R.id.v1).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v2).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v3).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v4).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v5).setBackgroundColor(currentColor)
        }
        if (codeDigits.size == 5) {
            findViewById<View>(R.id.v1).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v2).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v3).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v4).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v5).setBackgroundColor(filledColor)
            findViewById<View>(R.id.v6).setBackgroundColor(currentColor)
        }
    }

    private fun updateCodeViews() {
        // 获取当前验证码的每个数字，确保不会超出限制
        val char1 = if (codeDigits.size >= 1) codeDigits[0] else ""
        val char2 = if (codeDigits.size >= 2) codeDigits[1] else ""
        val char3 = if (codeDigits.size >= 3) codeDigits[2] else ""
        val char4 = if (codeDigits.size >= 4) codeDigits[3] else ""
        val char5 = if (codeDigits.size >= 5) codeDigits[4] else ""
        val char6 = if (codeDigits.size >= 6) codeDigits[5] else ""

        // 更新TextView显示
        findViewById<TextView>(R.id.tv_code1).text = char1
        findViewById<TextView>(R.id.tv_code2).text = char2
        findViewById<TextView>(R.id.tv_code3).text = char3
        findViewById<TextView>(R.id.tv_code4).text = char4
        findViewById<TextView>(R.id.tv_code5).text = char5
        findViewById<TextView>(R.id.tv_code6).text = char6

        // The indicators are recolored and the listener is notified on every change, after the
        // slots already show the new digits.
        updateIndicators()
        notifyListener()
    }

    private fun focusAndShowKeyboard() {
        // Focus and the keyboard are requested 200 ms after posting to the EditText's message
        // queue, not immediately.
        findViewById<EditText>(R.id.et_code).postDelayed({
            findViewById<EditText>(R.id.et_code).requestFocus()
            KeyboardHelper.showKeyboard(context, findViewById<EditText>(R.id.et_code))
        }, 200L)
    }

    fun setOnInputListener(listener: OnInputListener?) {
        this.listener = listener
    }

    /**
     * Wiring the listeners here means input is tracked from the start; setOnInputListener can be
     * called later, because notifyListener reads the field on each change and does nothing while
     * it is null.
     */
    override fun applyAttributes(array: TypedArray?) {
        setupInputListeners()
        focusAndShowKeyboard()
    }

    private fun notifyListener() {
        if (listener == null) {
            return
        }
        // One callback fires per change: onCodeFilled with the joined code at four digits,
        // otherwise onCodeIncomplete, so going from four digits back to three reports incomplete.
        if (codeDigits.size == codeLength) {
            listener?.onCodeFilled(phoneCode)
        } else {
            listener?.onCodeIncomplete()
        }
    }

}
