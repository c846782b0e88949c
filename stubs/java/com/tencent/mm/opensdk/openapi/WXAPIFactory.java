// Stand-in for the WeChat open SDK's WXAPIFactory: the real SDK's classes fail bytecode verification
// under Robolectric, and it talks to the WeChat app on a device. This one plays an installed WeChat that
// never takes a payment: a sent request comes back, as WeChat hands its results back, to the app's own
// <package>.wxapi.WXPayEntryActivity, always as cancelled by the user (not paid).
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "stub.wxapi.type";
    private static final String EXTRA_ERR_CODE = "stub.wxapi.errCode";
    /** WeChat's "user cancelled" result code. */
    private static final int ERR_USER_CANCEL = -2;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new UnpaidWeChatApi(context.getApplicationContext(), appId);
    }

    private static final class UnpaidWeChatApi implements IWXAPI {
        private final Context context;
        private String appId;

        UnpaidWeChatApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        /** The user leaves WeChat without paying: the result goes to the app's entry activity. */
        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            Intent result = new Intent()
                    .setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"))
                    .putExtra(EXTRA_TYPE, req.getType())
                    .putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(result);
            return true;
        }

        /** Hands a result that sendReq sent back to the handler's onResp; other intents are not WeChat's. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
