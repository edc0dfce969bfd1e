/*
 * Subclasses supply a title and a paging call. The base screen calls getContentView during
 * onCreate, which builds the list from call(). initView then sets the title, wires row clicks to
 * open() and loads the first page.
 */
package com.pelvino.xfbroker.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pelvino.api.bean.SyListContentVm;
import com.pelvino.xfbroker.ui.view.ServerListContent;

/**
 * A screen that is one list of server rows (read-only): its title, the call that pages it, and
 * what a row opens, if anything.
 */
public abstract class ServerListActivity extends BaseBackActivity {
    protected ServerListContent<SyListContentVm> mList;

    protected abstract String title();

    protected abstract ServerListContent.Call call();

    protected void open(SyListContentVm row) {
    }

    @Override
    protected View getContentView() {
        // call() is asked for here, inside the base onCreate, so its answer cannot depend on
        // anything the subclass sets up after calling super.onCreate.
        mList = new ServerListContent<>(this, call(), SyListContentVm.class,
                new ServerListContent.Row<SyListContentVm>() {
                    @Override
                    public String[] row(SyListContentVm vm) {
                        return new String[]{vm.getName(), vm.getState(), vm.getTm(), vm.getPna()};
                    }
                }, "抱歉，没有相关记录！");
        return mList.getView();
    }

    @Override
    protected void initView() {
        setTitle(title());
        // mList exists by now because the base onCreate runs getContentView before initView.
        mList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(mList.getItem(position));
            }
        });
        mList.loadInitialPage(true);
    }
}
