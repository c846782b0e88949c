/*
 * Builds Dialog windows that hold a single content view. The Builder collects the view, width,
 * gravity, animation, cancel flags and a dismiss listener, and create() applies them to a new
 * BaseDialog with a title-less, transparent window. The view helpers (setText, setVisibility and
 * the click setters) act on the content view, so a content view must be set before they are
 * called. Click lambdas read the builder's dialog field only when a click happens, so they pass
 * the most recently created dialog, or null if none has been created.
 */
package com.quadedex.base.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import android.app.Dialog;

/**
 * The app's dialog: a plain window holding one content view, built through {@link Builder}, whose
 * click listeners receive the dialog with the clicked view.
 */
public class BaseDialog extends Dialog {

    /**
     * The title feature is removed in the constructor because requestWindowFeature must run before
     * any content is set.
     */
    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnViewClickListener<V extends View> extends OnClickListener<V> {
    }

    public interface OnViewClick<V extends View> {
        void onClick(BaseDialog dialog, V itemView);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * Self-typed builder: B is the concrete subclass, so chained setters return that subclass. The
     * unchecked casts of this to B hold only while each subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final Context context;
        private View contentView;
        /**
         * Width is in px or a LayoutParams constant. By default the window wraps its content and
         * is centred.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int gravity = android.view.Gravity.CENTER;
        /**
         * 0 keeps the theme's window animation, because create() writes animStyle only when it is
         * non-zero.
         */
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private OnDismissListener dismissListener;
        private BaseDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() { return context; }

        public Resources getResources() { return context.getResources(); }

        public String getString(int id) { return context.getString(id); }

        /** Inflates at once, so views can be looked up before create(). */
        public B setContentView(@LayoutRes int layoutId) {
            // The layout is inflated against a throwaway FrameLayout without attaching it, so the
            // root's layout_* attributes are read as FrameLayout params.
            return setContentView(LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false));
        }

        public B setContentView(View view) {
            contentView = view;
            return (B) this;
        }

        public B setLayout(@LayoutRes int layoutId) { return setContentView(layoutId); }

        public B customView(View view) { return setContentView(view); }

        public View getCustomView() { return contentView; }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        public B width(int width) { return setWidth(width); }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B gravity(int gravity) { return setGravity(gravity); }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        public B setAnimations(boolean animate) {
            return setAnimStyle(animate ? android.R.style.Animation_Dialog : 0);
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return (B) this;
        }

        /**
         * Throws NullPointerException when no content view is set. The result is cast to whatever
         * V the caller expects, so a wrong type fails with ClassCastException at the call site.
         */
        public <V extends View> V findViewById(int id) {
            return contentView.findViewById(id);
        }

        public B setText(int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
            return (B) this;
        }

        public B setTextColor(int id, int color) {
            ((TextView) findViewById(id)).setTextColor(color);
            return (B) this;
        }

        public B setVisibility(int id, int visibility) {
            findViewById(id).setVisibility(visibility);
            return (B) this;
        }

        public B setOnClickListener(int id, OnClickListener<View> listener) {
            // dialog is read when the view is clicked, not now, so this can be wired before
            // create().
            findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        /**
         * The raw listener type is passed straight to setOnClickListener.
         */
        public B setViewClickListener(int id, OnClickListener listener) {
            return (B) setOnClickListener(id, listener);
        }

        /**
         * This is wired the same way as setOnClickListener, but takes the OnViewClick interface.
         */
        public B setButtonClickListener(int id, OnViewClick<View> listener) {
            findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        public B dismissListener(OnDismissListener listener) {
            this.dismissListener = listener;
            return (B) this;
        }

        public BaseDialog create() {
            // Each call makes a new dialog and replaces the stored one, so dismiss() and the click
            // lambdas then refer only to the newest dialog.
            dialog = new BaseDialog(context);
            dialog.setContentView(contentView);
            // Touch-outside first: Dialog.setCanceledOnTouchOutside(true) makes the dialog cancelable
            // again, and setCancelable(false) must win (a forced update, the guide's notice).
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(cancelable);
            if (dismissListener != null) {
                // The platform listener is adapted so the callback gets this BaseDialog instead of
                // a DialogInterface.
                dialog.setOnDismissListener(d -> dismissListener.onDismiss(dialog));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background lets the content view's own shape and corners show.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = width;
                params.gravity = gravity;
                if (animStyle != 0) params.windowAnimations = animStyle;
                window.setAttributes(params);
            }
            return dialog;
        }

        public BaseDialog build() { return create(); }

        /**
         * Creates a new dialog on every call and shows it at once.
         */
        public BaseDialog show() {
            BaseDialog shown = create();
            shown.show();
            return shown;
        }

        public void dismiss() {
            // Does nothing before create(). After that it dismisses only the last dialog created.
            if (dialog != null) dialog.dismiss();
        }
    }
}
