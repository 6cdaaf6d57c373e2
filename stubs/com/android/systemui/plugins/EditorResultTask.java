// Stands in for the pending reply of a SystemUI editor plugin's result action: the plugin host is
// not rebuilt, so no reply ever comes and the listeners are never called (callers time out).
package com.android.systemui.plugins;

import android.app.Activity;

public class EditorResultTask {
    public interface OnSuccessListener {
        void onSuccess(Object result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    public EditorResultTask addOnSuccessListener(Activity activity, OnSuccessListener listener) {
        return this;
    }

    public EditorResultTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        return this;
    }
}
