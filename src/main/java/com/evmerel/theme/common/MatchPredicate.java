package com.evmerel.theme.common;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;

import java.lang.reflect.Method;
import java.nio.file.spi.FileSystemProvider;
import java.util.Locale;
import java.util.function.Predicate;

import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.file.spi.FileSystemProviders;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.lang3.LocaleUtils;
import org.apache.commons.lang3.exception.DefaultExceptionContext;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * The test is picked by kind and the object is cast to the type that kind expects, so a wrong type
 * throws ClassCastException. Kind 18 and above fall to the default branch.
 */
public final class MatchPredicate implements Predicate {
    public final int kind;
    public final String value;

    public MatchPredicate(String value, int i) {
        this.kind = i;
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.kind;
        String str = this.value;
        switch (i) {
            case 0:
                return ThemePreviewFinder.containsPathSegment(str, (String) obj);
            case 1:
                // Null resId handling differs by kind. Kind 1 gives false and kind 2 compares
                // null-safely on both sides. Kinds 3 to 5 throw NullPointerException.
                return str.equals(((ThemeItem) obj).getResId());
            case 2:
                return TextUtils.equals(((ThemeItem) obj).getResId(), str);
            case 3:
                return ((ResItem) obj).getResId().equals(str);
            case 4:
                return ((ThemeItem) obj).getResId().equals(str);
            case 5:
                return ((ThemeItem) obj).getResId().equals(str);
            case 6:
                // Kind 6 checks that the stored value contains the object, not the reverse, so
                // value "abc" accepts "b".
                return str.contains((String) obj);
            case 7:
                return ZipEncodingHelper.a(str, (String) obj);
            case 8:
                return str.equals((String) obj);
            case 9:
                return IOCase.a(str, (IOCase) obj);
            case 10:
                return FileSystemProviders.a(str, (FileSystemProvider) obj);
            case 11:
                return WildcardFilter.a(str, (String) obj);
            case 12:
                return LocaleUtils.a(str, (Locale) obj);
            case 13:
                return LocaleUtils.c(str, (Locale) obj);
            case 14:
                return DefaultExceptionContext.a(str, (Pair) obj);
            case 15:
                return DefaultExceptionContext.c(str, (Pair) obj);
            case 16:
                return DefaultExceptionContext.b(str, (Pair) obj);
            case 17:
                return MethodUtils.a(str, (Method) obj);
            default:
                return MethodUtils.d(str, (Method) obj);
        }
    }
}
