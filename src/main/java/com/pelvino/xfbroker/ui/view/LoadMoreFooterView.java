/*
 * Footer for a cube-views load-more list that reflects the container's state through one text
 * view: loading, waiting for a click, error, or end of data. The container drives it through these
 * LoadMoreUIHandler callbacks. Each callback makes the footer visible, except onLoadFinish with
 * more data, which only hides the text.
 */
package com.pelvino.xfbroker.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;
import com.pelvino.xfbroker.R;

public class LoadMoreFooterView extends RelativeLayout implements LoadMoreUIHandler {

	private TextView mTextView;

	public LoadMoreFooterView(Context context) {
		this(context, null);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupViews();
	}

	private void setupViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.load_more_footer, this);
		mTextView = (TextView) findViewById(R.id.tv_load_more_footer);
	}

	@Override
	public void onLoading(LoadMoreContainer container) {
		this.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.load_more_loading);
	}

	@Override
	public void onLoadFinish(LoadMoreContainer container, boolean isEmpty, boolean hasMore, int count) {
		// Text shows only when loading finished with no more data, a non-empty result and a count
		// above 1. A count of 5 shows the no-more message; a count of 1 or an empty result hides
		// the text. With more data the text is hidden and the footer's own visibility is left
		// unchanged.
		if (!hasMore) {
			this.setVisibility(View.VISIBLE);
			mTextView.setVisibility(View.VISIBLE);
			if (isEmpty) {
				mTextView.setVisibility(View.GONE);
			} else {
				if (count <= 1) {
					mTextView.setVisibility(View.GONE);
				} else {
					mTextView.setText(R.string.load_more_loaded_no_more);
				}
			}
		} else {
			mTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWaitToLoadMore(LoadMoreContainer container) {
		this.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.load_more_click_to_load_more);
	}

	@Override
	public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
		this.setVisibility(View.VISIBLE);
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(R.string.load_more_error);
	}

}
