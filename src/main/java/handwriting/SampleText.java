/*
 * Provides the practice text a user writes character by character and its required subset, both
 * read once from string resources when the class loads and shared by every instance. Lookups and
 * wrap-around navigation over the text support stepping between characters.
 */
package handwriting;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public final class SampleText {
    public static final String sampleRequiredText;
    public static final String sampleText;
    public final String requiredText = sampleRequiredText;
    public final String text = sampleText;

    static {
        StringBuilder l = new StringBuilder();
        ThemeApp mContext = ThemeApp.getInstance();
        int i = R.string.sample_text;
        sampleText = PluginUtils.appendResourceString(mContext, i, l, "");
        StringBuilder l2 = new StringBuilder();
        ThemeApp mContext2 = ThemeApp.getInstance();
        int i2 = R.string.sample_required_text;
        sampleRequiredText = PluginUtils.appendResourceString(mContext2, i2, l2, "");
    }

    /**
     * Substring test, so a multi-character string also matches if it appears in the text.
     */
    public boolean containsChar(String tempWord) {
        if (this.text.contains(tempWord)) {
            return true;
        }
        return false;
    }

    /**
     * -1 when the character is not in the text.
     */
    public int getCharPos(char tempWord) {
        return this.text.indexOf(String.valueOf(tempWord));
    }

    public char getFirstChar() {
        return this.text.charAt(0);
    }

    /**
     * Wraps around: for text abc, next of b is c, and next of c or of any character not in the
     * text is a.
     */
    public char getNextChar(char tempWord) {
        String str = this.text;
        int p = str.indexOf(tempWord);
        if (p < 0 || p >= str.length() - 1) {
            if (p == str.length() - 1) {
                return str.charAt(0);
            }
            return str.charAt(0);
        }
        return str.charAt(p + 1);
    }

    /**
     * Wraps the other way: for text abc, previous of a is c, of c is b, and of a missing character
     * is a.
     */
    public char getPreChar(char tempWord) {
        String str = this.text;
        int p = str.indexOf(tempWord);
        if (p == 0) {
            return str.charAt(str.length() - 1);
        }
        if (p < 1 || p >= str.length()) {
            return str.charAt(0);
        }
        return str.charAt(p - 1);
    }

    public String getSampleRequiredText() {
        return this.requiredText;
    }

    public String getSampleText() {
        return this.text;
    }

    public int getTotalLen() {
        return this.text.length();
    }
}
