/*
 * Base adapter that holds tag items in a list, lets subclasses build one view per item, and tells
 * registered listeners when the data changes. updateList replaces the list contents in place, then
 * calls each OnDataChangedListener in the order it was added. Here onSelected and unSelected only
 * log and setSelected returns false, so subclasses override them to track selection.
 */
package com.evmerel.theme.widget.component.filtertaglist;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.widget.SearchHotFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

	/**
	 * The list is final, and updateList changes it in place. A list passed to the second
	 * constructor is stored as given, so it is shared with the caller and must be mutable.
	 */
	public final List<T> mTagDatas;
	private Context mContext;

	private final Set<Integer> mSelectedViewPositionInfo = new HashSet<>();
	private ArrayList<OnDataChangedListener> mOnDataChangedListeners = new ArrayList<>();

	private static final String TAG = "TagAdapter";

	public TagAdapter(Context mContext) {
		this.mContext = mContext;
		this.mTagDatas = new ArrayList<>();
	}

	public TagAdapter(Context mContext, List<T> datas){
		this.mContext=mContext;
		this.mTagDatas=datas;
	}

	@Deprecated
	public TagAdapter(Context mContext, T[] tagDatas){
		this.mContext=mContext;
		// The copy matters because Arrays.asList returns a fixed-size list, and the clear in
		// updateList would throw on it.
		this.mTagDatas = new ArrayList<>(Arrays.asList(tagDatas));
	}

	public void addOnDataChangedListener(OnDataChangedListener listener) {
		mOnDataChangedListeners.add(listener);
	}

	public int getCount(){
		// The list can only be null if a null list was given to the second constructor; it then
		// counts as empty.
		return mTagDatas == null ? 0 : mTagDatas.size();
	}

	public abstract View getView(SearchHotFlowLayout parent, int position, T t);

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	public Set<Integer> getSelectedViewPositionInfo() {
		return mSelectedViewPositionInfo;
	}

	public void onSelected(int position, View view) {
		a_2.C("onSelected ", position, TAG);
	}

	public void unSelected(int position, View view) {
		a_2.C("unSelected ", position, TAG);
	}

	public boolean setSelected(int position, T t){
		return false;
	}

	public void updateList(List<T> datas) {
		mTagDatas.clear();
		mTagDatas.addAll(datas);
		notifyDataChanged();
	}
	public void notifyDataChanged() {
		// Listeners are not deduplicated, so one added twice is called twice.
		if (mOnDataChangedListeners != null && mOnDataChangedListeners.size() > 0) {
			for (OnDataChangedListener l : mOnDataChangedListeners) {
				l.onChanged();
			}
		}
	}
	public interface OnDataChangedListener {
		void onChanged();
	}
}
