package com.evmerel.theme.themeEditer.utils;

import java.util.ArrayList;
import java.util.List;

public abstract class EditThemeInfoHolder {
   public static final EditThemeDescriptionInfoUtils infoHolder = new EditThemeDescriptionInfoUtils(null);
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
}
