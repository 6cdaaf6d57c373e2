/*
 * Listener for an alpha animation of MusicRhythmCardAmbientEffect. On each update, mode 0 passes
 * the animated value to advanceRhythm, while any other mode only logs it. On end, whatever the
 * mode, it removes effect.invalidId from rhythmGroups and then refreshes the effect.
 */
package effects;

import animation3.AnimationEndListener;
import animation3.ValueUpdateListener;

import app.display.util.MiscUtils;

import com.vivo.systemlighteffect.ambientlight.MusicRhythmCardAmbientEffect;

public final class MusicRhythmAlphaListener implements ValueUpdateListener, AnimationEndListener
{

    public final int mode;
    public final MusicRhythmCardAmbientEffect effect;

    public MusicRhythmAlphaListener(MusicRhythmCardAmbientEffect musicrhythmcardambienteffect, int i) {
        mode = i;
        effect = musicrhythmcardambienteffect;
    }

    @Override
    public final void onEnd() {
        // getClass() only forces a null check on effect before it is used.
        effect.getClass();
        MiscUtils.logDebug("MusicRhythmCardAmbientEffect", "alpha animation onEnd");
        // Boxing with Integer.valueOf selects remove(Object), so the id is removed as a value; on
        // a List, a raw int would select remove(int) and drop an element by position.
        effect.rhythmGroups.remove(Integer.valueOf(effect.invalidId));
        effect.refresh();
    }

    @Override
    public final void update(float f) {
        switch(mode){
			case 0: {
			    MusicRhythmCardAmbientEffect.advanceRhythm(effect, f);
				return;
			}
			default: {
			    effect.getClass();
			    MiscUtils.logDebug("MusicRhythmCardAmbientEffect", (new StringBuilder()).append("alpha animation t=").append(f).toString());
				return;
			}
		}
    }
}
