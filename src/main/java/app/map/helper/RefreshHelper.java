package app.map.helper;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.network.LoadState;

/**
 * title:刷新辅助类
 */
public final class RefreshHelper {

    /**
     * 刷新的主逻辑
     */
    public static final void applyState(SmartRefreshLayout smartRefreshLayout, LoadState loadState) {
        // A null state calls a() then b(). Loading and success together calls c(!isFailed());
        // loading alone calls d(). Not loading and not failed calls b() on success, else c().
        // Failed calls b(false). Every call is skipped when the layout is null.
        if (loadState != null) {
            if (loadState.isLoading()) {
                if (loadState.isSuccess()) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.c(!loadState.isFailed());
                        return;
                    }
                    return;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.d();
                    return;
                }
                return;
            }
            if (!loadState.isFailed()) {
                if (loadState.isSuccess()) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.b();
                        return;
                    }
                    return;
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.c();
                        return;
                    }
                    return;
                }
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.b(false);
                return;
            }
            return;
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.a();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
        }
    }

}
