/*
 * A relative-layout header for comment lists. Its three standard view constructors chain down to
 * the three-argument super call, and it adds no behaviour.
 */
package com.evmerel.theme.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommentListHeaderView extends RelativeLayout {
	
	public CommentListHeaderView(Context context) {
		this(context, null);
	}

	public CommentListHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommentListHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
