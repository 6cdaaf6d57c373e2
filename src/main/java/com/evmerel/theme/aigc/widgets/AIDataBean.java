/*
 * Holds two lists of AIGenerateBean items, one for images and one for text, filled and read
 * through plain accessors; toString joins both lists' text with a semicolon.
 */
package com.evmerel.theme.aigc.widgets;

import java.util.List;

public class AIDataBean {

    /**
     * 图片数据列表
     */
    private List<AIGenerateBean> imageList;

    /**
     * 文字数据列表
     */
    private List<AIGenerateBean> textList;



    public List<AIGenerateBean> getImageList() {
        return imageList;
    }

    public List<AIGenerateBean> getTextList() {
        return textList;
    }

    public void setImageList(List<AIGenerateBean> imageList) {
        this.imageList = imageList;
    }

    public void setTextList(List<AIGenerateBean> textList) {
        this.textList = textList;
    }


    @Override
    public String toString() {
        // Returns an empty string when either list is null, even if the other has items, so both
        // must be set for any output.
        if(null == imageList || null == textList){
            return "";
        }
        return imageList.toString() + ";" + textList.toString();
    }
}
