/*
 * Builds a horizontal tab holding an icon image followed by a text label, styled from the theme's
 * action bar tab attributes. setIcon shows or hides the standalone image, while setLabelAndIcon
 * sets the text and puts a second icon to the left of the label inside the TextView itself.
 */
package com.melnovio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabView extends LinearLayout {

	private TextView mTextView;

	private ImageView iconView;
	public TabView(Context context) {
		this(context, null);
	}

	public TabView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.actionBarTabStyle);
	}

	public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedValue outValue = new TypedValue();
		context.getTheme().resolveAttribute(android.R.attr.actionBarTabTextStyle,
				outValue, true);
		// The resolved attribute value is used below as the text appearance resource.
		final int textStyle = outValue.data;

		// Converts 8 dp to pixels, used as the gap between the label's compound drawable and its
		// text.
		int paddingInPixels = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
						.getDisplayMetrics());

		iconView = new ImageView(context);
		iconView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		// The alpha byte is zero, so this background is fully transparent.
		iconView.setBackgroundColor(0x00FF0000);
		
		mTextView = new TextView(context);
		mTextView.setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setCompoundDrawablePadding(paddingInPixels);
		mTextView.setTextAppearance(context, textStyle);

		addView(iconView);
		addView(mTextView);

		
		setLayoutParams(new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	

	public void setTextResource(int labelResId, int iconResId) {
		setLabelAndIcon(getContext().getString(labelResId), iconResId);
	}

	public void setLabelAndIcon(CharSequence label, int iconResId) {
		mTextView.setText(label);
		// Only the left slot gets a drawable; passing 0 leaves the other three empty.
		mTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
	}

	public void setIcon(int iconResId) {
		// A resource id that cannot be found throws here rather than hiding the icon.
		setIcon(getContext().getResources().getDrawable(iconResId));
	}

	public void setIcon(Drawable icon) {
		if (icon != null ) {
			iconView.setVisibility(View.VISIBLE);
		
			iconView.setImageDrawable(icon);
		} else {
			// GONE removes the image from layout, so the label takes its space.
			iconView.setVisibility(View.GONE);
		}
	}
}
