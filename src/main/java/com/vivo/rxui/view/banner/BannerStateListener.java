package com.vivo.rxui.view.banner;

/**
 * 轮播图状态回调接口
 *
 */
public interface BannerStateListener {

    /**
     * 当前显示页发生改变，注意页面开始翻页就会回调，而非滑动完成后回调
     *
     * @param position 当前索引
     */
    void onBannerScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 当前滑动状态改变, 0：静止，1：开始滑动，2：松开手指或者切换页面
     * @param state
     */
    void onBannerScrollStateChanged(int state);

    /**
     * 当前滑动到哪一页
     * @param position
     */
    void onBannerShow(int position);

    /**
     * 当前点击的下标
     * @param position
     */
    void onBannerClick(int position);

    /**
     * 当前组件类型改变了
     * @param currentType
     */
    void onTypeChanged(int currentType);
}
