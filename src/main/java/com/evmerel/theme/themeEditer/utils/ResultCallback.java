/*
 * Single-method callback that hands a SubjectResult to its implementer.
 */
package com.evmerel.theme.themeEditer.utils;

public interface ResultCallback {
    void onResult(SubjectResult subjectResult);
}
