/*
 * Holds a single list of SyMyReleaseVm, so follow-ups and releases share one row builder. A
 * wrapper with getFo() set supplies name, time and content from that follow-up; otherwise content
 * and tag come from getRe(). Callers append batches, put a new follow-up on top, and remove or
 * update follow-ups by id. mViewType is only stored and read back here, while mShowTypeTag shows
 * or hides each row's tag view.
 */
package com.pelvino.xfbroker.gongban.adapter;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.pelvino.api.bean.SyCustomerFollow;
import com.pelvino.api.bean.SyMyReleaseVm;
import com.pelvino.xfbroker.R;
import com.pelvino.xfbroker.xbui.adapter.RowListAdapter;

import java.util.List;

/**
 * Rows of follow-ups (VIEW_ALL, each wrapped as a release of type 1) or of the broker's own
 * releases (VIEW_MY): author, time, type tag and content.
 */
public class ReleaseListAdapter extends RowListAdapter<SyMyReleaseVm> {
    public static final int VIEW_ALL = 0;
    public static final int VIEW_MY = 1;

    private int mViewType = VIEW_ALL;
    private boolean mShowTypeTag;

    public void setShowTypeTag(boolean show) {
        mShowTypeTag = show;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public int getViewType() {
        return mViewType;
    }

    /**
     * Each follow-up gets its own wrapper, so the list grows by list.size(). list must not be
     * null, whereas addReleaseList ignores null.
     */
    public void addGenJinList(List<SyCustomerFollow> list) {
        for (SyCustomerFollow f : list) {
            mList.add(new SyMyReleaseVm(f));
        }
    }

    public void addReleaseList(List<SyMyReleaseVm> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    /**
     * Index 0 puts the new follow-up above everything already loaded.
     */
    public void addGenJinToFirst(SyCustomerFollow follow) {
        mList.add(0, new SyMyReleaseVm(follow));
    }

    /**
     * Returns the backing list itself, so changes made through it change the rows.
     */
    public List<SyMyReleaseVm> getDataList() {
        return mList;
    }

    /**
     * Removes at most the first wrapper whose getRt() is 1 and whose id matches. id must be
     * non-null because equals is called on it.
     */
    public void removeGenJin(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getRt() == 1 && id.equals(mList.get(i).getId())) {
                mList.remove(i);
                return;
            }
        }
    }

    /** Replaces the follow-up with the same id. */
    public void updateGenJin(SyCustomerFollow follow) {
        for (SyMyReleaseVm vm : mList) {
            // Every matching wrapper is updated, not just the first, and wrappers with no
            // follow-up are skipped.
            if (vm.getFo() != null && follow.getId().equals(vm.getFo().getId())) {
                vm.setFo(follow);
            }
        }
    }

    @Override
    protected String[] row(SyMyReleaseVm vm) {
        SyCustomerFollow fo = vm.getFo();
        // These defaults are used as they are when a wrapper has neither a follow-up nor a
        // release: empty texts, tag 跟进.
        String name = "", time = "", content = "", tag = "跟进";
        if (fo != null) {
            name = fo.getBn();
            // A null time stays empty; any other time is formatted as yyyy-MM-dd HH:mm.
            time = fo.getTm() == null ? "" : DateFormat.format("yyyy-MM-dd HH:mm", fo.getTm()).toString();
            content = fo.getCn();
            // A follow-up that is still sending shows 发送中 instead of 跟进.
            if (fo.isSending()) {
                tag = "发送中";
            }
        } else if (vm.getRe() != null) {
            content = vm.getRe().getCn();
            // getFg() of 2 shows 广播, and any other value keeps 跟进. Name and time stay empty for
            // releases.
            tag = vm.getRe().getFg() == 2 ? "广播" : "跟进";
        }
        return new String[]{name, tag, time, content};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This runs on every getView, recycled rows included, so a reused row never keeps the
        // previous tag visibility.
        view.findViewById(R.id.tv_release_type).setVisibility(mShowTypeTag ? View.VISIBLE : View.GONE);
        return view;
    }
}
