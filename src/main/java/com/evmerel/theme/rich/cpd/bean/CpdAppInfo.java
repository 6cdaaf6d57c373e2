/*
 * Carries a channel ticket, an idea id, a trans data map and a list of click monitors. Unlike
 * CpdAppDetailBean, which keeps the monitors as one comma-joined string, this class holds them as
 * a List.
 */
package com.evmerel.theme.rich.cpd.bean;

import java.util.List;
import java.util.Map;

/**
 * app information
 */
public final class CpdAppInfo {

    public String channelTicket;
    public int ideaId;
    /**
     * The raw Map and List are handed out through typed getters as unchecked views, so a
     * non-String monitor entry fails only when it is read as a String.
     */
    public Map transData;
    public List clickMonitors;



    public String getChannelTicket() {
        return this.channelTicket;
    }

    public List<String> getClickMonitors() {
        return this.clickMonitors;
    }

    public int getIdeaId() {
        return this.ideaId;
    }

    public Map<String, Object> getTransData() {
        return this.transData;
    }

    public void setApkId(int apkId) {

    }

    public void setChannelTicket(String channelTicket) {
        this.channelTicket = channelTicket;
    }

    public void setClickMonitors(List<String> clickMonitors) {
        this.clickMonitors = clickMonitors;
    }

    public void setDspId(int dspId) {

    }

    public void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }

    public void setToken(String token) {

    }

    public void setTransData(Map<String, Object> transData) {
        this.transData = transData;
    }

}
