/*
 * Looks up a string resource by id through the application-wide instance's resources.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ApplicationHolder;

public abstract  class StringResUtils {
    public static String getString(int id){
        return ApplicationHolder.getInstance().getResources().getString(id);
    }
}
