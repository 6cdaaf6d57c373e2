package span;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours a download button's text in two parts: the share up to progress (0 to 1) of fullWidth
 * in coverColor, the rest in normalColor.
 */
public final class DownloadPartialColorSpan extends CharacterStyle implements UpdateAppearance {
    public float progress;
    public int coverColor;
    public int normalColor;
    public int fullWidth;

    public DownloadPartialColorSpan(int coverColor, int normalColor) {
        this.coverColor = coverColor;
        this.normalColor = normalColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (fullWidth <= 0) {
            tp.setColor(progress >= 1.0f ? coverColor : normalColor);
            return;
        }
        float split = Math.max(0f, Math.min(1f, progress));
        tp.setShader(new LinearGradient(0, 0, fullWidth, 0, new int[]{coverColor, coverColor, normalColor, normalColor},
                new float[]{0f, split, split, 1f}, Shader.TileMode.CLAMP));
    }
}
