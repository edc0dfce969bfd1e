// Stand-in for cube-sdk's load-more views (the one version served, 1.0.44, has no onLoadError and a
// three-argument onLoadFinish where the app's footer implements four): the footer callbacks.
package in.srain.cube.views.loadmore;

public interface LoadMoreUIHandler {
    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore, int count);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
