/*
 * Renders an animated color plate through a shader. The constructor loads the
 * base_color_plate_effect program, builds a ColorPlateManager and sets the starting uniforms.
 * updateSize records the screen size and rebuilds the balls when the display mode changes. animate
 * advances the transition from the clock and uploads ball positions, radii, colors and the base
 * color each frame. colorPlate.density holds the last display mode seen by updateSize, and animate
 * reads it to use 6 balls for mode 0 and 8 otherwise.
 */
package lighteffect;

import android.content.Context;

import com.vivo.systemlighteffect.R;
import com.vivo.systemlighteffect.basecolorplate.ColorPlateHelper;
import com.vivo.systemlighteffect.basecolorplate.ColorPlateManager;
import com.vivo.systemlighteffect.basecolorplate.ColorPlateTransition;

import colorball.ColorBall;
import light.effect.LightShader;
import shader.effect.ShaderUniforms;
import albeza.ScreenUtils;

public final class BaseColorPlateEffect extends LightShader {
    public final ColorPlateManager colorPlate;

    public BaseColorPlateEffect(Context context, int style, float strength) {
        super(context, R.raw.base_color_plate_effect);
        this.colorPlate = new ColorPlateManager(context, style, strength);
        // Starts at 8 balls; animate replaces this with 6 or 8 from the stored display mode.
        ShaderUniforms.setActualBallNum(this, 8);
        ShaderUniforms.setSaturation(this, colorPlate.colorFilter.saturation);
        ShaderUniforms.setBrightnessUniform(this, colorPlate.colorFilter.brightness);
        ShaderUniforms.setEnableHardLight(this, 0);
    }

    public final void updateSize(int x, int y) {
        ColorPlateHelper helper = colorPlate.helper;
        helper.screenWidth = x;
        helper.screenHeight = y;
        int displayMode = ScreenUtils.getScreenState(colorPlate.context);
        // Rebuild the balls only when the display mode changed
        if (displayMode != colorPlate.density) {
            colorPlate.density = displayMode;
            helper.styleIndex = displayMode;
            int styleId = colorPlate.colorPlate.id;
            // Styles 301 and 302 pass true to createBalls; every other style id passes false.
            ColorBall[] balls = helper.createBalls(styleId == 301 || styleId == 302);
            // Copies only as many balls as both arrays hold, so surplus new balls are dropped and
            // slots past the end of the new array keep their earlier balls.
            System.arraycopy(balls, 0, colorPlate.balls, 0, Math.min(balls.length, colorPlate.balls.length));
        }
    }

    @Override
    public final void animate() {
        ColorPlateHelper.getInstance();
        // Wraps the clock every 200000 ms so the value fits in an int.
        int time = (int) (System.currentTimeMillis() % 200000);
        ColorPlateTransition transition = colorPlate.transition;
        transition.advance(time);
        // Display mode 0 uses 6 balls, otherwise 8
        for (int i = 0; i < (colorPlate.density == 0 ? 6 : 8); i++) {
            ColorBall ball = colorPlate.balls[i];
            // A ball's state row holds its centre and radius.
            float[] posAndRadius = transition.colorStates[i];
            float x = ball.red = posAndRadius[0];
            float y = ball.green = posAndRadius[1];
            float radius = ball.blue = posAndRadius[2];
            // A zero scale is replaced by 1 before the divisions below, which would otherwise give
            // infinite or NaN values.
            if (colorPlate.scale == 0.0f) {
                colorPlate.scale = 1.0f;
            }
            int offset = i * 3;
            float scale = colorPlate.scale;
            float[] outPosAndRadius = colorPlate.outColorsB;
            // Position and radius are divided by the scale, e.g. x = 300 at scale 2 gives 150;
            // ball i fills slots 3i to 3i+2, so 8 balls need 24 floats.
            outPosAndRadius[offset] = x / scale;
            outPosAndRadius[offset + 1] = y / scale;
            outPosAndRadius[offset + 2] = radius / scale;
        }
        for (int i = 0; i < (colorPlate.density == 0 ? 6 : 8); i++) {
            float[] color = transition.colors[i];
            int offset = i * 3;
            float[] outColors = colorPlate.outColorsA;
            outColors[offset] = color[0];
            outColors[offset + 1] = color[1];
            outColors[offset + 2] = color[2];
        }
        float[] baseColor = transition.baseColor;
        float[] outBaseColor = colorPlate.outBaseColor;
        outBaseColor[0] = baseColor[0];
        outBaseColor[1] = baseColor[1];
        outBaseColor[2] = baseColor[2];
        ShaderUniforms.setBallPosAndRadius(this, colorPlate.outColorsB);
        ShaderUniforms.setBallColor(this, colorPlate.outColorsA);
        ShaderUniforms.setBackColor(this, colorPlate.outBaseColor);
        ShaderUniforms.setActualBallNum(this, colorPlate.density == 0 ? 6 : 8);
    }
}
