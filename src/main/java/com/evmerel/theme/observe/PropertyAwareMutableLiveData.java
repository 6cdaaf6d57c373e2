/*
 * LiveData for a list that can report one changed item to its item observers without calling their
 * whole-list onChanged. updateItemValue stores the new list while LiveData's private dispatch flag
 * is forced on through reflection. It then calls onItemChanged on every observer registered
 * through the typed observe overload.
 */
package com.evmerel.theme.observe;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用反射去除单个item更新的liveData通用类
 * @param <K> List的子类型
 */
public class PropertyAwareMutableLiveData<K> extends MutableLiveData<List<K>> {
    public final String logTag = PropertyAwareMutableLiveData.class.getSimpleName();
    public final List<PropertyAwareObserver<K>> observers = new ArrayList<>();

    public void observe(@NonNull LifecycleOwner owner, @NonNull PropertyAwareObserver<K> observer) {
        super.observe(owner, observer);
        observers.add(observer);
    }

    @MainThread
    public void updateItemValue(K data, List<K> list) {
        if (getClass().getSuperclass() == null || getClass().getSuperclass().getSuperclass() == null) {
            return;
        }
        // Both fields are looked up two classes above the runtime class, which is LiveData only
        // when the instance is exactly this class.
        Field dispatchingValueField = ReflectionUnit.maybeGetDeclaredField(this.getClass().getSuperclass().getSuperclass(), "mDispatchingValue");
        Field dispatchedField = ReflectionUnit.maybeGetDeclaredField(this.getClass().getSuperclass().getSuperclass(), "mDispatchInvalidated");
        if (dispatchingValueField == null || dispatchedField == null) {
            ThemeLog.e(logTag, "UpdateListener update fail");
        } else {
            dispatchingValueField.setAccessible(true);
            dispatchedField.setAccessible(true);

            try {
                // With the dispatching flag set, setValue stores the list and bumps the version
                // but only marks the dispatch as invalidated, so onChanged is not called; both
                // flags are reset afterwards.
                dispatchingValueField.set(this, true);
                setValue(list);
                dispatchingValueField.set(this, false);
                dispatchedField.set(this, false);
            } catch (IllegalAccessException e) {
                ThemeLog.e(logTag,"UpdateListener update fail, e is " + e.getMessage());
            }
        }
        // Runs even when the reflective update failed.
        for (PropertyAwareObserver<K> observer : observers) {
            observer.onItemChanged(data);
        }
    }
}
