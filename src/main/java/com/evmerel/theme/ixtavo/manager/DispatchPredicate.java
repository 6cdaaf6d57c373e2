package com.evmerel.theme.ixtavo.manager;

import android.text.TextUtils;

import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.themeEditer.view.ThemeEditerFooterView;
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig;
import animation3.AnimationGroup;
import belvelia.Wrapper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.WildcardFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * One Predicate class serving many call sites: kind selects the test, and argument is the captured
 * value. Casts assume the types for that kind; any mismatch throws ClassCastException.
 */
public final class DispatchPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    public DispatchPredicate(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(Object param) {
        int kind = this.kind;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                // Items match on resId; TextUtils.equals treats two null ids as equal.
                return TextUtils.equals(((ResItem)param).getResId(), ((ResItem)argument).getResId());
            case 1:
                return ThemeEditerFooterView.isButtonConfigChanged((ThemeEditerFooterView)argument, (BottomButtonConfig)param);
            case 2:
                // Reference comparison, not equals.
                return ((AnimationGroup)param).owner == (Wrapper)argument;
            case 3:
                // Reference comparison against the captured parent group.
                return ((AnimationGroup)param).parent == (AnimationGroup)argument;
            case 4:
                return ZipArchiveEntry.a((ZipShort)argument, (ZipExtraField)param);
            case 5:
                return ZipSplitReadOnlySeekableByteChannel.a((Pattern)argument, (Path)param);
            case 6:
                return PathUtils.a((PathFilter)argument, (Path)param);
            case 7:
                return ((IOFileFilter)argument).accept((File)param);
            case 8:
                return WildcardFilter.b((Path)argument, (String)param);
            case 9:
                return BOMInputStream.a((BOMInputStream)argument, (ByteOrderMark)param);
            case 10:
                return ((FileAlterationObserver)argument).equals((FileAlterationObserver)param);
            case 11:
                return ((FileAlterationListener)argument).equals((FileAlterationListener)param);
            case 12:
                return ArrayUtils.g(param, (Object[])argument);
            case 13:
                return Functions.l((Functions.FailablePredicate)argument, param);
            case 14:
                return ((ThreadUtils.ThreadPredicate)argument).test((Thread)param);
            case 15:
                return ((ThreadUtils.ThreadGroupPredicate)argument).test((ThreadGroup)param);
            case 16:
                return Failable.c((FailablePredicate)argument, param);
            // Every kind outside 0 to 16 lands here and treats argument as Class[] and param as
            // Method.
            default:
                return MethodUtils.f((Class[])argument, (Method)param);
        }
    }
}
