// Stand-in for MPAndroidChart 1.x (not served by any registry): draws the bars of its data
// scaled to the largest value, the x labels under them and the y labels beside them, and, when
// touched, the marker over the touched bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.List;

public class BarChart extends View {
    private final XLabels mXLabels = new XLabels();
    private final YLabels mYLabels = new YLabels();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData mData;
    private MarkerView mMarker;
    private String mNoDataText = "";
    private int mTouched = -1;
    private boolean mTouchEnabled = true;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The description is ignored and never drawn here, unlike the library.
     */
    public void setDescription(String text) {
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Dragging, scaling and pinch zoom are ignored here, and all bars always fit the view's width,
     * unlike the library, which can zoom and pan.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Values are never drawn over the bars here, whatever is passed, unlike the library when this
     * is true.
     */
    public void setDrawYValues(boolean draw) {
    }

    public void setDrawGridBackground(boolean draw) {
    }

    public void setDrawLegend(boolean draw) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    /**
     * There is no animation here: the bars appear at full height on the next draw, unlike the
     * library's rising bars.
     */
    public void animateY(int millis) {
    }

    public XLabels getXLabels() {
        return mXLabels;
    }

    public YLabels getYLabels() {
        return mYLabels;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
    }

    public void setData(BarData data) {
        mData = data;
        mTouched = -1;
    }

    public BarData getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    private float max() {
        float max = 0;
        for (BarEntry e : mData.getDataSet().getEntries()) {
            max = Math.max(max, e.getVal());
        }
        return max == 0 ? 1 : max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null || mData.getXVals().isEmpty()) {
            return super.onTouchEvent(event);
        }
        mTouched = Math.min(mData.getXVals().size() - 1, Math.max(0, (int) (event.getX() / getWidth() * mData.getXVals().size())));
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(24);
        mPaint.setColor(Color.GRAY);
        if (mData == null) {
            canvas.drawText(mNoDataText, 20, getHeight() / 2f, mPaint);
            return;
        }
        List<BarEntry> entries = mData.getDataSet().getEntries();
        int n = Math.max(1, mData.getXVals().size());
        float slot = getWidth() / (float) n, bottom = getHeight() - 30, top = 30, max = max();
        for (int i = 0; i <= mYLabels.getLabelCount(); i++) {
            float v = max * i / mYLabels.getLabelCount();
            canvas.drawText(mYLabels.format(v), 0, bottom - (bottom - top) * i / mYLabels.getLabelCount(), mPaint);
        }
        for (BarEntry e : entries) {
            float left = e.getXIndex() * slot + slot * 0.15f, right = left + slot * 0.7f;
            mPaint.setColor(mData.getDataSet().getBarShadowColor());
            canvas.drawRect(left, top, right, bottom, mPaint);
            mPaint.setColor(mData.getDataSet().getColor());
            canvas.drawRect(left, bottom - (bottom - top) * e.getVal() / max, right, bottom, mPaint);
        }
        mPaint.setColor(Color.GRAY);
        float labelY = mXLabels.getPosition() == XLabels.XLabelPosition.BOTTOM ? getHeight() - 4 : 24;
        for (int i = 0; i < mData.getXVals().size(); i += Math.max(1, n / 6)) {
            canvas.drawText(mData.getXVals().get(i), i * slot, labelY, mPaint);
        }
        if (mMarker != null && mTouched >= 0 && mTouched < entries.size()) {
            mMarker.refreshContent(entries.get(mTouched), 0);
            mMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
            canvas.save();
            canvas.translate(Math.min(mTouched * slot, getWidth() - mMarker.getMeasuredWidth()), top);
            mMarker.draw(canvas);
            canvas.restore();
        }
    }
}
