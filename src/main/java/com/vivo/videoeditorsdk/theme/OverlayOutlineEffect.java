/*
 * Draws a rectangular outline, made of four edge rectangles and four optional corner icons, over
 * the render surface. The constructor builds a fixed scene graph of a projection, a vertical flip
 * and a translate along z, with the eight rectangles as children of the translate. The setters
 * only record geometry and style. Each renderFrame call recomputes every rectangle's bounds
 * through applyOutlineSize, then draws the graph inside a pushed matrix that is offset,
 * aspect-corrected and rotated.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffect;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.UI;

public class OverlayOutlineEffect extends ExtensibleEffect

{
	//screen
	final int ScreenWidth = 720;

	final int ScreenHeight = 720;

	String TAG = "OverlayOutlineEffect";

	float nIconSizeDp = 10.0f;

	float nLineSizeDp = 1.0f;

	float rectLeft ;

	float rectTop ;

	float rectRight ;

	float rectBottom ;

	Projection mProjection;

	Decorator mContainer;

	Rectangle mTopLine;

	Rectangle mBottomLine;

	Rectangle mLeftLine;

	Rectangle mRightLine;

	Rectangle mTopLeftIcon;

	Rectangle mTopRightIcon;

	Rectangle mBottomLeftIcon;

	Rectangle mBottomRightIcon;

	SimpleImageTexutre mTopLeftTexture;

	SimpleImageTexutre mTopRightTexture;

	SimpleImageTexutre mBottomLeftTexture;

	SimpleImageTexutre mBottomRightTexture;

	FixedVector4f mOutlineColor =  new FixedVector4f(1.0f,1.0f,1.0f,1.0f);

	float nTranslate_X = 0.0f;

	float nTranslate_Y = 0.0f;

	float nRotation = 0.0f;

	/**
	 * A value of 6 draws the edges as dotted lines, and any other value draws solid rectangles.
	 */
	private int mLineStyle = 5;

	private float mDottedLineStep = 10;

	private float mDottedLineInterval = 10;

	/**
	 * When false, the icons are kept in the graph but get zero-size bounds.
	 */
	public boolean isShowIcon = false;

	public OverlayOutlineEffect(int color)

	{

		// The int is read as ARGB: bits 16 to 23 are red, 8 to 15 green, 0 to 7 blue and 24 to 31
		// alpha. Example: 0x80FF0000 gives (1, 0, 0, ≈0.502).
		mOutlineColor =  new FixedVector4f(

				((color >> 16) & 0x000000FF) / 255.0f,

				((color >> 8) & 0x000000FF) / 255.0f,

				((color) & 0x000000FF) / 255.0f,

				((color >> 24) & 0x000000FF) / 255.0f);

		initOutline();

	}

	public void applyOutlineSize(float ratio,int width,int height)

	{

		// Rect values are multiples of 360 units, and only x is scaled by the ratio. Example:
		// rectLeft -1 with ratio 1 gives -360.
		float convertRectLeft = rectLeft * ScreenWidth / 2f *ratio;

		float convertRectTop = rectTop * ScreenWidth /2f ;

		float convertRectRight = rectRight * ScreenWidth / 2f *ratio;

		float convertRectBottom = rectBottom * ScreenWidth /2f ;

		// A dp size becomes pixels and is then rescaled from the surface width to the 720
		// reference. Example: 3 px on a 1080-wide surface at ratio 1 gives 3 × 720 / 1080 = 2
		// units.
		float lineSize = UI.dip2px(nLineSizeDp) * (float) ScreenWidth / width *ratio;

		float iconSize = UI.dip2px(nIconSizeDp) * (float) ScreenWidth / width * ratio;

		if(Logger.getIsDebug())

		{

			Logger.v(TAG, "applyOutlineSize view size "+width +"x"+height+" linesize " + lineSize +" icon size " + iconSize + " mLineStyle " + mLineStyle);

			Logger.v(TAG, "applyOutlineSize convertRectLeft " + convertRectLeft + " convertRectTop " + convertRectTop + " convertRectRight " + convertRectRight + " convertRectBottom " + convertRectBottom + " lineHalfSize " + lineSize + " iconHalfSize " + iconSize);

		}

		if(mLineStyle == 6)

		{

			// Dotted edges run exactly between the corners and use the step and interval values,
			// not lineSize.
			mTopLine.setDotLineBound(convertRectLeft , convertRectTop , convertRectRight, convertRectTop , mDottedLineStep, mDottedLineInterval);

			mBottomLine.setDotLineBound(convertRectLeft , convertRectBottom , convertRectRight, convertRectBottom , mDottedLineStep, mDottedLineInterval);

			mLeftLine.setDotLineBound(convertRectLeft , convertRectTop , convertRectLeft , convertRectBottom , mDottedLineStep, mDottedLineInterval);

			mRightLine.setDotLineBound(convertRectRight , convertRectTop , convertRectRight , convertRectBottom , mDottedLineStep, mDottedLineInterval);

		}

		else

		{

			// lineSize acts as a half-thickness. Top and bottom lines reach lineSize past each
			// corner, while left and right lines stop lineSize short at each end so the lines do
			// not overlap.
			mTopLine.setBounds(convertRectLeft-lineSize, convertRectTop-lineSize, convertRectRight +lineSize, convertRectTop + lineSize);

			mBottomLine.setBounds(convertRectLeft-lineSize, convertRectBottom-lineSize, convertRectRight+lineSize, convertRectBottom+lineSize);

			mLeftLine.setBounds(convertRectLeft-lineSize, convertRectTop+lineSize, convertRectLeft+lineSize, convertRectBottom-lineSize);

			mRightLine.setBounds(convertRectRight-lineSize, convertRectTop+lineSize, convertRectRight+lineSize, convertRectBottom-lineSize);

		}

		if (isShowIcon) {

			// Each icon is centred on its corner with a side of 2 × iconSize.
			mTopLeftIcon.setBounds(convertRectLeft-iconSize, convertRectTop-iconSize, convertRectLeft+iconSize, convertRectTop+iconSize);

			mTopRightIcon.setBounds(convertRectRight-iconSize, convertRectTop-iconSize, convertRectRight+iconSize, convertRectTop+iconSize);

			mBottomLeftIcon.setBounds(convertRectLeft-iconSize, convertRectBottom-iconSize, convertRectLeft+iconSize, convertRectBottom+iconSize);

			mBottomRightIcon.setBounds(convertRectRight-iconSize, convertRectBottom-iconSize, convertRectRight+iconSize, convertRectBottom+iconSize);

		}else{

			mTopLeftIcon.setBounds(0, 0, 0, 0);

			mTopRightIcon.setBounds(0, 0, 0, 0);

			mBottomLeftIcon.setBounds(0, 0, 0, 0);

			mBottomRightIcon.setBounds(0, 0, 0, 0);

		}

	}

	public void initOutline()

	{

		mProjection = new Projection();

		mProjection.setProjection(45, 1.0f, 0.01f,60000.0f);

		addRenderAble(mProjection);

		Scale flip = new Scale();

		flip.setScaleValue(new FixedVector4f(1,-1,1));

		mProjection.addChild(flip);

		Translate trans = new Translate();

		trans.setOffset(new FixedVector4f(0,0,-869.1169f));

		flip.addChild(trans);

		// mContainer points at the translate node, the parent of all eight rectangles.
		mContainer = trans;

		mTopLine = new Rectangle();

		// Each edge gets its own copy of the color, so the four lines do not share one vector.
		mTopLine.setColor(new FixedVector4f(mOutlineColor));

		trans.addChild(mTopLine);

		mBottomLine = new Rectangle();

		mBottomLine.setColor(new FixedVector4f(mOutlineColor));

		trans.addChild(mBottomLine);

		mLeftLine = new Rectangle();

		mLeftLine.setColor(new FixedVector4f(mOutlineColor));

		trans.addChild(mLeftLine);

		mRightLine = new Rectangle();

		mRightLine.setColor(new FixedVector4f(mOutlineColor));

		trans.addChild(mRightLine);

		mTopLeftTexture = new SimpleImageTexutre();

		mTopLeftIcon = new Rectangle();

		mTopLeftIcon.setTexture(mTopLeftTexture);

		trans.addChild(mTopLeftIcon);

		mTopRightTexture = new SimpleImageTexutre();

		mTopRightIcon = new Rectangle();

		mTopRightIcon.setTexture(mTopRightTexture);

		trans.addChild(mTopRightIcon);

		mBottomLeftTexture = new SimpleImageTexutre();

		mBottomLeftIcon = new Rectangle();

		mBottomLeftIcon.setTexture(mBottomLeftTexture);

		trans.addChild(mBottomLeftIcon);

		mBottomRightTexture = new SimpleImageTexutre();

		mBottomRightIcon = new Rectangle();

		mBottomRightIcon.setTexture(mBottomRightTexture);

		trans.addChild(mBottomRightIcon);

	}

	public void renderFrame(LayerRender render)

	{

		if(mProjection == null)

			return;

		float ratio = render.getSurfaceRatio();

		// Bounds are rebuilt on every frame, so setter changes take effect on the next draw.
		applyOutlineSize(ratio,render.getSurfaceWidth(),render.getSurfaceHeight());

		render.setDefaultProjection();

		render.getRenderMatrix().pushMatrix();

		render.getRenderMatrix().translateAbsoluteMatrix(nTranslate_X,nTranslate_Y,0.0f);

		// Both branches divide x by the surface ratio, so x is rescaled whenever the ratio is
		// anything other than exactly 1.
		if(1.0f < render.getSurfaceRatio() )

		{

			render.getRenderMatrix().scaleAbsoluteMatrix(1.0f/render.getSurfaceRatio(),1.0f,1.0f);

		}

		else if(1.0f > render.getSurfaceRatio() )

		{

			render.getRenderMatrix().scaleAbsoluteMatrix(1.0f/render.getSurfaceRatio(),1.0f,1.0f);

		}

		// The rotation is negated and applied about the z axis, after the offset and the aspect
		// scale have been set.
		render.getRenderMatrix().rotateAbsoluteMatrix(-nRotation, 0.0f,0.0f,1.0f);

		// The outline is not animated, so it renders at a fixed time of 0 with duration 1.
		mProjection.renderFrame(render, 0, 1);

		// Restores the matrix pushed before the offset, scale and rotation, leaving the caller's
		// matrix as it was.
		render.getRenderMatrix().popMatrix();

	}

	public void setDottedLineInterval(float dottedLineInterval) {

		Logger.i(TAG, "setDottedLineInterval " + dottedLineInterval );

		// Values of zero or below are ignored, and the previous interval is kept.
		if(dottedLineInterval >0)

		{

			mDottedLineInterval = dottedLineInterval;

		}

	}

	public void setDottedLineStep(float dottedLineStep) {

		Logger.i(TAG, "setDottedLineStep " + dottedLineStep );

		// Values of zero or below are ignored, and the previous step is kept.
		if(dottedLineStep >0) {

			mDottedLineStep = dottedLineStep;

		}

	}

	public void setIconSizeDp(float size)

	{

		nIconSizeDp = size;

	}

	public void setIconVisiable(boolean visiable){

		isShowIcon = visiable;

	}

	public void setLineSizeDp(float size)

	{

		nLineSizeDp = size;

	}

	public void setLineStyle(int type) {

		mLineStyle = type;

	}

	public void setOffset(float x,float y)

	{

		nTranslate_X = x;

		nTranslate_Y = y;

	}

	public void setOutlineRect(float left,float top,float right,float bottom)

	{

		rectLeft = left;

		// Top and bottom are stored negated, and applyOutlineSize uses these negated values
		// directly.
		rectTop = -top;

		rectRight = right;

		rectBottom = -bottom;

	}

	public void setRotation(float rotation)

	{

		nRotation = rotation;

	}

	public void setTexture(int index,RenderData image)

	{

		// Index 1 is top-left, 2 top-right, 3 bottom-left and 4 bottom-right; any other index is
		// ignored.
		switch(index)

		{

			case 1:

				mTopLeftTexture.setRenderData(image);

				break;

			case 2:

				mTopRightTexture.setRenderData(image);

				break;

			case 3:

				mBottomLeftTexture.setRenderData(image);

				break;

			case 4:

				mBottomRightTexture.setRenderData(image);

				break;

		}

	}

	/**
	 * Holds the RenderData for one corner icon, which it only stores and returns.
	 */
	public class SimpleImageTexutre implements Texture

	{

		RenderData mRenderData;

		int nTextureID = -1;

		public RenderData getRenderData()

		{

			return mRenderData;

		}

		public void setRenderData(RenderData image) {

			mRenderData = image;

		}

	}

}
