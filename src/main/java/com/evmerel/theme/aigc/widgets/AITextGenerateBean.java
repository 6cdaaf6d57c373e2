/*
 * Holds one text-generation entry: its content, a short form, a language key, and an item type
 * stored as the ordinal of AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE. Being Serializable
 * lets AIGenerateBean's lists of these entries be serialized.
 */
package com.evmerel.theme.aigc.widgets;

import java.io.Serializable;

/**
 * AI生成文字所需实体类
 */
public class AITextGenerateBean implements Serializable, Cloneable {


    private String content;
    private String simpleContent;
    private String languageKey;
    //列表项类型，对应ENUM_ITEM_TYPE的ordinal
    private int viewHolderType;

    /**
     * Stores COMMON_TYPE as an ordinal, so reordering that enum changes the number kept here and
     * in any serialized copy.
     */
    public AITextGenerateBean() {
        //初始化是普通文字类型
        viewHolderType = AITextGenerateContentLocationAdapter.ENUM_ITEM_TYPE.COMMON_TYPE.ordinal();
    }

    /**
     * Takes the type as a raw int with no check; simpleContent and languageKey stay null.
     */
    public AITextGenerateBean(int type, String content) {
        viewHolderType = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getLanguageKey() {
        return languageKey;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public int getViewHolderType() {
        return viewHolderType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLanguageKey(String languageKey) {
        this.languageKey = languageKey;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public void setViewHolderType(int viewHolderType) {
        this.viewHolderType = viewHolderType;
    }

    @Override
    public String toString() {
        return "AITextGenerateBean{" +
                "viewHolderType=" + viewHolderType +
                ", content='" + content + '\'' +
                ", simpleContent='" + simpleContent + '\'' +
                ", languageKey='" + languageKey + '\'' +
                '}';
    }

}
