/*
 * Shows a PageHintView as a BaseQuickAdapter's empty view when the adapter holds no data, and
 * removes the empty view otherwise. An overload taking a bit mask substitutes default arguments
 * before delegating.
 */
package app.map.helper;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braleno.taxipassenger.R;

import app.widget.PageHintView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EmptyViewHelper {

    // Fills in the default arguments whose bits are set in mark
    public static void showEmptyView(
            BaseQuickAdapter baseQuickAdapter, Context context, String string, int icId,
            boolean showRetry, Function1 retryClick, int mark, Object param
    ) {
        // Example: mark 0x1C keeps the caller's text but uses the default no-data icon, turns
        // retry on and clears the click handler; bit 0x1 is never checked here.
        if ((mark & 0x2) != 0) {
            // With a null context the text becomes null, but the delegate then returns without
            // doing anything.
            string = context != null ? context.getString(R.string.str_no_data) : null;
        }
        if ((mark & 0x4) != 0) {
            icId = R.drawable.ic_empty_no_data;
        }
        if ((mark & 0x8) != 0) {
            showRetry = true;
        }
        if ((mark & 0x10) != 0) {
            retryClick = null;
        }
        showEmptyView(baseQuickAdapter, context, string, icId, showRetry, retryClick);
    }

    public static final void showEmptyView(
            BaseQuickAdapter<?, ?> baseQuickAdapter, Context context, String string,
            @DrawableRes int icId, boolean showRetry, Function1<? super View, Unit> retryClick
    ) {
        if (baseQuickAdapter == null) return;
        if (context == null) return;
        if (baseQuickAdapter.getData().size() == 0) {
            // A new hint view is created on every call that finds the data empty.
            PageHintView pageHintView = new PageHintView(context);
            pageHintView.showHint(string, icId, showRetry);
            pageHintView.setPageRetryClick(retryClick);
            baseQuickAdapter.setEmptyView(pageHintView);
        } else {
            baseQuickAdapter.removeEmptyView();
        }
    }
}
