/*
 * Resizes a PanelSurfaceLightEffect's scan particles, arc parameters and wave effect when one of
 * its nodes changes size, then refreshes its shader parameters. Kind 0 and every other kind run
 * the same steps and differ only in the log text and in when the layout size is read. The scan
 * emitter takes the new width as a strip of height 10, centered across. The arc and the wave take
 * the size read back from the effect's layout, not the width and height passed in.
 */
package light.panel;

import app.display.util.MiscUtils;
import app.render2.ArcScanParams;
import app.render2.ConfigurationChangeListener;
import app.render2.ParticleEmitter;

import com.vivo.systemlighteffect.panellight.PanelSurfaceLightEffect;

public final class PanelSizeChangedListener implements ConfigurationChangeListener, lighteffect.OnSizeChangedListener {
    public final int kind;
    public final PanelSurfaceLightEffect effect;

    public PanelSizeChangedListener(PanelSurfaceLightEffect panel, int kind) {
        this.kind = kind;
        this.effect = panel;
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        int i = kind;
        PanelSurfaceLightEffect panelSurfaceLightEffect = effect;
        switch(i) {
            case 0: {
                panelSurfaceLightEffect.getClass();
                MiscUtils.logDebug("PanelSurfaceLightEffect", "[mScanNode setOnSizeChangedListener] w:" + newWidth + ", h:" + newHeight);
                ParticleEmitter scanParticles = panelSurfaceLightEffect.scanParticles;
                if (scanParticles != null) {
                    // In this chained assignment width and emitterWidth both take newWidth; for
                    // example, 1080 gives centerX 540, and centerY 5 is half the strip height of
                    // 10.
                    float emitterWidth = scanParticles.width = newWidth;
                    scanParticles.height = 10.0f;
                    scanParticles.centerX = emitterWidth / 2.0f;
                    scanParticles.centerY = 5.0f;
                }
                // The effect's own size comes from its layout rather than the listener arguments,
                // and the arc and wave below use it.
                panelSurfaceLightEffect.width = (int) panelSurfaceLightEffect.getLayoutWidth();
                panelSurfaceLightEffect.height = (int) panelSurfaceLightEffect.getLayoutHeight();
                ArcScanParams arcParticles = panelSurfaceLightEffect.arcParticles;
                if (arcParticles != null) {
                    arcParticles.width = panelSurfaceLightEffect.width;
                    arcParticles.height = panelSurfaceLightEffect.height;
                    // Offsets return to 0 so the arc covers the new size starting at the origin.
                    arcParticles.offsetX = 0.0f;
                    arcParticles.offsetY = 0.0f;
                }
                if (panelSurfaceLightEffect.waveEffect != null) {
                    // The center is read after width and height are updated above.
                    panelSurfaceLightEffect.waveEffect.setCenter(panelSurfaceLightEffect.getCenterX(), panelSurfaceLightEffect.getCenterY());
                    panelSurfaceLightEffect.waveEffect.setSize(panelSurfaceLightEffect.width, panelSurfaceLightEffect.height);
                }
                // Runs last so the shaders pick up every value set above.
                panelSurfaceLightEffect.updateShaderParams();
                break;
            }
            default: {
                panelSurfaceLightEffect.getClass();
                MiscUtils.logDebug("PanelSurfaceLightEffect", "[mBlurNode setOnSizeChangedListener] w:" + newWidth + ", h:" + newHeight);
                // Reading the layout size first makes no difference here, since the scan emitter
                // uses newWidth and not the effect's width.
                panelSurfaceLightEffect.width = (int) panelSurfaceLightEffect.getLayoutWidth();
                panelSurfaceLightEffect.height = (int) panelSurfaceLightEffect.getLayoutHeight();
                ParticleEmitter scanParticles = panelSurfaceLightEffect.scanParticles;
                if (scanParticles != null) {
                    float emitterWidth = scanParticles.width = newWidth;
                    scanParticles.height = 10.0f;
                    scanParticles.centerX = emitterWidth / 2.0f;
                    scanParticles.centerY = 5.0f;
                }
                ArcScanParams arcParticles = panelSurfaceLightEffect.arcParticles;
                if (arcParticles != null) {
                    arcParticles.width = panelSurfaceLightEffect.width;
                    arcParticles.height = panelSurfaceLightEffect.height;
                    arcParticles.offsetX = 0.0f;
                    arcParticles.offsetY = 0.0f;
                }
                if (panelSurfaceLightEffect.waveEffect != null) {
                    panelSurfaceLightEffect.waveEffect.setCenter(panelSurfaceLightEffect.getCenterX(), panelSurfaceLightEffect.getCenterY());
                    panelSurfaceLightEffect.waveEffect.setSize(panelSurfaceLightEffect.width, panelSurfaceLightEffect.height);
                }
                panelSurfaceLightEffect.updateShaderParams();
                break;
            }
        }
    }
}
