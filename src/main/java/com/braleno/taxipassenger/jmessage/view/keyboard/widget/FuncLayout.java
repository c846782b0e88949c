package com.braleno.taxipassenger.jmessage.view.keyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.braleno.taxipassenger.jmessage.view.keyboard.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel holding one function view per int key. At most one view is visible, and the panel takes
 * keyboardHeight when shown.
 */
public class FuncLayout extends LinearLayout {
    public OnFuncChangeListener funcChangeListener;
    public List<OnVisibilityChangeListener> visibilityListeners;
    public final SparseArray<View> funcViews = new SparseArray<>();
    /**
     * Integer.MIN_VALUE means no function is selected, so that value cannot serve as a key.
     */
    public int currentFuncKey = Integer.MIN_VALUE;
    public int keyboardHeight = 0;

    public interface OnFuncChangeListener {
        void onFuncChanged(int i);
    }

    public interface OnVisibilityChangeListener {
        void onHidden();

        void onShown(int i);
    }

    public FuncLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // 1 is vertical.
        setOrientation(1);
    }

    public void addFuncView(int i, View view2) {
        // A key that is already registered is ignored, and the first view for it is kept.
        if (this.funcViews.get(i) != null) {
            return;
        }
        this.funcViews.put(i, view2);
        // Views fill the panel (-1 is match parent) and stay gone until showFunc picks them.
        addView(view2, new ViewGroup.LayoutParams(-1, -1));
        view2.setVisibility(8);
    }

    public void addVisibilityListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        if (this.visibilityListeners == null) {
            this.visibilityListeners = new ArrayList<>();
        }
        this.visibilityListeners.add(onVisibilityChangeListener);
    }

    public int getCurrentFuncKey() {
        return this.currentFuncKey;
    }

    public void hideAllFuncs() {
        int i = 0;
        while (i < this.funcViews.size()) {
            int keyAt = this.funcViews.keyAt(i);
            this.funcViews.get(keyAt).setVisibility(8);
            i++;
        }
        this.currentFuncKey = Integer.MIN_VALUE;
        setVisibility(false);
    }

    public boolean isNoFuncSelected() {
        return this.currentFuncKey == Integer.MIN_VALUE;
    }

    /**
     * Until this is set the height is 0, so showing the panel gives it no height.
     */
    public void setKeyboardHeight(int i) {
        this.keyboardHeight = i;
    }

    public void setOnFuncChangeListener(OnFuncChangeListener onFuncChangeListener) {
        this.funcChangeListener = onFuncChangeListener;
    }

    public void setVisibility(boolean z) {
        // Precondition: the parent is a LinearLayout and layout params are already set, or this
        // cast or the height writes fail.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (z) {
            setVisibility(0);
            layoutParams.height = this.keyboardHeight;
            List<OnVisibilityChangeListener> list = this.visibilityListeners;
            if (list != null) {
                for (OnVisibilityChangeListener onVisibilityChangeListener : list) {
                    onVisibilityChangeListener.onShown(this.keyboardHeight);
                }
            }
        } else {
            setVisibility(8);
            layoutParams.height = 0;
            List<OnVisibilityChangeListener> list2 = this.visibilityListeners;
            if (list2 != null) {
                for (OnVisibilityChangeListener onVisibilityChangeListener2 : list2) {
                    onVisibilityChangeListener2.onHidden();
                }
            }
        }
        // The height change takes effect only once the params are set again. Listeners have
        // already been told before this relayout.
        setLayoutParams(layoutParams);
    }

    public void showFunc(int i) {
        // Unknown keys are ignored, and the current selection stays as it was.
        if (this.funcViews.get(i) == null) {
            return;
        }
        int i2 = 0;
        while (i2 < this.funcViews.size()) {
            int keyAt = this.funcViews.keyAt(i2);
            if (keyAt == i) {
                this.funcViews.get(keyAt).setVisibility(0);
            } else {
                this.funcViews.get(keyAt).setVisibility(8);
            }
            i2++;
        }
        this.currentFuncKey = i;
        setVisibility(true);
        OnFuncChangeListener onFuncChangeListener = this.funcChangeListener;
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChanged(this.currentFuncKey);
        }
    }

    public void switchFunc(int i, boolean z, EditText editText) {
        // For the current function's key, z closes the keyboard and leaves the panel as it is.
        // Otherwise the keyboard is opened for the edit text.
        if (getCurrentFuncKey() == i) {
            if (z) {
                // The context must be an Activity, or the cast fails. In full screen the keyboard
                // is closed through the edit text; otherwise it is closed through the context.
                if (KeyboardUtils.isFullScreen((Activity) getContext())) {
                    KeyboardUtils.closeSoftKeyboard((View) editText);
                } else {
                    KeyboardUtils.closeSoftKeyboard(getContext());
                }
            } else {
                KeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (z) {
                if (KeyboardUtils.isFullScreen((Activity) getContext())) {
                    KeyboardUtils.closeSoftKeyboard((View) editText);
                } else {
                    KeyboardUtils.closeSoftKeyboard(getContext());
                }
            }
            // A different key always shows its view. The keyboard is closed first only when z is
            // true.
            showFunc(i);
        }
    }
}
