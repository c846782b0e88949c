/*
 * Mutable paging state for a list load: the current page, whether more data may follow, and
 * whether the last load failed so a retry can be offered. New states default to hasMoreData true
 * and loadFailRetry false. equals and hashCode cover all three fields, so any setter call changes
 * how the state compares and hashes.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadState {
    public boolean hasMoreData;
    public boolean loadFailRetry;
    public int page;

    // Bits in mask mark the arguments that take their default value
    public LoadState(int page, boolean hasMoreData, boolean loadFailRetry, int mask, DefaultConstructorMarker marker) {
        // Bit 1 (page) has no default, so page always comes from the argument; bit 2 resets
        // hasMoreData to true and bit 4 resets loadFailRetry to false.
        this(page, (mask & 2) != 0 ? true : hasMoreData, (mask & 4) != 0 ? false : loadFailRetry);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoadState) {
                LoadState loadState = (LoadState) obj;
                return this.page == loadState.page && this.hasMoreData == loadState.hasMoreData && this.loadFailRetry == loadState.loadFailRetry;
            }
            return false;
        }
        return true;
    }

    public final boolean getHasMoreData() {
        return this.hasMoreData;
    }

    public final boolean getLoadFailRetry() {
        return this.loadFailRetry;
    }

    @Override
    public int hashCode() {
        // For page 2, hasMoreData true, loadFailRetry false: 2*31 = 62, (62 + 1)*31 = 1953, plus 0
        // gives 1953.
        int pageHash = this.page * 31;
        int hasMoreHash = (pageHash + (this.hasMoreData ? 1 : 0)) * 31;
        return hasMoreHash + (this.loadFailRetry ? 1 : 0);
    }

    public final boolean isFirstPage() {
        // The first page is page 1; page 0 returns false.
        return this.page == 1;
    }

    public final void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public final void setLoadFailRetry(boolean loadFailRetry) {
        this.loadFailRetry = loadFailRetry;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "PagingInfo(page=" + this.page + ", hasMoreData=" + this.hasMoreData + ", loadFailRetry=" + this.loadFailRetry + ")";
    }

    public LoadState(int page, boolean hasMoreData, boolean loadFailRetry) {
        this.page = page;
        this.hasMoreData = hasMoreData;
        this.loadFailRetry = loadFailRetry;
    }

    /**
     * Starts a state with more data assumed and no failure recorded.
     */
    public LoadState(int page) {
        this(page, true, false);
    }

    // The names NetworkResource and RefreshHelper use: hasMore = hasMoreData, failed = loadFailRetry,
    // and RefreshHelper's isLoading / isSuccess read isFirstPage / hasMoreData.
    public final boolean getHasMore() {
        return this.hasMoreData;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMoreData = hasMore;
    }

    public final boolean isFailed() {
        return this.loadFailRetry;
    }

    public final void setFailed(boolean failed) {
        this.loadFailRetry = failed;
    }

    /**
     * Returns true exactly when page is 1, by way of isFirstPage.
     */
    public final boolean isLoading() {
        return isFirstPage();
    }

    /**
     * Returns hasMoreData, so a state with no further pages reads as false here.
     */
    public final boolean isSuccess() {
        return this.hasMoreData;
    }
}
