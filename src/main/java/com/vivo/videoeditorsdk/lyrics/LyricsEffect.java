/*
 * Acts as the root container for every animated rectangle of a lyric, with the children held in
 * one Translate. The Translate is pushed along negative z. renderFrame saves the render matrix,
 * installs a 45-degree square perspective, corrects for the surface aspect ratio, flips y, renders
 * all children, and then restores the matrix.
 */
package com.vivo.videoeditorsdk.lyrics;

import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.theme.FixedVector4f;
import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Translate;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffect;

class LyricsEffect extends ExtensibleEffect {
	public final int ScreenWidth = 720;
	public final int ScreenHeight = 720;
	public Translate mMainContainer;

	public LyricsEffect() {
		mMainContainer = new Translate();
		//distance at which a 720-unit plane fills a 45 degree field of view
		mMainContainer.setOffset(new FixedVector4f(0, 0, -869.1169f));
	}
	public void addAnimationTexture(AnimationRectangle animationTexture) {
		Renderable container = animationTexture.getFinalRenderAble();
		mMainContainer.addChild(container);
	}

	@Override
	public int renderFrame(LayerRender layerRender, int durationTime, int totalDurationMs) {
		RenderMatrix renderMatrix = layerRender.getRenderMatrix();
		renderMatrix.pushMatrix();
		renderMatrix.setInitStack();
		renderMatrix.setPerspectiveM(45, 1, 0.01f, 60000.0f);
		// Squashes the longer axis so a square stays square. For example, a ratio of 2 scales x by
		// 0.5 and a ratio of 0.5 scales y by 0.5. A ratio of exactly 1 needs no change.
		if(layerRender.getSurfaceRatio() < 1.0f) {
		renderMatrix.scale(1.0f, layerRender.getSurfaceRatio(), 1.0f);
		} else if(layerRender.getSurfaceRatio() > 1.0f) {
			renderMatrix.scale(1.0f/layerRender.getSurfaceRatio(), 1.0f, 1.0f);
		}
		// Flips y so that bitmap-derived offsets, where the top has the smaller value, draw the
		// right way up.
		renderMatrix.scale(1f, -1f, 1.0f);
		mMainContainer.renderFrame(layerRender, durationTime, totalDurationMs);
		renderMatrix.popMatrix();
		return 0;
	}
}
