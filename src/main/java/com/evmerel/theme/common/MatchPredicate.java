package com.evmerel.theme.common;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;

import java.util.function.Predicate;


/**
 * The test is picked by kind and the object is cast to the type that kind expects, so a wrong type
 * throws ClassCastException. Kinds 7 and above match nothing.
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
            default:
                // Kinds 7 and above are created nowhere and match nothing.
                return false;
        }
    }
}
