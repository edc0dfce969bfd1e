// Stand-in for cube-sdk's load-more views (the one version served, 1.0.44, has no onLoadError and a
// three-argument onLoadFinish where the app's footer implements four): asks for the next page.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {
    void onLoadMore(LoadMoreContainer container);
}
