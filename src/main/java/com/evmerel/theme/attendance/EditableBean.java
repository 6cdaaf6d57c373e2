/*
 * Holds the values of one editable item as a plain serializable bean: a name, a long data value,
 * frequency, type, lunar, start time and a current count. Three string keys (nameKey,
 * countDownKey, currNumKey) are kept beside them. Each of the ten fields is read and written only
 * through its getter and setter, with no checks, so any value, null included, is stored as given.
 */
package com.evmerel.theme.attendance;

import annotation.AutoRegisterModule;

import java.io.Serializable;

@AutoRegisterModule
public class EditableBean implements Serializable {

    /**
     * The three key strings are independent fields; nothing in this bean ties a key to the name,
     * count-down or currNum value it sits beside.
     */
    private String nameKey;
    private String countDownKey;

    private String name;

    /**
     * The explicit 0 is the same as Java's default for long, so a bean whose setter was never
     * called reports data as 0; type below starts at 0 the same way.
     */
    private long data = 0;
    private int frequency;

    private int type = 0;

    private int lunar;

    private long startTime;

    private long currNum;

    private String currNumKey;

    public String getCountDownKey() {
        return countDownKey;
    }

    public long getCurrNum() {
        return currNum;
    }

    public String getCurrNumKey() {
        return currNumKey;
    }

    public void setCountDownKey(String countDownKey) {
        this.countDownKey = countDownKey;
    }

    public long getData() {
        return data;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getName() {
        return name;
    }


    public String getNameKey() {
        return nameKey;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setCurrNum(long currNum) {
        this.currNum = currNum;
    }

    public void setCurrNumKey(String currNumKey) {
        this.currNumKey = currNumKey;
    }

    public void setData(long data) {
        this.data = data;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLunar() {
        return lunar;
    }

    public void setLunar(int lunar) {
        this.lunar = lunar;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', which looks
        // the same as the text "null".
        return "EditableBean{" +
                "nameKey='" + nameKey + '\'' +
                ", countDownKey='" + countDownKey + '\'' +
                ", name='" + name + '\'' +
                ", data=" + data +
                ", frequency=" + frequency +
                ", type=" + type +
                ", lunar=" + lunar +
                ", startTime=" + startTime +
                ", currNum=" + currNum +
                ", currNumKey='" + currNumKey + '\'' +
                '}';
    }
}
