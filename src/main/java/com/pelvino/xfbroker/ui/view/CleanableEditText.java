/*
 * EditText that shows a clear icon at its right edge while focused and non-empty, and empties the
 * field when the icon is tapped. Focus changes and text edits both call setClearDrawable to add or
 * remove the icon while keeping the other three compound drawables. The touch listener hit-tests
 * the icon's area.
 */
package com.pelvino.xfbroker.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.pelvino.xfbroker.R;

public class CleanableEditText extends EditText {

	private Drawable mClearDrawable;

	public CleanableEditText(Context context) {
		super(context);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		if (getCompoundDrawablePadding() == 0) {
			// Default gap of 5dp, rounded to whole pixels: density 2.0 gives 10.5, stored as 10
			// px, and density 1.5 gives 8 px. A non-zero padding set in XML is kept.
			int padding = (int) (5f * getResources().getDisplayMetrics().density + 0.5f);
			setCompoundDrawablePadding(padding);
		}
		mClearDrawable = getResources().getDrawable(R.drawable.clear);

		addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Edits made while unfocused, such as setText from code, leave the icon as it is;
				// it is refreshed on the next focus gain.
				if (isFocused()) {
					setClearDrawable();
				}
			}
		});

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int x = (int) event.getX();
					// Horizontal hit runs from where the right drawable area starts (total right
					// padding includes the icon width and drawable padding) to the plain right
					// padding. With width 300, padding 10, icon 40 and gap 10, x must lie strictly
					// between 240 and 290. With no icon shown, the two bounds coincide and nothing
					// hits.
					boolean clearHit = x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight();
					// Bounds are set by setCompoundDrawablesWithIntrinsicBounds; until the icon
					// has been shown once they are empty, so the height is 0 and no vertical hit
					// is possible.
					final int iconHeight = mClearDrawable.getBounds().height();
					int y = (int) event.getY();
					int clear_area_start = (getHeight() - iconHeight) / 2;
					boolean clearRange = y > clear_area_start && y < clear_area_start + iconHeight;
					if (clearHit && clearRange) {
						setText("");
						// Consuming the tap keeps it from also moving the cursor; every other
						// touch returns false and gets normal EditText handling.
						return true;
					}
				}
				return false;
			}
		});

		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setClearDrawable();
				} else {
					cancelClearDrawable();
				}
			}
		});
	}

	private void setClearDrawable() {
		String str = getText().toString();
		Drawable[] drawables = getCompoundDrawables();
		if (str != null && str.length() > 0) {
			setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], mClearDrawable, drawables[3]);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
		}
	}

	private void cancelClearDrawable() {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
	}

}
