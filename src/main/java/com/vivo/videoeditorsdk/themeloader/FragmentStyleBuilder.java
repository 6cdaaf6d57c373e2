/*
 * Builds a FragmentStyle from one parsed element. Attributes are routed by name to setters, most
 * of which parse the text into a Vector4f with the inherited getVectorValue. Each child builder's
 * result is cast to Renderable and added under the style. When the element finishes, the builder
 * hands itself to its parent, and "animframe" attributes link the style to an animated value
 * declared elsewhere in the host effect.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.FragmentStyle;
import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.Vector4f;

public class FragmentStyleBuilder extends EffectItemBuilder {

    public FragmentStyle mFragmentStyle = new FragmentStyle();
    public static final String alphaTAG = "alpha";
    public static final String animframeTAG = "animframe";

    /**
     * Every child must produce a Renderable from getResult; any other result type fails the cast
     * with a ClassCastException.
     */
    @Override
    public void addChild(EffectItemBuilder builderItem) {
        mFragmentStyle.addChild((Renderable) builderItem.getResult());
    }

    @Override
    public void buildFinish() {
        // The parent receives this builder rather than the style; as addChild in this class shows,
        // a parent pulls the finished object out through getResult.
        getParent().addChild(this);
    }

    @Override
    public void setAttribute(String name, String value) {
        switch (name) {
            case "brightness": {
                setBrightness(value);
                break;
            }
            case "contrast": {
                setContrast(value);
                break;
            }
            case "saturation": {
                setSaturation(value);
                break;
            }
            case alphaTAG: {
                setAlpha(value);
                break;
            }
            case "dest": {
                setDest(value);
                break;
            }
            case "compmode": {
                setCompmode(value);
                break;
            }
            case "rendertest": {
                setRendertest(value);
                break;
            }
            case animframeTAG: {
                setAnimframe(value);
                break;
            }
            // Attribute names not listed above are ignored.
            default: {
            }
        }
    }

    @Override
    public Object getResult() {
        return mFragmentStyle;
    }

    private void setBrightness(String brightString) {
        Vector4f value = getVectorValue(brightString);
        mFragmentStyle.setBrightNess(value);
    }

    public void setAlpha(String alphaString) {
        Vector4f aph = getVectorValue(alphaString);
        mFragmentStyle.setAlpha(aph);
    }

    private void setContrast(String contrastString) {
        Vector4f ct = getVectorValue(contrastString);
        mFragmentStyle.setContrast(ct);
    }

    private void setSaturation(String satString) {
        Vector4f sat = getVectorValue(satString);
        mFragmentStyle.setSaturation(sat);
    }

    private void setDest(String dest) {
        mFragmentStyle.setDest(dest);
    }

    private void setCompmode(String cmpMode) {
        mFragmentStyle.setCompmode(cmpMode);
    }

    private void setRendertest(String value) {
        mFragmentStyle.setRendertest(value);
    }

    public void setAnimframe(String value) {
        // Only reference values such as "@fade" are used: the "@" is dropped, "fade" is looked up
        // in the host effect, and a plain value is ignored. The animated value that is found takes
        // the host's cycle time as its maximum time and the host's repeat flag, and it is marked
        // for texture use before the style stores it.
        if (value.startsWith("@")) {
            value = value.substring(1);
            AnimatedValue animValue = getHostEffect().findAnimatedValueByID(value);
            animValue.setMaxAnimatedTime(getHostEffect().getCycleTime());
            animValue.setRepeat(getHostEffect().isRepeat());
            animValue.setUseForTexture(true);
            mFragmentStyle.setAnimframe(animValue);
        }
    }


}
