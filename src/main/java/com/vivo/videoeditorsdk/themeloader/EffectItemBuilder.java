/*
 * Abstract base for builders that turn theme tags and their attribute strings into effect objects.
 * A factory maps each tag name to a concrete builder, parents are linked with setParent, and
 * subclasses take attributes and children before buildFinish and getResult. String helpers turn
 * attribute text into vectors: plain numbers become fixed values, and '@' references are resolved
 * against the host effect, found by walking up the parent chain.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.FixedVector4f;
import com.vivo.videoeditorsdk.theme.Vector4f;
import com.vivo.videoeditorsdk.utils.Logger;

public abstract class EffectItemBuilder {
    /**
     * Link to the enclosing builder; getHostEffect follows it upward, so it must be set before any
     * '@' reference or function is resolved on a non-effect builder.
     */
    public EffectItemBuilder mParent;
    public static String TAG = "EffectItemBuilder";

    public static final String effectTag = "effect";
    public static final String translateTag = "translate";
    public static final String scaleTag = "scale";
    public static final String projectionTag = "projection";
    public static final String rectTag = "rect";
    public static final String circleTag = "circle";
    public static final String animatedvalueTag = "animatedvalue";
    public static final String keyframeTag = "keyframe";
    public static final String textureTag = "texture";
    public static final String styleTag = "style";

    public EffectItemBuilder(){
    }

    /**
     * Unknown tags are logged and get a DummyItemBuilder, so a non-null tag never yields null; a
     * null tag makes the string switch throw NullPointerException.
     */
    public static EffectItemBuilder createItemByType(String itemType) {
        EffectItemBuilder builder = null;
        switch (itemType) {
            case effectTag:
                builder = new EffectBuilder();
                break;
            case translateTag:
                builder = new TranslateBuilder();
                break;
            case scaleTag:
                builder = new ScaleBuilder();
                break;
            case rectTag:
                builder = new RectangleBuilder();
                break;
            case animatedvalueTag:
                builder = new AnimatedValueBuilder();
                break;
            case keyframeTag:
                builder = new KeyframeBuilder();
                break;
            case textureTag:
                builder = new TextureBuilder();
                break;
            case styleTag:
                builder = new FragmentStyleBuilder();
                break;
            case projectionTag:
                builder = new ProjectionBuilder();
                break;
            case circleTag:
                builder = new CircleBuilder();
                break;
            case "trianglestrip":
                builder = new TriangleStripBuilder();
                break;
            case "rotate":
                builder = new RotateBuilder();
                break;
            case "cull":
                builder = new CullBuilder();
                break;
            case "part":
                builder = new AnimatedPartBuilder();
                break;
            case "clear":
                builder = new ClearBuilder();
                break;
            case "point":
                builder = new PointBuilder();
                break;
            case "userfield":
                builder = new UserfieldBuilder();
                break;
            case "fieldlabel":
                builder = new FieldLabelBuilder();
                break;
            case "sequence":
                builder = new SequenceBuilder();
                break;
            case "visibility":
                builder = new VisibilityBuilder();
                break;
            default:
                Logger.e(TAG,"Unsupported tag " + itemType);
                builder = new DummyItemBuilder();
                break;
        }
        return builder;
    }

    public abstract void buildFinish();
    public abstract Object getResult();
    public abstract void setAttribute(String attribute, String value);
    public abstract void addChild(EffectItemBuilder child);

    public void setParent(EffectItemBuilder parent) {
        mParent = parent;
    }
    public EffectItemBuilder getParent() {
        return mParent;
    }
    /**
     * Compares the exact runtime class, so only a builder whose class is EffectBuilder itself
     * counts as the host; any other builder delegates to its parent, which needs an EffectBuilder
     * ancestor to end the walk.
     */
    public ExtensibleEffect getHostEffect()  {
        if(((Object)this).getClass().equals(EffectBuilder.class)) {
            return (ExtensibleEffect) getResult();
        }
        return mParent.getHostEffect();
    }
    public float parseFloatString(String floatString) {
        // Accepts an optional minus sign, an integer part with no leading zeros, and an optional
        // fraction: "-0.25" passes, while "007", "+1", ".5", "1." and "1e3" are rejected and give
        // 0.
        if(!floatString.matches("(\\-?(([1-9]\\d*|0)(\\.\\d+)?))")) {
            Logger.e(TAG,"parseFloatString invalid string " + floatString);
            return 0f;
        }
        float floatValue = 0f;
        try {
            floatValue = Float.parseFloat(floatString);
        } catch( NumberFormatException ex) {
            Logger.e(TAG,"parseFloatString exception " + ex);
        }
        return floatValue;
    }

    public int parseIntegerString(String intString) {
        int intValue = 0;
        try {
            // Parsed as hexadecimal, so "FF" gives 255; text that is not hex, or above 7FFFFFFF
            // and so outside int range, is logged and gives 0.
            intValue = Integer.parseInt(intString,16);
        } catch( NumberFormatException ex) {
            Logger.e(TAG,"parseIntegerString exception " + ex);
        }
        return intValue;
    }

    public boolean isFunction(String functionString){
        // Matches a '@' name followed by exactly three parenthesised arguments, each an '@' id
        // with an optional .x/.y/.z suffix or a decimal number as in parseFloatString, e.g.
        // "@mix(@a.x 0.5 1)".
        return functionString.matches("@\\p{Alpha}\\w*\\(((@(\\p{Alpha}\\w*(\\.[xyz])?))|(\\-?(([1-9]\\d*|0)(\\.\\d+)?)))\\s*((@(\\p{Alpha}\\w*(\\.[xyz])?))|(\\-?(([1-9]\\d*|0)(\\.\\d+)?)))\\s*((@(\\p{Alpha}\\w*(\\.[xyz])?))|(\\-?(([1-9]\\d*|0)(\\.\\d+)?)))\\)");
    }


    /**
     * An empty string throws from charAt. An '@' id returns the host's animated value, which may
     * be null; otherwise space-separated numbers fill components from index 0 over a default w of
     * 1, so "0.5 -1" gives (0.5, -1, 0, 1).
     */
    public Vector4f getLocationByString(String location) {
        if(location.charAt(0) == '@') {
            return getHostEffect().findAnimatedValueByID(location.substring(1));
        }
        String[] xyz = location.split(" ");
        if(xyz.length > 0) {
            FixedVector4f fixedVector = new FixedVector4f(0.0f,0.0f,0.0f,1.0f);
            for(int i = 0; i < xyz.length; i++) {
                fixedVector.setValue(i, parseFloatString(xyz[i]));
            }
            return fixedVector;
        }
        // Reached when splitting leaves no tokens, as for a string of only spaces.
        return null;
    }

    public Vector4f getVectorColorByString(String value) {
        if(value.charAt(0) == '#') {
            int intValue = parseIntegerString(value.substring(1));
            Logger.v(TAG,"getVectorColorByString colorString " + value + " value " + Integer.toHexString(intValue));
            // The lowest byte goes to the first component: "#FF0000" is 0xFF0000, giving (0, 0,
            // 1), and "#0000FF" gives (1, 0, 0).
            return new FixedVector4f( (intValue & 0xFF) / 255f, ((intValue >> 8) & 0xFF) / 255f, ((intValue >> 16) & 0xFF) / 255f);
        } else if(value.charAt(0) == '@') {
            return getHostEffect().findAnimatedValueByID(value.substring(1));
        } else {
            String[] xyz = value.split(" ");
            if(xyz.length > 0) {
                FixedVector4f fixedVector = new FixedVector4f(0.0f,0.0f,0.0f,1.0f);
                for(int i = 0; i < xyz.length; i++) {
                    fixedVector.setValue(i, parseFloatString(xyz[i]));
                }
                return fixedVector;
            }
        }
        return null;
    }

    public Vector4f getVectorValue(String value){
        // The function regex is tried only when the text ends in ')'; otherwise two or more
        // space-separated tokens each resolve separately, with tokens past the fourth ignored, and
        // a single token resolves as one value.
        if(value.charAt(value.length()-1) == ')' && isFunction(value)){
            return getHostEffect().findFunction(value);
        } else {
            String[] strValues = value.split(" ");
            if(strValues.length>1){
                SeparatedVectorValue vector = new SeparatedVectorValue();
                for(int i = 0; i < 4 && i < strValues.length; i++){
                    vector.setValue(i, getValueByString(strValues[i]));
                }
                return vector;
            } else {
                return getValueByString(value);
            }
        }
    }
    public Vector4f getValueByString(String value) {
        Vector4f animatedValue = null;
        // The fallback gets the whole string including the '@', while the lookup uses the id
        // without it.
        if(value.charAt(0) == '@') {
            animatedValue = getHostEffect().findAnimatedValueByID(value.substring(1));
            if(animatedValue == null) {
                // Not a known animated value: resolve it dynamically.
                animatedValue = new DynamicVectorValue(getHostEffect(),value);
            }
        } else {
            // A single number becomes one fixed value; invalid text gives 0 through
            // parseFloatString.
            animatedValue = new FixedVector4f(parseFloatString(value));
        }
        return animatedValue;
    }

    /**
     * Attributes and values pair by index, so values must be at least as long as attributes.
     */
    public void setAttributes(String[] attributes, String[] values){
        for(int i = 0; i < attributes.length; ++i){
            setAttribute(attributes[i],values[i]);
        }
    }

    public class SeparatedVectorValue implements Vector4f {
        public Vector4f[] mValues;
        public SeparatedVectorValue() {
            mValues = new Vector4f[4];
        }

        public void setValue(int index, Vector4f value) {
            mValues[index] = value;
        }

        @Override
        public float getFloatValue(int index) {
            if(mValues[index] == null){
                return 0;
            }
            return mValues[index].getFloatValue(0);
        }
    }
}
