/*
 * Keeps a map of capture-result values behind one ReentrantLock and writes that map into a Parcel
 * for cross-process transfer. Values go in under a plain string key or under a ResponseHolder's
 * target, and all four accessors share the same map and lock. The map is created on the first put,
 * so any read before then returns null.
 */
package com.vivo.vivo3rdalgoservice;

import android.os.Parcel;
import android.os.Parcelable;

import app.eventbus.ResponseHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import logging.LogTag;

public final class CaptureResultComposition implements Parcelable {
	public static final LogTag LOGGER;
	public static final Parcelable.Creator<CaptureResultComposition> CREATOR;

	static {
		LOGGER = new LogTag("CaptureRetComposition");
		CREATOR = (Parcelable.Creator) new androidx.activity.result.TypedParcelCreator(24);
	}
	public HashMap values;
	public final ReentrantLock lock;
	public Object payload;

	public CaptureResultComposition() {
		this.values = null;
		this.lock = new ReentrantLock();
	}
	/**
	 * Stores and reads both use key.target, so two holders with an equal target address the same
	 * entry.
	 */
	public final Object getByKey(ResponseHolder key) {
		Object object;
		ReentrantLock lock = this.lock;
		lock.lock();
		object = this.values == null ? null : this.values.get(key.target);
		lock.unlock();

		return object;
	}
	public final Object getValue(String key) {
		ReentrantLock lock = this.lock;
		lock.lock();
		Object object = this.values == null ? null : this.values.get(key);
		lock.unlock();

		return object;
	}
	public final void putByKey(ResponseHolder key, Serializable value) {
		ReentrantLock lock = this.lock;
		lock.lock();
		if(this.values == null) {
			this.values = new HashMap();
		}
		this.values.put(key.target, value);
		lock.unlock();

	}
	@Override
	public final int describeContents() {
		return 0;
	}
	public final void putValue(Serializable value, String key) {
		ReentrantLock lock = this.lock;
		lock.lock();
		if(this.values == null) {
			this.values = new HashMap();
		}
		this.values.put(key, value);
		lock.unlock();
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		// A null map writes a count of zero, just like an empty one.
		if(this.values == null) {
			dest.writeInt(0);
		}
		else {
			ReentrantLock lock = this.lock;
			lock.lock();
			dest.writeInt(this.values.size());
			Set entries = this.values.entrySet();
			// Each entry is written as a string key followed by its value; a value that fails to
			// write becomes null.
			for(Object item: entries) {
				Map.Entry entry = (Map.Entry)item;
				dest.writeString(((String)entry.getKey()));
				try {
					dest.writeValue(entry.getValue());
				}
				catch(Exception e) {
					// value cannot be parcelled; write a placeholder instead
					dest.writeValue(null);
				}
			}
			lock.unlock();
		}
		dest.writeInt(0);
	}
}
