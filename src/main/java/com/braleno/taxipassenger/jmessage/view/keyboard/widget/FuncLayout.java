/*
 * Vertical panel that holds function views under int keys and shows at most one of them, sized to
 * a stored keyboard height so it can take the soft keyboard's place. switchFunc is the entry
 * point: for the current key it toggles the soft keyboard, and for another key it closes a shown
 * keyboard and calls showFunc. showFunc shows the chosen view, records its key, expands the panel
 * and notifies listeners. hideAllFuncs hides every view, collapses the panel to height 0 and
 * resets the key to the no-selection marker. setKeyboardHeight should be called before showing, or
 * the panel opens at height 0.
 */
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

public class FuncLayout extends LinearLayout {
    /**
     * There is one function-change listener, replaced by each setter call; visibility listeners
     * are kept in a list that is created on the first add.
     */
    public OnFuncChangeListener funcChangeListener;
    public List<OnVisibilityChangeListener> visibilityListeners;
    public final SparseArray<View> funcViews = new SparseArray<>();
    /**
     * Integer.MIN_VALUE marks that no function is selected, so a view added under that key would
     * look the same as no selection to isNoFuncSelected.
     */
    public int currentFuncKey = Integer.MIN_VALUE;
    /**
     * Height applied to the panel when it is shown; it stays 0 until setKeyboardHeight is called.
     */
    public int keyboardHeight = 0;

    public interface OnFuncChangeListener {
        void onFuncChanged(int key);
    }

    public interface OnVisibilityChangeListener {
        void onHidden();

        void onShown(int height);
    }

    public FuncLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // A key that is already present keeps its first view; the new view is neither stored nor
        // added.
        if (this.funcViews.get(key) != null) {
            return;
        }
        this.funcViews.put(key, view);
        // Views fill the panel and stay gone until showFunc picks them.
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    public void addVisibilityListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        if (this.visibilityListeners == null) {
            this.visibilityListeners = new ArrayList<>();
        }
        // There is no duplicate check, so a listener added twice is notified twice.
        this.visibilityListeners.add(onVisibilityChangeListener);
    }

    public int getCurrentFuncKey() {
        return this.currentFuncKey;
    }

    public void hideAllFuncs() {
        int i = 0;
        while (i < this.funcViews.size()) {
            int keyAt = this.funcViews.keyAt(i);
            this.funcViews.get(keyAt).setVisibility(GONE);
            i++;
        }
        // Every call ends in setVisibility(false), so onHidden fires even when the panel was
        // already hidden.
        this.currentFuncKey = Integer.MIN_VALUE;
        setVisibility(false);
    }

    public boolean isNoFuncSelected() {
        return this.currentFuncKey == Integer.MIN_VALUE;
    }

    public void setKeyboardHeight(int height) {
        this.keyboardHeight = height;
    }

    public void setOnFuncChangeListener(OnFuncChangeListener onFuncChangeListener) {
        this.funcChangeListener = onFuncChangeListener;
    }

    public void setVisibility(boolean visible) {
        // The cast needs LinearLayout.LayoutParams, as when the panel sits in a LinearLayout. The
        // changed height takes effect only when setLayoutParams runs at the end.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (visible) {
            setVisibility(VISIBLE);
            layoutParams.height = this.keyboardHeight;
            List<OnVisibilityChangeListener> list = this.visibilityListeners;
            if (list != null) {
                for (OnVisibilityChangeListener onVisibilityChangeListener : list) {
                    // Listeners are told the height before the new layout params are applied.
                    onVisibilityChangeListener.onShown(this.keyboardHeight);
                }
            }
        } else {
            setVisibility(GONE);
            layoutParams.height = 0;
            List<OnVisibilityChangeListener> list = this.visibilityListeners;
            if (list != null) {
                for (OnVisibilityChangeListener onVisibilityChangeListener : list) {
                    onVisibilityChangeListener.onHidden();
                }
            }
        }
        setLayoutParams(layoutParams);
    }

    public void showFunc(int key) {
        // An unknown key changes nothing and notifies nobody.
        if (this.funcViews.get(key) == null) {
            return;
        }
        int i = 0;
        while (i < this.funcViews.size()) {
            int keyAt = this.funcViews.keyAt(i);
            if (keyAt == key) {
                this.funcViews.get(keyAt).setVisibility(VISIBLE);
            } else {
                this.funcViews.get(keyAt).setVisibility(GONE);
            }
            i++;
        }
        this.currentFuncKey = key;
        // The listener hears the key only after the view is visible and the panel is expanded.
        setVisibility(true);
        OnFuncChangeListener onFuncChangeListener = this.funcChangeListener;
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChanged(this.currentFuncKey);
        }
    }

    public void switchFunc(int key, boolean isSoftKeyboardShown, EditText editText) {
        // For the current function's key, a shown keyboard is closed and the panel left as it is.
        // Otherwise the keyboard is opened for the edit text.
        if (getCurrentFuncKey() == key) {
            if (isSoftKeyboardShown) {
                // getContext must be an Activity for this cast. In full screen the keyboard is
                // closed through the edit text; otherwise it is closed through the context.
                if (KeyboardUtils.isFullScreen((Activity) getContext())) {
                    KeyboardUtils.closeSoftKeyboard(editText);
                } else {
                    KeyboardUtils.closeSoftKeyboard(getContext());
                }
            } else {
                // Example: with key 2 current and no keyboard shown, switchFunc(2, false,
                // editText) opens the keyboard while view 2 stays shown. switchFunc(3, true,
                // editText) instead closes the keyboard and shows view 3.
                KeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            if (isSoftKeyboardShown) {
                if (KeyboardUtils.isFullScreen((Activity) getContext())) {
                    KeyboardUtils.closeSoftKeyboard(editText);
                } else {
                    KeyboardUtils.closeSoftKeyboard(getContext());
                }
            }
            // A different key always shows its view. The keyboard is closed first only when it is
            // shown.
            showFunc(key);
        }
    }
}
