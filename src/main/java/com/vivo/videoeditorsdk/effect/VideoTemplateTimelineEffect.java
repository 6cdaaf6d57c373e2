/*
 * Renders a theme's timeline by picking one template per frame from the theme package's intro,
 * loop or outro lists and passing a converted time to that template's effect. The constructor lets
 * the package select its templates for the configured aspect ratio, and renderFrame reads the
 * template lists from the package on every call. When no template or effect is found, the frame
 * goes to the default effect with the original times.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.videoeditorsdk.layer.Effect;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.DefaultEffect;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.themeloader.TemplateListInfo;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.List;

public class VideoTemplateTimelineEffect extends TimelineEffect {

	String TAG = "VideoTemplateTimelineEffect";
	VideoTheme mVideoTheme;
	/**
	 * Treated as a GL texture id only when positive; release removes it and resets it to 0, so a
	 * second release skips the removal.
	 */
	int nDefaultLUTID = 0;

	public VideoTemplateTimelineEffect(VideoTheme videoTheme) {
		Logger.v(TAG, "VideoTemplateTimelineEffect " + videoTheme.getName());
		mVideoTheme = videoTheme;
		mVideoTheme.setAspect(VideoEditorConfig.getAspectRatio());
	}

	@Override
	public void release() {
		Logger.i(TAG, "release");
		if (nDefaultLUTID > 0) {
			GlUtil.removeTexutre(nDefaultLUTID);
		}
		nDefaultLUTID = 0;

		mVideoTheme.releaseResource();
	}

	@Override
	public int renderFrame(LayerRender layerRender, RenderData renderData, int timelinePts, int timelineDuration) {

		Logger.v(TAG, "renderFrame timeline pts " + timelinePts + " timeline duration " + timelineDuration);

		TemplateListInfo templateListInfo = mVideoTheme.getEffectPackage().getThemeTempleate();
		List<Template> intro = templateListInfo.getIntroTemplates();

		List<Template> loop = templateListInfo.getLoopTemplates();

		List<Template> outtro = templateListInfo.getOuttroTemplates();

		Template targetTemplate = null;

		int convertTimePTS = timelinePts;

		// Ends as the sum of all intro durations, which the loop section subtracts from the pts.
		int preTimelineDuration = 0;
		if (intro != null && intro.size() > 0) {
			for (Template template : intro) {
				preTimelineDuration += template.getEffectDuration();
				if (timelinePts < preTimelineDuration) {
					targetTemplate = template;
				}
			}
		}

		// Outro is checked after intro, so a match here replaces any intro pick.
		if (outtro != null && outtro.size() > 0) {

			int outtroDuration = 0;
			for (int i = outtro.size() - 1; i >= 0; i--) {
				Template template = outtro.get(i);
				outtroDuration += template.getEffectDuration();
				if (timelinePts + outtroDuration > timelineDuration) {
					targetTemplate = template;
					convertTimePTS = (timelinePts + outtroDuration) - timelineDuration;
				}
			}
		}

		if (targetTemplate == null && (loop != null && loop.size() > 0)) {

			// position inside the repeating loop section, after the intro
			convertTimePTS = timelinePts - preTimelineDuration;
			// Walks the loop list, subtracting each duration until the remainder fits a template,
			// and starts again from the first template when the list runs out. Example: intro 500,
			// loop durations 1000 and 2000, pts 4000. The remainder goes 3500, then 2500, then 500
			// after wrapping, so the first loop template plays at 500.
			outerTag: while (targetTemplate == null) {

				for (Template template : loop) {
					if (convertTimePTS < template.getEffectDuration()) {
						targetTemplate = template;
						break outerTag;
					} else {
						convertTimePTS -= template.getEffectDuration();
					}
				}
			}
		}

		if (targetTemplate != null) {
			Logger.v(TAG,
					"targetTemplate " + targetTemplate.getEffectID() + " timeline pts " + timelinePts
							+ " timeline duration " + timelineDuration + " convert pts " + (convertTimePTS)
							+ " template duration " + targetTemplate.getEffectDuration());
			Logger.v(TAG, "renderFrame start ratio " + targetTemplate.getEffectStartTimeRatio() + " end ratio "
					+ targetTemplate.getEffectEndTimeRatio());

			// A template may cover only a slice of its effect, set by its start and end ratios; a
			// span outside (0, 1] is treated as the whole effect.
			float ratio = targetTemplate.getEffectEndTimeRatio() - targetTemplate.getEffectStartTimeRatio();

			if (ratio <= 0 || ratio > 1.0f) {
				ratio = 1.0f;
			}

			// Stretches the template duration back to the full effect length and offsets into it.
			// Example: duration 2000 with ratios 0.25 to 0.75 gives a span of 0.5, realDuration
			// 4000 and startTime 1000, so the effect renders at 1000 plus the converted pts out of
			// 4000.
			int realDuration = (int) (targetTemplate.getEffectDuration() / ratio + 0.5);
			int startTime = (int) (targetTemplate.getEffectStartTimeRatio() * realDuration + 0.5);

			Effect effect = mVideoTheme.getEffectPackage().getEffectById(targetTemplate.getEffectID());

			if (effect != null) {
				return effect.renderFrame(layerRender, renderData, startTime + convertTimePTS, realDuration);
			} else {
				Logger.e(TAG, "renderFrame get effect failed!");
			}
		}

		// Reached when no list yields a template or the effect lookup fails; the default effect
		// gets the unconverted pts and duration.
		return DefaultEffect.getInstance().renderFrame(layerRender, renderData, timelinePts, timelineDuration);
	}
}
