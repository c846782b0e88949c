// Stand-in for the app's wrapper around the UnionPay (银联) payment SDK: the real payment control
// needs the UnionPay app and its servers, which cannot be had here. It never takes a payment:
// isInstalled is always false, and pay only logs. The callers learn of a payment only from the
// server (PayViewModel), never from this class, so nothing here can report "paid".
package app.pay.union;

import android.app.Activity;
import android.util.Log;

public final class UnionPay {
    private static final String TAG = "UnionPayStandIn";

    private UnionPay() {
    }

    /** Always false: there is no UnionPay app here. */
    public static boolean isInstalled(Activity activity) {
        return false;
    }

    /**
     * Would start a UnionPay payment for the order tn (transaction number) in mode ("00" live,
     * "01" test); the stand-in starts nothing, so the order stays unpaid.
     */
    public static void pay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Log.w(TAG, "UnionPay is not available here; order " + tn + " not paid");
    }
}
