/*
 * Builds the paints, shader-backed scan layers and animators for a layered glow effect. initPaints
 * creates three blurred paints with HDR settings, then two EffectShader paints each wrapped in a
 * ScanLayer configured call by call, and last a long loop animator with short enter and exit
 * animators. Every paint starts at alpha 0 and no animator is started here, so nothing shows until
 * other code drives them.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.render2.ScanLayer;
import shader.effect.EffectShader;
import albeza.ViewHdrUtils;

public class DoubleLongPressScanView extends View {
	public Paint outerPaint;
	public Paint middlePaint;
	public Paint innerPaint;
	public ValueAnimator enterAnimator;
	public ValueAnimator exitAnimator;
	public ValueAnimator loopAnimator;


	public Paint shaderPaint1;
	public ScanLayer scanLayer1;

	public Paint shaderPaint2;
	public ScanLayer scanLayer2;

	public void setOnAnimationStateListener(AiMaskHelper listener) {
	}

	public DoubleLongPressScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public DoubleLongPressScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	/**
	 * 15 dp in pixels, rounded half up: at density 3 that is 45.5, truncated to 45.
	 */
	public final int getBlurRadiusPx() {
		return (int) (15 * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	public final void initPaints(Context context) {
		ViewHdrUtils.checkHdrSupport(context);

		//外层画笔初始化
		this.outerPaint = new Paint();
		outerPaint.setColor(Color.WHITE);
		outerPaint.setStyle(Paint.Style.FILL);
		outerPaint.setAntiAlias(true);
		outerPaint.setAlpha(0);
		// The mask blur radius is in pixels, and NORMAL blurs both inside and outside the shape's
		// edge.
		outerPaint.setMaskFilter(new BlurMaskFilter( getBlurRadiusPx(), BlurMaskFilter.Blur.NORMAL));
		ViewHdrUtils.setPaintHdrInfo(outerPaint, true,8f);
		getBlurRadiusPx();

		//中层画笔初始化
		this.middlePaint = new Paint();
		// Middle and inner paints keep Paint's default colour, fill and stroke their shapes, and
		// take HDR value 4 where the outer takes 8.
		middlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		middlePaint.setAntiAlias(true);
		middlePaint.setAlpha(0);
		middlePaint.setMaskFilter(new BlurMaskFilter(getBlurRadiusPx(), BlurMaskFilter.Blur.NORMAL));
		ViewHdrUtils.setPaintHdrInfo(middlePaint, true,4f);

		//内层画笔初始化
		this.innerPaint = new Paint();
		innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		innerPaint.setAntiAlias(true);
		innerPaint.setAlpha(0);
		innerPaint.setMaskFilter(new BlurMaskFilter(getBlurRadiusPx(), BlurMaskFilter.Blur.NORMAL));
		ViewHdrUtils.setPaintHdrInfo(innerPaint, true,4f);

		Matrix matrix = new Matrix();

		// Both shaders use level 0.8 but different HDR values, 2.0 here and 5.0 for the second.
		EffectShader shader1 = new EffectShader(mContext, 4);
		shader1.setLevel(0.8f);
		ViewHdrUtils.setShaderHdrInfo(2.0f, shader1);
		shaderPaint1 = new Paint();
		shaderPaint1.setAlpha(0);
		ViewHdrUtils.setPaintHdrInfo(shaderPaint1, true,5F);
		shaderPaint1.setShader(shader1);


		// Runs the ScanLayer setup in a fixed order: the init calls, stroke widths, shader, zero
		// offset and colours; scanLayer2 repeats it.
		scanLayer1 = new ScanLayer(
				shaderPaint1
		);
		scanLayer1.initBounds();
		scanLayer1.initPath();
		scanLayer1.initGradient();
		scanLayer1.initMask();
		scanLayer1.initBlur();
		scanLayer1.initAlpha();
		scanLayer1.initScanLine();
		scanLayer1.initGlow();
		scanLayer1.initHighlight();
		scanLayer1.setStrokeWidths(1.5f, 3f);
		scanLayer1.initShader();
		scanLayer1.setOffset(0f, 0f);
		scanLayer1.setColors(1f, 1f, 1f, 0.5F, 0f, 0f, 0f, 1f);
		scanLayer1.setEdgeColor(1f, 1f, 1f, 0f, 0f, 0f, 0f);

		EffectShader shader2 = new EffectShader(mContext, 4);
		shader2.setLevel(0.8f);
		ViewHdrUtils.setShaderHdrInfo(5.0f, shader2);
		shaderPaint2 = new Paint();
		shaderPaint2.setAlpha(0);
		ViewHdrUtils.setPaintHdrInfo(shaderPaint2, true,5F);
		shaderPaint2.setShader(shader2);


		scanLayer2 = new ScanLayer(
				shaderPaint1
		);
		scanLayer2.initBounds();
		scanLayer2.initPath();
		scanLayer2.initGradient();
		scanLayer2.initMask();
		scanLayer2.initBlur();
		scanLayer2.initAlpha();
		scanLayer2.initScanLine();
		scanLayer2.initGlow();
		scanLayer2.initHighlight();
		scanLayer2.setStrokeWidths(1.5f, 3f);
		scanLayer2.initShader();
		scanLayer2.setOffset(0f, 0f);
		scanLayer2.setColors(1f, 1f, 1f, 0.5F, 0f, 0f, 0f, 1f);
		scanLayer2.setEdgeColor(1f, 1f, 1f, 0f, 0f, 0f, 0f);

		// Runs 0 to 1 linearly over 200 seconds, then reverses, forever, until
		// onDetachedFromWindow cancels it.
		loopAnimator = ValueAnimator.ofFloat(0f, 1f);
		loopAnimator.setDuration(200000);
		loopAnimator.setRepeatMode(ValueAnimator.REVERSE);
		loopAnimator.setRepeatCount(ValueAnimator.INFINITE);
		loopAnimator.setInterpolator(new LinearInterpolator());
		loopAnimator.addUpdateListener(new CustomLogicListener(this, 0));


		// Enter and exit share 333 ms and the same decelerating curve but run in opposite
		// directions; each gets a CustomLogicListener with its own second argument.
		enterAnimator = ValueAnimator.ofFloat(0f, 1f);
		enterAnimator.setDuration(333);
		enterAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f));
		enterAnimator.addUpdateListener(new CustomLogicListener(this, 1));

		exitAnimator = ValueAnimator.ofFloat(1f, 0f);
		exitAnimator.setDuration(333);
		exitAnimator.setInterpolator(new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f));
		exitAnimator.addUpdateListener(new CustomLogicListener(this, 2));
		exitAnimator.addListener(new androidx.appcompat.widget.d_2(15,this));

	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        if (loopAnimator != null) {
            loopAnimator.cancel();
        }
	}

}
