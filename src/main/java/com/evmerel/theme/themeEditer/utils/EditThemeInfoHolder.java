package com.evmerel.theme.themeEditer.utils;

import android.content.Context;

import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class EditThemeInfoHolder {
   public static final EditThemeDescriptionInfoUtils infoHolder = new EditThemeDescriptionInfoUtils();
   /**
    * Raw, unsynchronized list shared by every caller. Access from several threads must be guarded
    * by the callers.
    */
   public static final ArrayList mEditThemeDescriptionInfos = new ArrayList<>();

   /**
    * Returns the live list itself, not a copy.
    */
   public static final List access$getMEditThemeDescriptionInfos$cp() {
      return mEditThemeDescriptionInfos;
   }

   /**
    * The subject infos of the local edit templates as last read from disk, one list per template
    * folder. Guarded by itself.
    */
   private static final ArrayList<List<EditThemeDescriptionInfo>> editThemeSubjectInfos = new ArrayList<>();

   /** A copy of the subject infos, one list per template folder. */
   public static List<List<EditThemeDescriptionInfo>> getEditThemeInfos() {
      synchronized (editThemeSubjectInfos) {
         return new ArrayList<>(editThemeSubjectInfos);
      }
   }

   public static void clearEditThemeSubjectInfoList() {
      synchronized (editThemeSubjectInfos) {
         editThemeSubjectInfos.clear();
      }
   }

   /** Reads the description of each local template folder from disk into the subject infos. */
   public static void readyEditThemeSubjectInfoList(Context context) {
      ArrayList<EditThemeDescriptionInfo> infos =
              EditThemeDescriptionInfoUtils.Companion.loadLocalEditThemeDescriptionInfos();
      synchronized (editThemeSubjectInfos) {
         for (EditThemeDescriptionInfo info : infos) {
            editThemeSubjectInfos.add(Collections.singletonList(info));
         }
      }
   }
}
