package light.effect;

import android.content.Context;
import android.graphics.RuntimeShader;

import app.log.AppUtils;

public abstract class LightShader extends RuntimeShader {
    public LightShader(Context context, int code) {
        // The shader source is read from a raw resource, with surrounding whitespace trimmed
        // first.
        super(AppUtils.readRawResourceString(code, context).trim());
    }

    /** Each effect writes the uniforms it has; the base has none, so these do nothing. */
    public void setPosition(float x, float y) {
    }

    public void setColor(int color) {
    }

    public void setAlpha(float alpha) {
    }

    public void updateSize(int x, int y) {
    }

    public void animate() {
    }
}
