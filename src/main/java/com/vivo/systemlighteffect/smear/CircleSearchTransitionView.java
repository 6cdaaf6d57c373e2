/*
 * Draws a full-view rectangle filled by a runtime shader that takes four colours, an inner
 * rectangle and a wider outer rectangle, then blurs the whole rendered view. initView loads the
 * shader source, attaches it to the fill paint and builds the blur layer, animator and view blur;
 * the two- and three-argument constructors call it, the one-argument one does not.
 * setCircleResultRect supplies the rectangle and onSizeChanged the size, and each pushes fresh
 * uniforms through updateShaderUniforms.
 */
package com.vivo.systemlighteffect.smear;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.display.util.MiscUtils;
import app.render2.BlurLayer;
import com.evmerel.theme.activity.AnimationUpdateListener;
import effects.ShaderUniforms;
import com.vivo.systemlighteffect.R;
import meshgradient.MeshGradientData;
import state.ApplyState;
import app.log.AppUtils;

public class CircleSearchTransitionView extends View {
	public Paint paint;
	public RuntimeShader shader;
	public int viewWidth;
	public int viewHeight;
	public BlurLayer blurLayer;
	public ValueAnimator animator;
	public ApplyState applyState;
	public Path path;
	public RectF circleRect;
	public int blurRadius;
	public MeshGradientData meshData = new MeshGradientData();
	public static final int endPosition = 0;

	/**
	 * Leaves path, blurRadius and all initView fields unset, so its caller must assign them and
	 * call initView before layout or drawing.
	 */
	public CircleSearchTransitionView(Context context) {
		super(context);
	}

	public CircleSearchTransitionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.path = new Path();
		this.blurRadius = 30;
		initView();
	}

	public CircleSearchTransitionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.path = new Path();
		this.blurRadius = 30;
		initView();
	}

	public final int dpToPx(float dp) {
		// Adds 0.5 before the int cast truncates, rounding to the nearest pixel: 12 dp at density
		// 2.75 gives 33.5, then 33.
		return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
	}

	public final void initView() {
		this.applyState = new ApplyState();
		dpToPx(48.0f);
		Paint paint2 = new Paint(1);
		this.paint = paint2;
		paint2.setStyle(Paint.Style.FILL);
		com.torviria.core.utils.a.c();
		Context context = getContext();
		// Uniforms are written before the paint gets the shader; with no rectangle yet, only the
		// resolution, still 0 by 0, is set.
		this.shader = ShaderUniforms.createShader(AppUtils.readRawResourceString(R.raw.cicle_transition_light_gradient_effect, context));
		updateShaderUniforms();
		this.paint.setShader(this.shader);
		BlurLayer blurLayer2 = new BlurLayer(2.0f);
		this.blurLayer = blurLayer2;
		blurLayer2.setBlurRadius(this.blurRadius);
		// Configured for 1000 ms on an accelerating curve, but not started here.
		ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
		this.animator = ofFloat;
		ofFloat.setDuration(1000);
		this.animator.setInterpolator(new AccelerateInterpolator());
		this.animator.addUpdateListener(new AnimationUpdateListener(10, this));
		// Blurs the whole rendered view by 12 dp on both axes, with CLAMP extending edge pixels
		// past the bounds.
		setRenderEffect(RenderEffect.createBlurEffect((float) dpToPx(12.0f), (float) dpToPx(12.0f), Shader.TileMode.CLAMP));
	}

	/**
	 * Resolution is written on every call, geometry and colours only once a rectangle exists. The
	 * outer box grows the inner by 100 px per side, hence width plus 200: a 400 px wide rectangle
	 * gives inner radius 120 and outer 180.
	 */
	public final void updateShaderUniforms() {
		RuntimeShader runtimeShader = this.shader;
		ShaderUniforms.setResolution(runtimeShader, this.viewWidth, this.viewHeight);

		RectF rectF = circleRect;
		if (rectF != null) {
			// 1. 外扩区域四角坐标
			float margin = 100;
			ShaderUniforms.setOuterTopLeft(runtimeShader, (float)(rectF.left - margin), (float)(rectF.top - margin));
			ShaderUniforms.setOuterTopRight(runtimeShader, (float)(rectF.right + margin), (float)(rectF.top - margin));
			ShaderUniforms.setOuterBottomRight(runtimeShader, (float)(rectF.right + margin), (float)(rectF.bottom + margin));
			ShaderUniforms.setOuterBottomLeft(runtimeShader, (float)(rectF.left - margin), (float)(rectF.bottom + margin));

			// 2. 矩形四角坐标
			ShaderUniforms.setInnerTopLeft(runtimeShader, (float)(rectF.left), (float)(rectF.top));
			ShaderUniforms.setInnerTopRight(runtimeShader, (float)(rectF.right), (float)(rectF.top));
			ShaderUniforms.setInnerBottomRight(runtimeShader, (float)(rectF.right),(float)(rectF.bottom));
			ShaderUniforms.setInnerBottomLeft(runtimeShader, (float)(rectF.left), (float)(rectF.bottom));

			// 3. 半径
			ShaderUniforms.setOuterRadius(runtimeShader, (rectF.right - rectF.left + 200) * 0.3f);
			ShaderUniforms.setInnerRadius(runtimeShader, (rectF.right - rectF.left) * 0.3f);

			// 4. 其余配置
			ShaderUniforms.setBlurSize(runtimeShader, dpToPx(12.0f));
			ShaderUniforms.setFirstColor(runtimeShader, (float[]) applyState.firstColor);
			ShaderUniforms.setSecondColor(runtimeShader, (float[]) applyState.secondColor);
			ShaderUniforms.setThirdColor(runtimeShader, (float[]) applyState.thirdColor);
			ShaderUniforms.setFourthColor(runtimeShader, (float[]) applyState.fourthColor);
		}
	}

	/**
	 * blurLayer is null only before initView runs, when paint is null too, so drawing waits for
	 * initialisation.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		BlurLayer blurLayer2 = this.blurLayer;
		if (blurLayer2 != null) {
			canvas.drawRect(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight, this.paint);
		}
	}

	/**
	 * blurLayer is dereferenced, so initView must already have run; the size is stored first so
	 * the resolution uniform matches it.
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
		this.blurLayer.setOffset(w, h);
		updateShaderUniforms();
	}

	/**
	 * Keeps the caller's RectF object itself, so later edits to it reach the shader at the next
	 * uniform update; a null argument fails at addRect.
	 */
	public void setCircleResultRect(RectF recf) {
		MiscUtils.logInfo("CircleSearchTransitionView", "setCircleResultRect recf:" + recf);
		this.circleRect = recf;
		this.path.reset();
		this.path.addRect(recf, Path.Direction.CW);
		float l = recf.width();
		float h = recf.height();
		updateShaderUniforms();
		invalidate();
	}
}
