// Stand-in for cube-sdk's load-more views (the one version served, 1.0.44, has no onLoadError and a
// three-argument onLoadFinish where the app's footer implements four): a list that loads its next page at the end.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {
    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean empty, boolean hasMore, int count);
}
