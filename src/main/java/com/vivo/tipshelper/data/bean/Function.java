/*
 * Serializable bean holding a function's name, introduction and icon string, with plain getters
 * and setters and a toString for logging.
 */
package com.vivo.tipshelper.data.bean;

import app.format.TextHelper;

import java.io.Serializable;

public class Function implements Serializable {
    private String funIcon;
    private String funIntroduction;
    private String funName;

    public Function() {
    }

    public String getFunIcon() {
        return this.funIcon;
    }

    public String getFunIntroduction() {
        return this.funIntroduction;
    }

    public String getFunName() {
        return this.funName;
    }

    public void setFunIcon(String str) {
        this.funIcon = str;
    }

    public void setFunIntroduction(String str) {
        this.funIntroduction = str;
    }

    public void setFunName(String str) {
        this.funName = str;
    }

    @Override
    public String toString() {
        // Builds "name = ..., intro = ..., icon = " (a null name or intro prints as "null"), then
        // passes the builder, the icon and the ";" terminator to TextHelper.appendTwoStrings and
        // returns its result.
        StringBuilder sb = new StringBuilder("name = ");
        sb.append(this.funName).append(",intro = ").append(this.funIntroduction)
                .append(",icon = ");
        return TextHelper.appendTwoStrings(sb, this.funIcon, ";");
    }
}
