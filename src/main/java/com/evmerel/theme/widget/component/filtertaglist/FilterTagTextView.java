/*
 * A radio-button tag whose checked and unchecked colors come from a theme color callback. On
 * construction, and whenever it becomes visible, it asks ThemeIconUtils2 to apply theme colors and
 * passes itself as the callback that receives day, night or older-system colors. The day and night
 * methods build two-state color lists from a theme color array, one for the text and one for a
 * rounded filled background. The older-system path and setViewDefaultColor fall back to color-list
 * resources instead.
 */
package com.evmerel.theme.widget.component.filtertaglist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.evmerel.theme.R;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.evmerel.theme.utils.DensityUtil;

import app.dalletec.ThemeIconUtils2;

public class FilterTagTextView extends AppCompatRadioButton implements ThemeIconUtils2.ThemeIconCallback {

	/** Set for tags built into a tab layout. */
	private boolean mIsCustomType;

	public FilterTagTextView(Context context) {
		this(context, null);
	}

	public FilterTagTextView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FilterTagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}
	private void initView(){
		ThemeUtils.setNightMode(this,0);
		ThemeIconUtils2.applyThemeColor(getContext(), true, this);
	}

	private void setFilterBgRom14Color(int color) {
		// The negated attribute matches the unchecked state, and the first matching entry wins, so
		// unchecked gets the resource color and checked gets the given color.
		int[][] iArr = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
		int[] iArr2 = new int[]{getContext().getColor(R.color.filter_tags_unchecked_bg), color};
		ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
		// The corner radius is 12 dp converted to pixels.
		ThemeIconUtils.setViewRoundCornerFilledBackground(this, DensityUtil.dp2px(12), 2, colorStateList);
	}

	private void setFilterTextRom14Color(int color) {
		int[][] iArr = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
		int[] iArr2 = new int[]{getContext().getColor(R.color.filter_tags_tv_unchecked_color), color};
		ColorStateList colorStateList = new ColorStateList(iArr, iArr2);
		setTextColor(colorStateList);
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Colors are applied again each time the view becomes visible, not only at construction.
		if (visibility == View.VISIBLE) {
			ThemeIconUtils2.applyThemeColor(getContext(), true, this);
		}
	}

	@Override
	public void setSystemColorByDayModeRom14(int[] themePressColors) {
		// Day mode takes index 2 of the array for both the checked text and the background tint,
		// so the array needs at least three entries.
		setFilterTextRom14Color(themePressColors[2]);
		int btnBgNormalColor;
		// For this one exact color the background alpha rises from 0.1 to 0.3.
		if (themePressColors[2] == 0xff443e3e){
			btnBgNormalColor = ThemeIconUtils.getColorWithAlpha(0.3f,themePressColors[2]);
		}else {
			btnBgNormalColor = ThemeIconUtils.getColorWithAlpha(0.1f,themePressColors[2]);
		}
		setFilterBgRom14Color(btnBgNormalColor);
	}

	@Override
	public void setSystemColorNightModeRom14(int[] themePressColors) {
		// Night mode takes the checked text color from index 1 but still tests index 2. When that
		// test matches, the background is index 1 at 0.3 alpha; otherwise it is index 2 at 0.2
		// alpha.
		setFilterTextRom14Color(themePressColors[1]);
		int btnBgNormalColor;
		if (themePressColors[2] == 0xff443e3e){
			btnBgNormalColor = ThemeIconUtils.getColorWithAlpha(0.3f,themePressColors[1]);
		}else {
			btnBgNormalColor = ThemeIconUtils.getColorWithAlpha(0.2f,themePressColors[2]);
		}
		setFilterBgRom14Color(btnBgNormalColor);
	}

	@Override
	public void setSystemColorRom13AndLess(float currentValue) {
		setViewDefaultColor();
	}

	public void setCustomType(boolean isCustomType) {
		mIsCustomType = isCustomType;
	}

	/**
	 * Sets the font weight on the 100 to 900 scale, for example 500 for medium.
	 */
	public void setTextWeightValue(float weight) {
		// The cast drops any fraction, so 500.7 becomes 500.
		VTextWeightUtils.setTextWeightCustom(this, (int) weight);
	}

	@Override
	public void setViewDefaultColor() {
		// Uses resource color lists instead of theme colors, with the same 12 dp rounded
		// background as the themed path.
		setTextColor(getContext().getColorStateList(R.color.filter_tags_text_color));
		ThemeIconUtils.setViewRoundCornerFilledBackground(this,DensityUtil.dp2px(12),2, getContext().getColorStateList(R.color.filter_tags_bg_color));
	}

}
