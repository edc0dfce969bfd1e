// Stand-in for ultra-ptr's refresh callback (the served library is not used: see PtrFrameLayout).
package in.srain.cube.views.ptr;

public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);
}
