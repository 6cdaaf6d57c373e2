package com.evmerel.theme.bean;

import java.io.Serializable;

/**
 * One search word from the server, such as a hot word or a search box hint.
 */
public class WordVO implements Serializable {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        return word;
    }
}
