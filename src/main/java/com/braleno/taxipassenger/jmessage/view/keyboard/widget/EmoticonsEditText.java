package com.braleno.taxipassenger.jmessage.view.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braleno.taxipassenger.jmessage.view.RichEditText;

/**
 * Edit text for the emoticon keyboard. When spanned text throws ArrayIndexOutOfBoundsException
 * while measuring, setting gravity or setting text, it retries with plain text.
 */
public class EmoticonsEditText extends RichEditText {
    public OnBackKeyClickListener backKeyListener;
    public OnSizeChangedListener sizeChangedListener;

    public interface OnBackKeyClickListener {
        void onBackKeyClick();
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2(int i, int i2, int i3, int i4);
    }

    public EmoticonsEditText(Context context) {
        this(context, null);
    }

    public EmoticonsEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public EmoticonsEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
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
    public void onMeasure(int i, int i2) {
        try {
            super.onMeasure(i, i2);
        } catch (ArrayIndexOutOfBoundsException unused) {
            // Layout of the spanned text failed; fall back to plain text and measure again
            setText(getText().toString());
            super.onMeasure(i, i2);
        }
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // i4 is the previous height. Nothing is reported while it is 0, so the first layout from
        // zero size never reaches the listener.
        if (i4 <= 0 || this.sizeChangedListener == null) {
            return;
        }
        this.sizeChangedListener.onSizeChanged2(i, i2, i3, i4);
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        super.onTextChanged(charSequence, i, i2, i3);
    }

    @Override
    public void setGravity(int i) {
        try {
            super.setGravity(i);
        } catch (ArrayIndexOutOfBoundsException unused) {
            // Same fallback as in onMeasure: drop the spans, then apply the gravity again.
            setText(getText().toString());
            super.setGravity(i);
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
            // Retry with a plain String, which drops any spans. The buffer type is not passed on
            // here.
            setText(charSequence.toString());
        }
    }
}
