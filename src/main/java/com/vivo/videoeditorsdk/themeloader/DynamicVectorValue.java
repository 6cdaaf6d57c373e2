/*
 * Evaluates a theme attribute string as a Vector4f. The string is either a fixed number or a
 * reference to a named value of the host effect, with an optional operator and number. The
 * constructor classifies the string once with regular expressions, and FunctionCallValue parses
 * the name, component and coefficient once. Each later getFloatValue then looks the name up in the
 * host effect again, so values added to the effect after construction are still found. A string
 * that fits neither form leaves mValueFunction null, and every read returns 0.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.theme.FixedVector4f;
import com.vivo.videoeditorsdk.theme.Vector4f;
import com.vivo.videoeditorsdk.utils.Logger;

public class DynamicVectorValue implements Vector4f {
    public DynamicVectorValue(ExtensibleEffect effect, String valueString) {
        mHostEffect = effect;
        mValueString = valueString;
        LogHelper.logVerboseString("DynamicVectorValue ", valueString, TAG);
        // mHostEffect is already assigned here; FunctionCallValue is an inner class and reads it
        // through this outer instance each time it is evaluated.
        mValueFunction = getDynamicValue(mValueString);
        if (mValueFunction == null) {
            Logger.e(TAG, "getDynamicValue failed!");
        }
    }

    // x="1.0" x="@update_frame.z" x="@update_frame.y* xxx(无效）" x="@update_frame.z/100.0"
    public Vector4f getDynamicValue(String strValue) {

        // Fixed number: optional minus, an integer with no leading zeros, then an optional
        // fraction; "1.0", "-0.5" and "12" match, but "01", ".5", "+1" and "1e3" do not.
        if (strValue.matches("(\\-?(([1-9]\\d*|0)(\\.\\d+)?))")) {
            // 固定数值，如x="1.0"
            return new FixedVector4f(Float.parseFloat(strValue));
        } else if (strValue.matches("(@(\\p{Alpha}\\w*(\\.[xyz])?))")
                || strValue.matches("(@(\\p{Alpha}\\w*(\\.[xyz])?))\\s*([\\+\\-\\*\\/]\\s*(\\-?(([1-9]\\d*|0)(\\.\\d+)?)))?")) {
            // 符合格式如@function, @function.x, @function.x/1.0, @function.x*-2.5, @function.x *2.5
            return new FunctionCallValue(strValue);
        }
        else {
            // No match: the constructor logs an error and reads return 0.
            return null;
        }
    }

    public class FunctionCallValue implements Vector4f {
        public FunctionCallValue(String strValue) {
            // 带加减乘除系数的形式，如@xx*1.0
            if (strValue.matches("(@(\\p{Alpha}\\w*(\\.[xyz])?))\\s*([\\+\\-\\*\\/]\\s*(\\-?(([1-9]\\d*|0)(\\.\\d+)?)))?")) {
                // The coefficient group is optional, so this also matches a bare "@f.x"; then
                // mOperater stays '\0', no case in the switch matches, and the looked-up value is
                // returned unchanged.
                bHaveCoefficent = true;
            }

            mValueString = strValue;
            // 初始化时解析字符串： 如@foo_bar.y/xx
            parseValueString();
        }

        // 给外部提供的获取值
        public float getFloatValue(int index) {
            // Returned as 0 when the name is not found in any of the three lookups.
            float result = 0.0f;
            Vector4f ValueFunction;
            // 依次在dynamic值、动画值和function中查找，下标x,y,z在parse时得到
            ValueFunction = mHostEffect.findDynamicValue(mFunctionName);
            if (ValueFunction == null) {
                ValueFunction = mHostEffect.findAnimatedValueByID(mFunctionName);
            }

            if (ValueFunction == null) {
                ValueFunction = mHostEffect.findFunction(mFunctionName);
            }

            if (ValueFunction == null) {
                return result;
            }

            // The index argument is not used; the component comes from the parsed suffix and
            // defaults to 0, the x component.
            result = ValueFunction.getFloatValue(nFunctionValueIndex);

            // 有系数才需要计算
            if (!bHaveCoefficent) {
                return result;
            }

            switch (mOperater) {
                case '+':
                    result += mCoefficent;
                    break;

                case '-':
                    result -= mCoefficent;
                    break;

                case '*':
                    Logger.v(TAG, "getFloatValue mOperater " + mOperater + " mCoefficent " + mCoefficent + " result " + result);
                    result *= mCoefficent;
                    break;

                case '/':
                    // Floating-point division, so a zero coefficient such as "@f.x/0" gives
                    // infinity or NaN instead of throwing.
                    result /= mCoefficent;
                    break;
            }

            return result;
        }

        // 3种情况，@function @function.x @function.x/2.5
        public void parseValueString() {
            // A small state machine: '@', '.' and an operator each open a new buffer that
            // tmpBuffer points to, and letters, digits and '_' append to it. For
            // "@update_frame.z/100.0" the name buffer gets "update_frame", the component buffer
            // gets "z", '/' becomes the operator, and the coefficient buffer gets "100.0".
            ParseStep step = ParseStep.Start;
            char operater = 0;

            // 统计耗时
            long startTime = System.currentTimeMillis();

            StringBuilder tmpBuffer = null;
            StringBuilder functionBuffer = null;
            StringBuilder paramNameBuffer = null;
            StringBuilder coefficentBuffer = null;
            for (int i = 0; i < mValueString.length(); i++) {
                char ch = mValueString.charAt(i);
                switch(ch) {
                    case '@':
                        step = ParseStep.FunctionName;
                        functionBuffer = tmpBuffer = new StringBuilder();
                        break;
                    case '.':
                        // 系数中的小数点
                        if (step == ParseStep.Coefficient) {
                            if (null != tmpBuffer) {
                                tmpBuffer.append(ch);
                            }
                            break;
                        }
                        step = ParseStep.ParamName;
                        paramNameBuffer = tmpBuffer = new StringBuilder();
                        break;
                    case '+':
                    case '-':
                    case '*':
                    case '/':
                        // 系数的负号
                        if (ch == '-' && step == ParseStep.Coefficient && null != tmpBuffer && tmpBuffer.length() == 0) {
                            tmpBuffer.append(ch);
                            break;
                        }
                        step = ParseStep.Coefficient;
                        coefficentBuffer = tmpBuffer = new StringBuilder();
                        operater = ch;
                        break;
                    default:
                        // 字母、数字和下划线
                        if ((Character.isAlphabetic(ch)) || Character.isDigit(ch) || ch == '_') {
                            if (null != tmpBuffer) {
                                tmpBuffer.append(ch);
                            }
                        } else {
                            // Any other character, such as a space, ends a non-empty buffer, and
                            // later letters are dropped until the next '@', '.' or operator. In
                            // "@f.x *2.5" the space ends "x" and '*' starts the coefficient; a
                            // space right after the operator keeps the empty buffer open.
                            if ((null != tmpBuffer) && (tmpBuffer.length() > 0)) {
                                tmpBuffer = null; // 非法字符，结束这个节点的解析
                            }
                        }
                }
            }

            if ((functionBuffer != null) && (functionBuffer.length() > 0)) {
                // With an empty name buffer, mFunctionName stays null.
                mFunctionName = functionBuffer.toString();
            }

            String index;
            if ((paramNameBuffer != null) && (paramNameBuffer.length() > 0)) {
                index = paramNameBuffer.toString();
                mParambuString = index;
                switch(index) {
                    case "x":
                        nFunctionValueIndex = 0;
                        break;
                    case "y":
                        nFunctionValueIndex = 1;
                        break;
                    case "z":
                        nFunctionValueIndex = 2;
                        break;
                    default:
                        // The index stays 0 for an unknown suffix.
                        Logger.e(TAG, "parseValueString invalid index " + mParambuString);
                        break;
                }
            }

            // 系数解析的结果
            if ((coefficentBuffer != null) && (coefficentBuffer.length() > 0)) {
                mOperater = operater;
                // The operator is recorded only when a coefficient was read, so an operator with
                // no digits leaves mOperater at '\0'.
                mCoefficent = Float.parseFloat(coefficentBuffer.toString());
            }

            // 统计耗时
            long parseTime = System.currentTimeMillis() - startTime;
            Logger.v(TAG, "parseValueString time " + parseTime);
        }

        public String mValueString;
        public String mFunctionName;
        public int nFunctionValueIndex = 0; // 函数返回值的下标，默认是0
        public char mOperater;   // 加减乘除运算符
        public String mParambuString;
        public float mCoefficent;   // 系数
        public boolean bHaveCoefficent = false;
    }

    /**
     * Delegates with the same index; a string that failed to parse reads as 0.
     */
    public float getFloatValue(int index) {
        float defaultValue = 0.0f;
        if (mValueFunction != null) {
            defaultValue = mValueFunction.getFloatValue(index);
        }

        return defaultValue;
    }

    public enum ParseStep {
        Start,
        FunctionName,
        ParamName,
        Coefficient
    }

    public boolean bGetValueFunction = false;
    public Vector4f mValueFunction;
    public String mValueString;
    public ExtensibleEffect mHostEffect;

    public String TAG = "DynamicVectorValue";
}
