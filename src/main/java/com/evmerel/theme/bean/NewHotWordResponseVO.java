/*
 * Serializable response holder carrying an int stat, a msg string and a list of WordVO hot words.
 * Getters return fields as set, and hotWords stays null until set, so callers must check it before
 * iterating.
 */
package com.evmerel.theme.bean;

import java.io.Serializable;
import java.util.List;

public class NewHotWordResponseVO  implements Serializable {

    /**
     * 请求结果
     */
    private int stat;

    /**
     * 附带内容
     */
    private String msg;

    /**
     * 热搜数据
     */
    private List<WordVO> hotWords;

    public List<WordVO> getHotWords() {
        return hotWords;
    }

    public String getMsg() {
        return msg;
    }

    public int getStat() {
        return stat;
    }

    public void setHotWords(List<WordVO> hotWords) {
        this.hotWords = hotWords;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
