/*
 * Holds the fixed sequence of characters a user writes and moves through it as a ring, so stepping
 * past either end wraps around.
 */
package com.evmerel.theme.makefont.info;

/**
 * 用户可以书写字体的字符内容
 *
 */
public final class SampleText {
    private String sampleText =
            "\u513f\u51e0\u4e8f\u5de5\u5927\u4e2a\u53ca\u5df1\u5f13\u98de\u5f00\u4e0d\u8f66\u957f\u4eca\u5206\u516c\u98ce\u65b9\u6237\u672c\u53ef\u4e1c\u7535\u51f9\u4e50\u72af\u51fa\u52a0\u53d1\u5bf9\u52a8\u8001\u5730\u573a\u673a\u8fc7\u800c\u6210\u5149\u5f53\u5403\u56de\u540e\u4f1a\u591a\u6b21\u5173\u5b89\u597d\u6b22\u9a70\u82b1\u66f4\u8fd8\u6765\u5427\u522b\u95f4\u5feb\u5230\u679c\u56fd\u548c\u7248\u7684\u91d1\u6cd5\u5b9d\u5b9a\u8bdd\u7ecf\u8d2f\u6bd2\u70b9\u54c8\u949d\u770b\u5f88\u6d3b\u5ba6\u965b\u7ed9\u90fd\u554a\u7231\u9ad8\u74f7\u6d77\u5bb6\u5bb9\u88ab\u7406\u7b2c\u5f97\u7b49\u5c31\u9053\u611f\u7aef";

    /**
     * Steps forward and wraps from the last character to the first; a character not in the text
     * also gives the first, so navigation restarts there.
     */
    public final char getNextChar(char c) {
        int index = sampleText.indexOf(c);
        if (index >= 0 && index < sampleText.length() - 1) {
            return sampleText.charAt(index + 1);
        } else if (index == sampleText.length() - 1) {
            return sampleText.charAt(0);
        } else {
            return sampleText.charAt(0);
        }
    }

    /**
     * Steps back and wraps from the first character to the last; a character not in the text gives
     * the first.
     */
    public final char getPreChar(char c) {
        int index = sampleText.indexOf(c);
        if (index == 0) {
            return sampleText.charAt(sampleText.length() - 1);
        } else if (index > 0 && index < sampleText.length()) {
            return sampleText.charAt(index - 1);
        } else {
            return sampleText.charAt(0);
        }
    }

    public final char getFirstChar() {
        return sampleText.charAt(0);
    }

    public final int getTotalLen() {
        return sampleText.length();
    }

    public final boolean containsChar(String c) {
        // A substring test, so multi-character runs of the text and the empty string also return
        // true.
        if (sampleText.contains(c)) {
            return true;
        } else {
            return false;
        }
    }
    
    public final int getCharPos(char c) {
    	// Returns -1 when the character is absent.
    	return sampleText.indexOf(String.valueOf(c));
    }
    
    public final String getSampleText() {
    	return sampleText;
    }
}
