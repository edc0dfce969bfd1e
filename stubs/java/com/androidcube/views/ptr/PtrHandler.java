// Stand-in for the androidcube pull-to-refresh library (not served by any registry): the refresh callback.
package com.androidcube.views.ptr;

public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);
}
