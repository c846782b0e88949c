/*
 * Builds a loading dialog whose message is the given text and returns the result of create();
 * nothing here calls show, so the caller decides when to display it.
 */
package app.json;

import android.content.Context;

import com.quadedex.base.dialog.BaseDialog;
import com.quadedex.base.dialog.LoadingDialog;

public final class LoadingDialogHelper {
    public static final BaseDialog createLoading(Context context, String content) {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
        builder.setMessage(content);
        return builder.create();
    }
}
