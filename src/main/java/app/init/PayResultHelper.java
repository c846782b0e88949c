/*
 * Classifies payment result codes given as strings and turns them into localized messages.
 * Comparison uses equals, so only String values match; an Integer 9000 or a null counts as an
 * unknown code.
 */
package app.init;

import android.content.Context;

import com.braleno.taxipassenger.R;

import kotlin.jvm.internal.Intrinsics;

public final class PayResultHelper {
    public static final PayResultHelper INSTANCE = new PayResultHelper();

    public final boolean isProcessing(Object obj) {
        // True for exactly two codes, 8000 and 6004. Every other value, "9000" included, returns
        // false.
        return Intrinsics.areEqual(obj, (Object) "8000") || Intrinsics.areEqual(obj, (Object) "6004");
    }

    public final boolean isSuccess(Object obj) {
        return Intrinsics.areEqual(obj, (Object) "9000");
    }

    public final String getResultMessage(Context context, Object obj) {
        String str;
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Each of the seven listed codes has its own string resource. Any other value, null
        // included, falls through to the last branch.
        if (Intrinsics.areEqual(obj, (Object) "9000")) {
            str = context.getString(R.string.zhifuchenggong);
        } else if (Intrinsics.areEqual(obj, (Object) "4000")) {
            str = context.getString(R.string.zhifushibai);
        } else if (Intrinsics.areEqual(obj, (Object) "8000")) {
            str = context.getString(R.string.zhifuchulizhong);
        } else if (Intrinsics.areEqual(obj, (Object) "5000")) {
            str = context.getString(R.string.chongfuzhifu);
        } else if (Intrinsics.areEqual(obj, (Object) "6001")) {
            str = context.getString(R.string.zhifuquxiao);
        } else if (Intrinsics.areEqual(obj, (Object) "6002")) {
            str = context.getString(R.string.wangluoyichang);
        } else if (Intrinsics.areEqual(obj, (Object) "6004")) {
            str = context.getString(R.string.zhifujieguoweizhi);
        } else {
            str = context.getString(R.string.qitazhifucuowu);
        }
        return str;
    }
}
