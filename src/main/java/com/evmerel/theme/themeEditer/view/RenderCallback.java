package com.evmerel.theme.themeEditer.view;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import kotlin.Metadata;

@Metadata(mv = {1, 8, 0}, k = 1, d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\bf\u0018\u00002\u00020\u0001J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&\u00f8\u0001\0\u0082\u0002\u0006\n\u0004\b!0\u0001\u00a8\u0006\u0006\u00c0\u0006\u0001"}, d2 = {"Lcom/evmerel/theme/themeEditer/view/RenderCallback;", "", "Landroid/view/ViewGroup;", "viewGroup", "Lkotlin/y1;", "canAddView", "biz-themeEditer_ratio_20_9Rom_15_0DemesticAndroid_35Release"})
public interface RenderCallback {
    void canAddView(@Nullable ViewGroup viewGroup);
}
