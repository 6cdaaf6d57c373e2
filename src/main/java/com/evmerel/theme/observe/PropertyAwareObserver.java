/*
 * Observer of a whole list that can also be told about one changed item.
 */
package com.evmerel.theme.observe;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * 使用@code{PropertyAwareMutableLiveData}且需要观察单独Item的接口实现
 * @param <K> List的子元素类型
 */
 public interface PropertyAwareObserver<K> extends Observer<List<K>> {
     void onItemChanged(K data);
}
