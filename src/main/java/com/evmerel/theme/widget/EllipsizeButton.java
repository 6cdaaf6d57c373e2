/*
 * A VButton with string helpers that count each CJK ideograph in the range U+4E00 to U+9FA5 as two
 * units and every other char as one. They can cut a string to a unit budget and add an ellipsis.
 * The limit comes from the MAX_DISPLAY_CHARACTER attribute, which defaults to 20.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evmerel.theme.R;
import com.torviria.widget.button.VButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.grid.ResponsiveState;

public class EllipsizeButton extends VButton {
	/**
	 * Matches exactly one char in the CJK ideograph range.
	 */
	private static String mRegEx = "[\u4e00-\u9fa5]"; // 匹配一个汉字
	private static final String ELLIPSIS_TWO_DOTS = "\u2025";
	private static final String ELLIPSIS_NORMAL = "\u2026";
	private int mMaxDisplayChineseCharactersNum;

	public EllipsizeButton(Context context) {
		super(context, null);
	}

	public EllipsizeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEllipsizeButtonStyle(context, attrs);
	}

	public EllipsizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initEllipsizeButtonStyle(context, attrs);
	}

	/**
	 * Returns false for every call and ignores all of its arguments.
	 */
	@Override
	public boolean filterBreakPoint(int[] breakPoints, Configuration configuration, ResponsiveState responsiveState,
			Object callback) {
		return false;
	}

	private void initEllipsizeButtonStyle(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeButton);
		mMaxDisplayChineseCharactersNum = typedArray.getInt(R.styleable.EllipsizeButton_MAX_DISPLAY_CHARACTER, 20);
		typedArray.recycle();
	}

	/**
	 * Strings longer than one char never match, even if every char is an ideograph.
	 */
	private static boolean isChCharacter(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		if (str.length() > 1) {
			return false;
		}
		return Pattern.matches(mRegEx, str);
	}

/**
	 * 按字节长度截取字符串
	 * 
	 * @param param，要截取的字符串
	 * @param len，字节长度
	 */
	public static String subStrByLen(String param, int len) {
		// For example, "ab" followed by two ideographs is 6 units long. With len 4, it keeps a
		// (1), b (2) and the first ideograph (4). The second ideograph would bring the total to 6,
		// which is more than 4, so the result is those three chars plus an ellipsis. Strings
		// within len are returned unchanged.
		if (TextUtils.isEmpty(param)) {
			return "";
		}
		int stringLength = getStrLen(param);
		if (stringLength > len) {
			String newStr = "";
			StringBuilder sbuilder = new StringBuilder();
			int strLength = 0;
			int i = 0;
			while (strLength <= len && i < param.length()) {
				char b = param.charAt(i);
				if (isChCharacter(String.valueOf(b))) {
					strLength = strLength + 2;
				} else {
					strLength = strLength + 1;
				}
				if (strLength > len) {
					newStr = sbuilder.toString() + ELLIPSIS_NORMAL;
					return newStr;
				}
				sbuilder.append(b);
				i++;
			}
			newStr = sbuilder.toString() + ELLIPSIS_NORMAL;
			return newStr;
		}
		return param;
	}

	private static int getChCount(String str) {
		int count = 0;
		Pattern p = Pattern.compile(mRegEx);
		Matcher m = p.matcher(str);
		while (m.find()) {
			count++;
		}
		return count;
	}

	public static int getStrLen(String str) {
		if (TextUtils.isEmpty(str)) {
			return 0;
		}
		// Each ideograph is already counted once by length(), so adding the ideograph count makes
		// it worth two units.
		return str.length() + getChCount(str);
	}

	private static String formatText(String text, int maxChineseCharactersNum) {
		// Cutting starts only when the number of ideographs is above the limit. The limit is then
		// also used as the unit budget.
		if(!TextUtils.isEmpty(text) && getChCount(text) > maxChineseCharactersNum) {
			text = subStrByLen(text, maxChineseCharactersNum);
		}
		return text;
	}

	@Override
	public void setText(CharSequence text) {
		formatText(text.toString(), mMaxDisplayChineseCharactersNum * 2);
		super.setText(text);
	}
}
