// Stand-in for the androidcube load-more library (not served by any registry): asks for the next page.
package com.androidcube.views.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer container);
}
