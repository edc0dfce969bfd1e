/*
 * Fetches one recommendation by the id held in the static XbTuiJianDetailsActivity.Id and writes
 * its fields into a single text view as labelled lines. The view is returned at once and filled in
 * when the response arrives.
 */
package com.pelvino.xfbroker.sl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvino.api.ApiBaseReturn;
import com.pelvino.api.ApiInputParams;
import com.pelvino.api.OpenApi;
import com.pelvino.api.bean.SyViewNewHouseDemandInfo;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.api.ApiResponseBase;
import com.pelvino.xfbroker.sl.activity.XbTuiJianDetailsActivity;

/** The details of the recommendation XbTuiJianDetailsActivity.Id. */
public class XbTuiJianDetailsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView tv = (TextView) inflater.inflate(R.layout.text_page, container, false);
        // The id is read while the view is being created, so XbTuiJianDetailsActivity.Id must
        // already be set by then.
        OpenApi.getNewHouseDemandInfo(new ApiInputParams("Id", XbTuiJianDetailsActivity.Id), true, new ApiResponseBase() {
            @Override
            public void onResponse(boolean success, ApiBaseReturn abr) {
                // On failure, or when fromExtend gives null, the text view keeps whatever text the
                // layout gave it.
                SyViewNewHouseDemandInfo vm = success ? abr.fromExtend(SyViewNewHouseDemandInfo.class) : null;
                if (vm != null) {
                    tv.setText("客户：" + vm.getName() + "\n电话：" + vm.getTel() + "\n推荐项目：" + vm.getPna() + "\n推荐人：" + vm.getBn()
                            + "\n状态：" + vm.getState() + "\n推荐时间：" + vm.getTm());
                }
            }
        });
        return tv;
    }
}
