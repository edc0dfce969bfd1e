package com.pelvino.xfbroker.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.IApiCallback;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;

import java.util.ArrayList;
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

    public final ApiInputParams params = new ApiInputParams();
    private final Call mCall;
    private final Class<T> mType;
    private final Row<T> mRow;
    private final List<T> mItems = new ArrayList<>();
    private final BaseAdapter mAdapter;
    private ApiResponseBase mLastCb;

    public ServerListContent(Context context, Call call, Class<T> type, Row<T> row, String hint) {
        super(context);
        mCall = call;
        mType = type;
        mRow = row;
        setHint(hint);
        mAdapter = new BaseAdapter() {
            public int getCount() {
                return mItems.size();
            }

            public Object getItem(int position) {
                return mItems.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release, parent, false);
                }
                String[] r = mRow.row(mItems.get(position));
                int[] ids = {R.id.tv_release_name, R.id.tv_release_type, R.id.tv_release_time, R.id.tv_release_content};
                for (int i = 0; i < ids.length; i++) {
                    ((TextView) view.findViewById(ids[i])).setText(r[i]);
                }
                return view;
            }
        };
        getListView().setAdapter(mAdapter);
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    protected void getPage(final int page, boolean isRefresh) {
        ApiInputParams p = new ApiInputParams("Cp", page);
        p.putAll(params);
        if (mLastCb != null) {
            mLastCb.cancel();
        }
        mLastCb = new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                JsonObject vm = success ? abr.fromExtend(JsonObject.class) : null;
                if (vm == null) {
                    loadComplete();
                    return;
                }
                if (page == 1) {
                    mItems.clear();
                }
                List<T> rows = ApiBaseReturn.GSON.fromJson(vm.get("List"), TypeToken.getParameterized(List.class, mType).getType());
                mItems.addAll(rows);
                mAdapter.notifyDataSetChanged();
                loadComplete(vm.get("Cp").getAsInt(), vm.get("Pc").getAsInt());
            }
        };
        mCall.call(p, isRefresh, mLastCb);
    }
}
