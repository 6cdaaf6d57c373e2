/*
 * TextView for banner text whose ClickableSpan ranges are tinted with a link color and fade when
 * pressed. The constructor sets colors through updateColors. Each setText, visibility change and
 * configuration change then calls getSystemColor, which runs VThemeIconUtils.setSystemColorOS4
 * with an adapter over this view and returns currentLinkColor; setSpanColor paints the clickable
 * ranges with that color. dispatchTouchEvent lets through only events over written text, while
 * onTouchEvent finds the span under ACTION_DOWN and fades it with the shared press and release
 * animators.
 */
package com.torviria.widget.bririvo;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import bririvo.BririVoTextColorAdapter;
import bririvo.BririVoSpanColorUpdater;

public class VBririVoText extends TextView {
	public static final int DEFAULT_FLAG = 0;
	public int currentLinkColor;
	public int defaultLinkColor;
	public int currentTextColor;
	public int defaultTextColor;
	public final Context context;
	public final boolean applyGlobalTheme;
	public boolean clickAnimatorEnabled = true;
	public ValueAnimator pressAnimator;
	public ValueAnimator releaseAnimator;
	/**
	 * Read by getSystemColor, so a change made through setFollowSystemColor applies at the next
	 * setText, visibility change or configuration change.
	 */
	public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();//是否跟随系统色
	public final Interpolator releaseInterpolator = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);
	public final Interpolator pressInterpolator = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);

	//记录touche事件是否在view区域内
	public boolean wasTouchInArea;
	//是否取消事件
	public boolean cancelEvent;

	public VBririVoText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VBririVoText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		VReflectionUtils.setNightMode(this,0);
		VLogUtils.d("VBririVoText", "VBririVoText----mContext init");
		// Must be set before updateColors, which returns early without assigning anything while
		// context is null.
		this.context = context;
		applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
		// LinkMovementMethod lets ClickableSpans receive clicks; the transparent highlight hides
		// the selection it draws on a pressed link, leaving the alpha fade as the only press
		// feedback.
		setMovementMethod(LinkMovementMethod.getInstance());
		setHighlightColor(Color.TRANSPARENT);
		updateColors();
	}

	/**
	 * Scales only the alpha byte and keeps RGB: 0x80FF0000 with ratio 0.5 gives alpha 128*0.5 =
	 * 64, so 0x40FF0000.
	 */
	public static int withAlpha(VBririVoText text, int color, float alphaRatio) {
		final int alpha = (int) (Color.alpha(color) * alphaRatio);
		return alpha << 24 | (color & 0x00ffffff);
	}

	/**
	 * 获取系统色
	 */
	private int getSystemColor(){
		// The result is whatever currentLinkColor holds once setSystemColorOS4 has run with the
		// adapter built on this view.
		VThemeIconUtils.setSystemColorOS4(context,followSystemColor, new BririVoTextColorAdapter(this));
		return currentLinkColor;
	}

	/**
	 * Defaults come from the theme key, or from resources as fallback. With the global theme on, a
	 * background resource of 0 selects the global identifiers with the defaults as fallback, and
	 * any other value selects the resources; with it off, the defaults are used.
	 */
	public final void updateColors(){
		if (context == null) {
			if (VLogUtils.sIsDebugOn) {
				VLogUtils.d("VBririVoText", "VBririVoText----mContext is null");
			}
			return;
		}
		defaultLinkColor = VThemeIconUtils.getThemeColor("torviria.bririvo.linktext_color",context.getResources().getColor(R.color.torviria_vbannertip_link_text_color_rom14_0));
		defaultTextColor = context.getResources().getColor(R.color.torviria_vbannertip_title_text_color_rom14_0);
		if (applyGlobalTheme) {
			if (VResUtils.getColor(context, R.color.torviria_vbannertip_background_color_rom14_0) == 0) {
				currentLinkColor = VGlobalThemeUtils.getGlobalColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "title_btn_text_defualt_normal_light", "color", "vivo"), defaultLinkColor);
				currentTextColor = VGlobalThemeUtils.getGlobalColor(context, VGlobalThemeUtils.getGlobalIdentifier(context, "vigour_tmbsel_text_color_dark", "color", "vivo"), defaultTextColor);
			} else {
				currentLinkColor = VResUtils.getColor(context, R.color.torviria_vbannertip_link_text_color_rom14_0);
				currentTextColor = VResUtils.getColor(context, R.color.torviria_vbannertip_title_text_color_rom14_0);
			}
		} else {
			currentLinkColor = defaultLinkColor;
			currentTextColor = defaultTextColor;
		}
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d("VBririVoText", "VBririVoText----onVisibilityChanged");
		}
		// Re-tints the spans on every visibility change, not only when the view becomes visible.
		setSpanColor(getSystemColor());
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setSpanColor(getSystemColor());
	}

	@Override
	public final void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		if (VLogUtils.sIsDebugOn) {
			VLogUtils.d("VBririVoText", "VBririVoText----setText");
		}
		setSpanColor(getSystemColor());
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent e) {
		int width = getWidth();
		int height = getHeight();
		int lineCount = getLineCount();
		boolean touchInArea = false;

		if (getLayout() != null) {
			final Layout layout = getLayout();
			final int lastLine = lineCount - 1;
			final int offset = layout.getLineEnd(lastLine);
			final int itemHeight = getLineHeight();
			final float eventX = e.getX();
			final float eventY = e.getY();

			// 触摸点在最后一行且位于文本末尾之后
			boolean nonEndingBlank = eventY > lastLine * itemHeight && getOffsetForPosition(eventX, eventY) >= offset;

			// 段落点击范围校验
			boolean inRange = eventX > 0 && eventX < width && eventY > 0 && eventY < height;
			// A point counts only inside the view bounds and not past the end of the last line.
			// Example: line height 40 and 3 lines give lastLine 2, so a point below y 80 at or
			// beyond that line's end offset is blank space. With no layout, touchInArea stays
			// false.
			touchInArea = inRange && !nonEndingBlank;
		}

		// 用户按下事件点是否在view区域内
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			// A new down outside after an earlier in-area down marks the gesture cancelled, so the
			// block below sends no synthetic cancel for it.
			if (wasTouchInArea && !touchInArea) {
				cancelEvent = true;
			}
			wasTouchInArea = touchInArea;
		}
		if (VLogUtils.sIsDebugOn) {
			PluginUtils.appendBooleanAndDebug(new StringBuilder("dispatchTouchEvent. event.getAction() = ").append(e.getAction())
					.append(" touchInArea=").append(touchInArea).append(" doCancelEvent=").append(cancelEvent)
					.append(" mHasClickAnimator="), clickAnimatorEnabled, "VBririVoText");
		}
		if (touchInArea) {
			// With the click animator off, in-area events never reach TextView, so links neither
			// animate nor fire.
			if (!clickAnimatorEnabled) {
				return false;
			}
			// 事件有效时，重置值
			cancelEvent = false;
			return super.dispatchTouchEvent(e);
		}

		if (!cancelEvent) {
			// 事件无效时，分发取消事件,不分发其他事件
			final MotionEvent cancelEvent = MotionEvent.obtain(e);
			cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancelEvent);
			this.cancelEvent = true;
		}
		return false;
	}

	public ClickableSpan[] spans;
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Calling super first lets LinkMovementMethod handle the click before the fade is set up.
		boolean val = super.onTouchEvent(event);
		if (!(getText() instanceof Spannable)) {
			return val;
		}
		boolean needClick = false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Converts view coordinates to layout coordinates by removing padding and adding
			// scroll.
			x -= getTotalPaddingLeft();
			y -= getTotalPaddingTop();
			x += getScrollX();
			y += getScrollY();
			Layout layout = getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			// Past the last character, getOffsetForHorizontal returns the text length for any x.
			// If x shifted left by one text size gives the same offset, the touch is beyond the
			// text and the lookup is skipped. Example: with length 10, a touch far right yields 10
			// both times.
			if (off < getText().length() || off != layout.getOffsetForHorizontal(line, x - getTextSize())) {
				spans = (((Spannable) getText()).getSpans(off, off, ClickableSpan.class));
				if (VLogUtils.sIsDebugOn) {
					n_2.t("OffsetForHorizontal off = ", off, "VBririVoText");
				}
			} else {
				return val;
			}
		}
		// Moves and other actions keep super's result and leave the animators alone; up and cancel
		// reuse the spans from the last down, and only the first span is animated.
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
			return val;
		}
		if (spans != null && spans.length > 0) {
			final ClickableSpan span = spans[0];
			final Spannable spannable = (Spannable) getText();
			final int start = spannable.getSpanStart(span);
			final int end = spannable.getSpanEnd(span);
			if (start < 0 || end < 0 || end < start) {
				return val;
			}
			if (action == MotionEvent.ACTION_DOWN) {
				//点击对应颜色渐变
				if (pressAnimator == null) {
					// Created once and reused; each down replaces its listener with one bound to
					// the current span range, whose last argument is 0 on creation and 1 on reuse.
					pressAnimator = new ValueAnimator();
					pressAnimator.setDuration(200);
					pressAnimator.setInterpolator(pressInterpolator);
					pressAnimator.removeAllUpdateListeners();
					pressAnimator.addUpdateListener(new BririVoSpanColorUpdater(this,spannable, start, end, 0));
				} else {
					pressAnimator.removeAllUpdateListeners();
					pressAnimator.addUpdateListener(new BririVoSpanColorUpdater(this,spannable, start, end, 1));
				}
				//透明度渐变实现颜色渐变效果
				final float releaseAlpha = (releaseAnimator != null && releaseAnimator.isRunning()) ?
						(float) releaseAnimator.getAnimatedValue("alpha") : 1;
				// Starting from a running release's alpha avoids a jump: if release is at 0.6,
				// press animates 0.6 to 0.3 over 200 ms; otherwise it starts at 1.
				if (releaseAnimator != null && releaseAnimator.isRunning()) {
					releaseAnimator.cancel();
				}
				final PropertyValuesHolder pressAlphaPropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", releaseAlpha, 0.3f);
				pressAnimator.setValues(pressAlphaPropertyValuesHolder);
				pressAnimator.start();
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				//点击还原颜色渐变
				if (releaseAnimator == null) {
					// Built like the press animator, with a last argument of 2 on creation and 3
					// on reuse.
					releaseAnimator = new ValueAnimator();
					releaseAnimator.setDuration(250);
					releaseAnimator.setInterpolator(releaseInterpolator);
					releaseAnimator.removeAllUpdateListeners();
					releaseAnimator.addUpdateListener(new BririVoSpanColorUpdater(this,spannable, start, end, 2));
				} else {
					releaseAnimator.removeAllUpdateListeners();
					releaseAnimator.addUpdateListener(new BririVoSpanColorUpdater(this,spannable, start, end, 3));
				}
				//透明度渐变实现颜色渐变效果
				final float pressAlpha = (pressAnimator != null && pressAnimator.isRunning()) ?
						(float) pressAnimator.getAnimatedValue("alpha") : 0.3f;
				// Release starts at a running press's alpha, or at 0.3 once press has ended, and
				// animates to 1 over 250 ms.
				if (pressAnimator != null && pressAnimator.isRunning()) {
					pressAnimator.cancel();
				}
				final PropertyValuesHolder releaseAlphaPropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", pressAlpha, 1f);
				releaseAnimator.setValues(releaseAlphaPropertyValuesHolder);
				releaseAnimator.start();
			}
			needClick = true;
		}
		// Returns true whenever a span was found at the last down, so the view keeps receiving the
		// rest of the gesture.
		return needClick || (spans != null && spans.length != 0);
	}


	public void setDefaultLinkColor(int linkColor) {
		// Only stores the value: updateColors recomputes defaultLinkColor from the theme and
		// overwrites it, and currentLinkColor is not touched here.
		defaultLinkColor = linkColor;
	}

	/**
	 * 是否开启点击动画
	 */
	public void setClickAnimator(boolean clickAnimator) {
		// false makes dispatchTouchEvent return false for in-area events, so neither the fade nor
		// link clicks happen.
		clickAnimatorEnabled = clickAnimator;
	}

	/**
	 * 开启系统色功能
	 *
	 * @param followSystemColor 是否开启系统色功能
	 */
	public void setFollowSystemColor(boolean followSystemColor) {
		this.followSystemColor = followSystemColor;
	}

	/**
	 * 系统色改变时，更新span颜色
	 */
	public void setSpanColor(int systemColor){
		// Spans are recolored only when the text is a SpannableString: each ClickableSpan range
		// gets a new ForegroundColorSpan with inclusive bounds, while the whole text takes
		// currentTextColor, even when no span is found.
		currentLinkColor = systemColor;
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(currentLinkColor);
		if(getText() instanceof SpannableString) {
			SpannableString spannableString = (SpannableString) getText();
			if (!TextUtils.isEmpty(spannableString)) {
				int len = spannableString.length();
				ClickableSpan[] spans = spannableString.getSpans(0, len, ClickableSpan.class);//可能内置多个点击事件
				for(ClickableSpan span : spans) {
					spannableString.setSpan(new ForegroundColorSpan(currentLinkColor), spannableString.getSpanStart(span),
							spannableString.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				}
			}
		}
		setTextColor(currentTextColor);
		StringBuilder builder = new StringBuilder("setSpanColor, setTextColor(mCurrentTextColor) , mCurrentTextColor = ");
		PluginUtils.appendHexInt(currentTextColor, builder, ", mCurrentLinkColor =");
		VLogUtils.d("VBririVoText", builder.append(Integer.toHexString(currentLinkColor)).toString());
	}

}
