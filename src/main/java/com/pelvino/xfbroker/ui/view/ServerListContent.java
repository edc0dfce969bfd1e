/*
 * Every request, whether a first load, a pull or a load-more, goes through getPage. getPage builds
 * Cp plus the public params, hands a fresh callback to the supplied Call, and on reply turns the
 * List field into rows of type T for the adapter. The reply's Cp and Pc then tell the parent list
 * whether another page may be asked for.
 */
package com.pelvino.xfbroker.ui.view;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/**
 * A paged list of server rows: each page asks the call with `Cp` and the params, and shows the
 * reply's {List, Cp, Pc} as rows of name, tag, time and text.
 */
public class ServerListContent<T> extends PtrlListContent {
    public interface Call {
        void call(ApiInputParams p, boolean refresh, IApiCallback cb);
    }

    /** The row's name, tag, time and text. */
    public interface Row<T> {
        String[] row(T item);
    }

    /**
     * Extra request parameters the owner may fill; they are copied into each page request.
     */
    public final ApiInputParams params = new ApiInputParams();
    private final Call mCall;
    private final Class<T> mType;
    private final Row<T> mRow;
    private final RowListAdapter<T> mAdapter;
    private ApiResponseBase mLastCb;

    public ServerListContent(Context context, Call call, Class<T> type, Row<T> row, String hint) {
        super(context);
        mCall = call;
        mType = type;
        mRow = row;
        setHint(hint);
        mAdapter = new RowListAdapter<T>() {
            @Override
            protected String[] row(T item) {
                return mRow.row(item);
            }
        };
        getListView().setAdapter(mAdapter);
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // The adapter hands back plain objects; the cast holds because only rows parsed as mType
        // are added.
        return (T) mAdapter.getItem(position);
    }

    @Override
    protected void getPage(final int page, boolean isRefresh) {
        ApiInputParams p = new ApiInputParams("Cp", page);
        p.putAll(params);
        // The callback of any earlier request still held is cancelled before the new one is made,
        // so mLastCb names the latest request.
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                JsonObject vm = success ? abr.fromExtend(JsonObject.class) : null;
                // A failed call or a reply without an extend object ends the loading state without
                // touching the rows or the page count.
                if (vm == null) {
                    loadComplete();
                    return;
                }
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mAdapter.clear();
                }
                List<T> rows = ApiBaseReturn.GSON.fromJson(vm.get("List"), TypeToken.getParameterized(List.class, mType).getType());
                mAdapter.addAll(rows);
                mAdapter.notifyDataSetChanged();
                // For example, Cp 2 and Pc 5 leave load-more on, and the next load-more asks for
                // page 3; Cp 5 of Pc 5 ends it.
                loadComplete(vm.get("Cp").getAsInt(), vm.get("Pc").getAsInt());
            }
        };
        mCall.call(p, isRefresh, mLastCb);
    }
}
