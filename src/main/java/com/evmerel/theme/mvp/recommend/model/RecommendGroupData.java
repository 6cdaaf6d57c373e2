/*
 * Serializable holder for the parts of a recommend page: a banner component, banner and
 * recommended item lists, a slide component group, a list of item lists and search hint keys.
 * Every field starts null except searchHintKeyList, which starts as an empty list. The setters
 * store the reference they are given, so callers and this object share the same list.
 */
package com.evmerel.theme.mvp.recommend.model;

import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.evmerel.theme.component.ComponentData;

public class RecommendGroupData implements Serializable {

    private BannerComponentVo bannerComponentVo;
    private ArrayList<ThemeItem> bannerList;
    private ArrayList<ThemeItem> recommendResList;
    private ArrayList<ComponentData> slideListGroup;
    /**
     * Nested: each element is itself a list of items, not a single item.
     */
    private ArrayList<List<ThemeItem>> dalleNexGroup;
    /**
     * The only field with a starting value, so its getter returns an empty list rather than null
     * until a setter replaces it.
     */
    private List<String> searchHintKeyList = new ArrayList<>();


    public BannerComponentVo getBannerComponentVo() {
        return bannerComponentVo;
    }

    public ArrayList<ThemeItem> getBannerList() {
        return bannerList;
    }

    public ArrayList<ThemeItem> getRecommendResList() {
        return recommendResList;
    }

    public List<String> getSearchHintKeyList() {
        return searchHintKeyList;
    }

    public ArrayList<ComponentData> getSlideListGroup() {
        return slideListGroup;
    }

    public ArrayList<List<ThemeItem>> getDalleNexGroup() {
        return dalleNexGroup;
    }

    public void setBannerComponentVo(BannerComponentVo bannerComponentVo) {
        this.bannerComponentVo = bannerComponentVo;
    }

    public void setBannerList(ArrayList<ThemeItem> bannerList) {
        this.bannerList = bannerList;
    }

    public void setRecommendResList(ArrayList<ThemeItem> recommendResList) {
        this.recommendResList = recommendResList;
    }

    /**
     * Passing null replaces the starting empty list, after which getSearchHintKeyList returns
     * null.
     */
    public void setSearchHintKeyList(List<String> searchHintKeyList) {
        this.searchHintKeyList = searchHintKeyList;
    }

    public void setSlideListGroup(ArrayList<ComponentData> slideListGroup) {
        this.slideListGroup = slideListGroup;
    }

    public void setDalleNexGroup(ArrayList<List<ThemeItem>> dalleNexGroup) {
        this.dalleNexGroup = dalleNexGroup;
    }
}
