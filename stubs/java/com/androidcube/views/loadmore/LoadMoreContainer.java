// Stand-in for the androidcube load-more library (not served by any registry): a list that loads its next page at the end.
package com.androidcube.views.loadmore;

public interface LoadMoreContainer {
    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean empty, boolean hasMore, int count);
}
