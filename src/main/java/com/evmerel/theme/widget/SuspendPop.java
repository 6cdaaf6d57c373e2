/*
 * Shows an inflated layout resource in a focusable popup created with wrap-content size, while
 * getWidth reports MATCH_PARENT instead of a measured width.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SuspendPop extends PopupWindow {

    public SuspendPop(Context mContext, int resId){
       // Inflating with a null parent means the root's XML layout parameters have no parent to
       // resolve against; the final true makes the popup focusable.
       super(LayoutInflater.from(mContext).inflate(resId, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    public int getWidth(){
        return     ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void refshViewWith(){

    }

    public void setTimeTex(String time){

    }

    public void setTitleTex(String name){

    }
    public void setImgValue(String url){

    }

    public void setTitleTexAndTime(String timeName,int hour,int minute){

    }

}
