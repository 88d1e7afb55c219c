/*
 * Builds a TextView from fluent settings: create binds a context, setters record values and return
 * the builder, and build applies them to a new view with LinearLayout parameters. Values never set
 * fall back to the field defaults: black text, visible, no margins or padding, and wrap-content
 * size.
 */
package com.fennedor.guild.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextViewBuilder {

	private Context context;

	/**
	 * Opaque black as an ARGB int.
	 */
	private int textColor = 0xFF000000;
	private String text;
	private int leftMargin;
	private int rightMargin;
	private int topMargin;
	private int bottomMargin;
	private int backgroundRes;
	/**
	 * Passed to TextView.setTextSize, which reads it as scaled pixels; if it is never set, it
	 * stays zero and gives a zero size.
	 */
	private int textSize;
	private int gravity;
	private View.OnClickListener clickListener;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int visibility = View.VISIBLE;
	private boolean singleLine;
	private Integer width;
	private Integer height;

	public static TextViewBuilder create(Context context) {
		TextViewBuilder builder = new TextViewBuilder();
		builder.context = context;

		return builder;
	}

	public TextView build() {
		TextView tv = new TextView(context);
		tv.setTextColor(textColor);
		tv.setTextSize(textSize);
		tv.setSingleLine(singleLine);
		if (singleLine) {
			tv.setEllipsize(TextUtils.TruncateAt.END);
		}
		tv.setGravity(gravity);
		tv.setText(text);
		// A null width or height becomes WRAP_CONTENT and is written back to the field, so later
		// builds reuse it.
		if (width == null) {
			width = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		if (height == null) {
			height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.leftMargin = leftMargin;
		lp.rightMargin = rightMargin;
		lp.topMargin = topMargin;
		lp.bottomMargin = bottomMargin;

		// A resource id of zero, the default, leaves the view with no background.
		tv.setBackgroundResource(backgroundRes);
		tv.setOnClickListener(clickListener);
		// Padding order here is left, top, right, bottom.
		tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		tv.setVisibility(visibility);
		tv.setLayoutParams(lp);

		return tv;
	}

	public TextViewBuilder setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	public TextViewBuilder setText(String text) {
		this.text = text;
		return this;
	}

	public TextViewBuilder setSingleLine(boolean singleLine) {
		this.singleLine = singleLine;
		return this;
	}

	public TextViewBuilder setBackgroundRes(int backgroundRes) {
		this.backgroundRes = backgroundRes;
		return this;
	}

	/**
	 * Arguments run top, left, bottom, right, unlike Android's left, top, right, bottom order;
	 * e.g. setMargins(4, 8, 0, 0) gives top 4 and left 8.
	 */
	public TextViewBuilder setMargins(int topMargin, int leftMargin, int bottomMargin, int rightMargin) {
		this.leftMargin = leftMargin;
		this.topMargin = topMargin;
		this.bottomMargin = bottomMargin;
		this.rightMargin = rightMargin;

		return this;
	}

	public TextViewBuilder setTextSize(int textSize) {
		this.textSize = textSize;
		return this;
	}

	public TextViewBuilder setGravity(int gravity) {
		this.gravity = gravity;
		return this;
	}

	/**
	 * Looks the string up through CommonUtils.getString and stores it as plain text.
	 */
	public TextViewBuilder setTextRes(int stringId) {
		return setText(CommonUtils.getString(stringId));
	}

	public TextViewBuilder setVisibility(int visibility) {
		this.visibility = visibility;
		return this;
	}

	public TextViewBuilder setMargins(int all) {
		return setMargins(all, all, all, all);
	}

	/**
	 * Changes only the top margin and keeps the other three.
	 */
	public TextViewBuilder setTopMargin(int topMargin) {
		this.topMargin = topMargin;

		return this;
	}

	public TextViewBuilder setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
		return this;
	}

	public TextViewBuilder setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
		return this;
	}
}
