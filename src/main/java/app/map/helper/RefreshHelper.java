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
    public static final void applyLoadState(SmartRefreshLayout smartRefreshLayout, LoadState loadState) {
        // A null state finishes refresh and load-more. Loading and success together calls
        // finishRefresh(!isFailed()); loading alone finishRefreshWithNoMoreData(). Not loading and
        // not failed calls finishLoadMore() on success, else finishLoadMoreWithNoMoreData().
        // Failed calls finishLoadMore(false). Every call is skipped when the layout is null.
        if (loadState != null) {
            if (loadState.isLoading()) {
                if (loadState.isSuccess()) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(!loadState.isFailed());
                        return;
                    }
                    return;
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefreshWithNoMoreData();
                    return;
                }
                return;
            }
            if (!loadState.isFailed()) {
                if (loadState.isSuccess()) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishLoadMore();
                        return;
                    }
                    return;
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    return;
                }
            }
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMore(false);
                return;
            }
            return;
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

}
