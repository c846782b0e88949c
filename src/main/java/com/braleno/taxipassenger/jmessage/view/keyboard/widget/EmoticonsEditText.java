/*
 * Edit text, built on RichEditText, that reports the back key before the input method handles it
 * and reports size changes once the view already had a height, through two optional listener
 * fields set by the setters. Measuring, gravity changes and setText each catch an
 * ArrayIndexOutOfBoundsException from the superclass. In each case they retry with the text
 * reduced to a plain String, which drops any spans.
 */
package com.braleno.taxipassenger.jmessage.view.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braleno.taxipassenger.jmessage.view.RichEditText;

public class EmoticonsEditText extends RichEditText {
    /**
     * Both listeners are optional public fields; while one is null, its event is not reported.
     */
    public OnBackKeyClickListener backKeyListener;
    public OnSizeChangedListener sizeChangedListener;

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public EmoticonsEditText(Context context) {
        this(context, null);
    }

    public EmoticonsEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The shorter constructors chain here, passing a null attribute set and a default style of 0.
     */
    public EmoticonsEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        // The listener only observes the back key. The event always continues to the super class,
        // so notifying never consumes it.
        OnBackKeyClickListener onBackKeyClickListener = this.backKeyListener;
        if (onBackKeyClickListener != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackKeyClickListener.onBackKeyClick();
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (ArrayIndexOutOfBoundsException unused) {
            // Layout of the spanned text failed; fall back to plain text and measure again
            setText(getText().toString());
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is reported while the previous height is 0, so the first layout from zero size
        // never reaches the listener.
        if (oldh <= 0 || this.sizeChangedListener == null) {
            return;
        }
        this.sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    @Override
    public void setGravity(int gravity) {
        try {
            super.setGravity(gravity);
        } catch (ArrayIndexOutOfBoundsException unused) {
            // Same recovery as in onMeasure: the spans are dropped by resetting the text to its
            // String form, then the gravity is applied again.
            setText(getText().toString());
            super.setGravity(gravity);
        }
    }

    public void setOnBackKeyClickListener(OnBackKeyClickListener onBackKeyClickListener) {
        this.backKeyListener = onBackKeyClickListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.sizeChangedListener = onSizeChangedListener;
    }

    @Override
    public void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        try {
            super.setText(charSequence, bufferType);
        } catch (ArrayIndexOutOfBoundsException unused) {
            // Retries through the one-argument setText with the plain String, which comes back
            // into this override with the spans removed.
            setText(charSequence.toString());
        }
    }
}
