/*
 * Records, per screen range, the edits made on templates of view type 5, so a template chosen for
 * the other range of the same group can take over the text and icon edits. setTemplate creates or
 * keeps an EditBase subtype for a range, picked by the template's group id, and when the previous
 * call was for a different range it copies the COLOR_FRAME text and icon items from the other
 * range and applies them to the new template's layers. setText, setIcon and setColor replace one
 * Item of an existing COLOR_FRAME entry; other groups record nothing. Calls for any other view
 * type do nothing.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.Bitmap;

import com.vivo.themeprocess.vag.layer.VAGFile;
import com.vivo.themeprocess.vag.layer.VAGImageLayer;
import com.vivo.themeprocess.vag.layer.VAGLayer;
import com.vivo.themeprocess.vag.layer.VAGTextLayer;

import java.util.HashMap;

import vivo.util.VLog;

public class TemplateEditState {
    private static final String TAG = "TemplateEditState";

    /**
     * Group id values compared with VAGFile.getGroupId(); they decide which EditBase subtype
     * setTemplate creates.
     */
    public static final String COLOR_FRAME = "color_frame";
    public static final String TEXT_STICKER = "text_sticker";

    /**
     * Keyed by screen range; setTemplate pairs 1001 and 1002 as the ranges whose edits are copied
     * into each other.
     */
    public HashMap<Integer, EditBase> mEditMaps = new HashMap<>();
    /**
     * Range of the last setTemplate call that passed its early returns; 0 means none yet, which
     * rules out copying on the first call.
     */
    public int mLastScreenRange = 0;

    public static class EditBase{
        public String groupId;
        public String templateId;
        /**
         * Copied from the template's VAGFileParam when the entry is created; not read here.
         */
        public boolean isByBitmap;
    }
    public static class EditColorFrame extends EditBase{
        public Item text;
        public Item icon;
        public Item color;
    }

    public static class EditTextSticker extends EditBase{
    }

    /**
     * Which fields are set depends on the use: text items hold layerId and text, icon items
     * layerId, iconPath and iconBmp, color items only msg.
     */
    public static class Item {
        public String layerId;
        public String text;
        public String iconPath;
        public Bitmap iconBmp;
        public String msg;
    }

    /**
     * Resets to the state before any template, so the next setTemplate copies nothing.
     */
    public void clear() {
        mEditMaps.clear();
        mLastScreenRange = 0;
    }

    /**
     * Replaces the color item with a new one holding only msg; nothing happens unless setTemplate
     * already made an entry for screenRange.
     */
    public void setColor(int viewType, int screenRange, String msg) {
        if(viewType == 5) {
            EditBase editCurr = mEditMaps.get(screenRange);
            if(editCurr != null) {
                String groupId = editCurr.groupId;
                String templateId = editCurr.templateId;
                if(groupId != null) {
                    if(groupId.equals(COLOR_FRAME)) {
                        VLog.d(TAG, "setColor screenRange:" + screenRange + ", groupId:" + groupId + ", templateId:" + templateId + ", msg:" + msg);
                        // setTemplate builds an EditColorFrame for this group id, which is what
                        // the cast relies on.
                        EditColorFrame ef = (EditColorFrame)editCurr;
                        ef.color = new Item();
                        ef.color.msg = msg;
                    } else if(groupId.equals(TEXT_STICKER)) {
                    }
                }
            }
        }
    }

    /**
     * Replaces the icon item; the given Bitmap object is stored as is, not copied.
     */
    public void setIcon(int viewType, int screenRange, String layerId, String path, Bitmap bmp) {
        if(viewType == 5) {
            EditBase editCurr = mEditMaps.get(screenRange);
            if(editCurr != null) {
                String groupId = editCurr.groupId;
                String templateId = editCurr.templateId;
                if(groupId != null) {
                    if(groupId.equals(COLOR_FRAME)) {
                        VLog.d(TAG, "setIcon screenRange:" + screenRange + ", groupId:" + groupId + ", templateId:" + templateId + ", layerId:" + layerId + ", path:" + path);
                        EditColorFrame ef = (EditColorFrame)editCurr;
                        ef.icon = new Item();
                        ef.icon.layerId = layerId;
                        ef.icon.iconPath = path;
                        ef.icon.iconBmp = bmp;
                    } else if(groupId.equals(TEXT_STICKER)) {
                    }
                }
            }
        }
    }

    /**
     * Replaces the text item with a new one; earlier text edits for this range are dropped.
     */
    public void setText(int viewType, int screenRange, String layerId, String text){
        if(viewType == 5) {
            EditBase editCurr = mEditMaps.get(screenRange);
            if(editCurr != null) {
                String groupId = editCurr.groupId;
                String templateId = editCurr.templateId;
                if(groupId != null) {
                    if(groupId.equals(COLOR_FRAME))
                    {
                        VLog.d(TAG, "setText screenRange:" + screenRange + ", groupId:" + groupId + ", templateId:" + templateId + ", layerId:" + layerId + ", text:" + text);

                        EditColorFrame ef = (EditColorFrame)editCurr;
                        ef.text = new Item();
                        ef.text.layerId = layerId;
                        ef.text.text = text;
                    }
                    else if(groupId.equals(TEXT_STICKER))
                    {
                    }
                }
            }
        }
    }

    /**
     * Returns without any change for a null file, null params, a view type other than 5 or a null
     * group id; mLastScreenRange is then left as it was.
     */
    public void setTemplate(int vScreenRange, VAGFile vfTempNew) {
        if(vfTempNew == null) {
            return;
        }
        VAGFile.VAGFileParam param = vfTempNew.fileParam;
        if(param == null) {
            return;
        }
        if(param.viewType != 5) {
            return;
        }
        String groupIdNew = vfTempNew.getGroupId();
        String templateIdNew = vfTempNew.getTemplateId();
        if(groupIdNew == null){
            return;
        }
        EditBase editCurr = mEditMaps.get(vScreenRange);
        VLog.d(TAG, "setTemplate1 screenRange:" + vScreenRange + ", mLastScreenRange:" + mLastScreenRange + ", groupId:" + groupIdNew + ", templateId:" + templateIdNew + ", editCurr:" + (editCurr != null));
        // A matching group keeps the entry and its edits; another group replaces it with an empty
        // entry of the new type. templateId is not compared, so switching templates inside a group
        // keeps the edits and the old templateId.
        if (editCurr == null || !editCurr.groupId.equals(groupIdNew)) {
            if(groupIdNew.equals(COLOR_FRAME)){
                editCurr = new EditColorFrame();
            }else if(groupIdNew.equals(TEXT_STICKER)){
                editCurr = new EditTextSticker();
            }else{
                editCurr = new EditBase();
            }
            editCurr.groupId = groupIdNew;
            editCurr.templateId = templateIdNew;
            editCurr.isByBitmap = param.isByBitmap;
            mEditMaps.put(vScreenRange,editCurr);
        }
        // Copying happens only when the previous call was for another range. Example:
        // setTemplate(1001, A) then setTemplate(1002, B), both COLOR_FRAME, copies 1001's text and
        // icon onto B; calling setTemplate(1002, C) next copies nothing.
        if(mLastScreenRange != 0 && mLastScreenRange != vScreenRange){ // 第二次以上

            // Every range other than 1001 maps to 1001, so the pairing only holds for 1001 and
            // 1002.
            int otherRange = vScreenRange == 1001 ? 1002 : 1001;
            EditBase editOther = mEditMaps.get(otherRange);
            VLog.d(TAG, "setTemplate2 screenRange:" + vScreenRange + ", editOther:" + (editOther != null));
            if (editOther != null && editOther.groupId != null && editOther.groupId.equals(editCurr.groupId)) {
                if(groupIdNew.equals(COLOR_FRAME)){
                    EditColorFrame efOther = (EditColorFrame)editOther;
                    EditColorFrame efCurr = (EditColorFrame)editCurr;
                    // Items are shared by reference between the two entries; the setters replace
                    // items instead of changing them, so an edit on one range does not change the
                    // other.
                    if(efOther.text != null) {
                        efCurr.text = efOther.text;

                        VLog.d(TAG, "setTemplate3 screenRange:" + vScreenRange + ", layerId:" + efOther.text.layerId + ", text:" + efOther.text.text);
                        // If the new template has no layer with this id, or it is not a text
                        // layer, the item is still recorded but nothing is applied.
                        VAGLayer vagLayer = vfTempNew.getLayerById(efOther.text.layerId);
                        if(vagLayer instanceof VAGTextLayer) {
                            ((VAGTextLayer)vagLayer).setText(efOther.text.text);
                        }
                    }
                    // Only text and icon carry over; the color item stays as it was on this range.
                    if(efOther.icon != null) {
                        efCurr.icon = efOther.icon;

                        VLog.d(TAG, "setTemplate3 screenRange:" + vScreenRange + ", layerId:" + efOther.icon.layerId + ", path:" + efOther.icon.iconPath);
                        VAGLayer vagLayer =  vfTempNew.getLayerById(efOther.icon.layerId);
                        if(vagLayer instanceof VAGImageLayer) {
                            ((VAGImageLayer)vagLayer).setBmp(efOther.icon.iconBmp, true);
                            ((VAGImageLayer)vagLayer).setBmpPath(efOther.icon.iconPath);
                        }
                    }
                }else if(groupIdNew.equals(TEXT_STICKER)){
                }
            }
        }
        // Updated after every call that passed the early returns, even when nothing was copied.
        mLastScreenRange = vScreenRange;
    }
}
