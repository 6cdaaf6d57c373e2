/*
 * One object serves as a blur listener, text length counter, animation start and end listener, IO
 * function and IO supplier, and the int selector fixed at construction decides what several of
 * those callbacks do. The three apply overloads each switch on the same selector separately,
 * casting their Object arguments to the exact parameter types of a java.nio.file.Files call, or a
 * commons-io FileUtils call, and returning its result. onEnd also switches on the selector to
 * choose a log line. get, countLength, onStart and isBlurSuccess ignore the selector and behave
 * the same for every instance.
 */
package com.evmerel.theme.widget.custompercentview;

import android.text.Editable;

import com.google.android.material.textfield.TextInputLayout;
import com.vivo.systemlighteffect.smear.SmearView;

import app.blur.BlurSuccessListener;
import animation3.AnimationEndListener;
import animation3.AnimationStartListener;
import app.display.util.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Set;
import java.util.function.BiPredicate;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

// Shared callback; the selector picks which operation each instance performs.
public final class SwitchDelegate implements BlurSuccessListener, TextInputLayout.LengthCounter, AnimationEndListener, AnimationStartListener, IOFunction, IOSupplier {
    /**
     * Each switch reads this independently, so one value maps to different operations in different
     * methods; for example 8 selects setAttribute in the four-argument apply but probeContentType
     * in the one-argument apply.
     */
    public final int selector;

    @Override
    public final Object apply(Object value) throws IOException {
        // Selector 6 expects a File, every other case a Path; an argument of the wrong type throws
        // ClassCastException before any file access. Any selector not listed, such as 0 or 8, runs
        // probeContentType.
        switch (selector) {
            case 6:
                return FileUtils.lastModified((File) value);
            case 10:
                return Files.readAllLines((Path) value);
            case 18:
                return Files.readSymbolicLink((Path) value);
            case 21:
                return Files.readAllBytes((Path) value);
            case 22:
                return Files.isHidden((Path) value);
            case 25:
                // The Stream from Files.lines, like the reader in the next case, holds the file
                // open until the caller closes it.
                return Files.lines((Path) value);
            case 27:
                return Files.newBufferedReader((Path) value);
            default:
                return Files.probeContentType((Path) value);
        }
    }

    public final Object apply(final Object p1, final Object p2, final Object p3) throws IOException {
        // p3 must be the option or attribute array itself, since it is cast directly rather than
        // built from separate values. Any selector not listed here writes p2 as lines with the
        // default charset.
        switch (selector) {
            case 11:
                return Files.move((Path) p1, (Path) p2, (CopyOption[]) p3);
            case 12:
                return Files.createTempDirectory((Path) p1, (String) p2, (FileAttribute<?>[]) p3);
            case 13:
                return Files.createTempFile((String) p1, (String) p2, (FileAttribute<?>[]) p3);
            case 14:
                return Files.write((Path) p1, (byte[]) p2, (OpenOption[]) p3);
            case 15:
                return Files.newByteChannel((Path) p1, (Set<? extends OpenOption>) p2, (FileAttribute<?>[]) p3);
            case 16:
                return Files.createSymbolicLink((Path) p1, (Path) p2, (FileAttribute<?>[]) p3);
            case 17:
                return Files.newBufferedWriter((Path) p1, (Charset) p2, (OpenOption[]) p3);
            case 19:
                return Files.readAttributes((Path) p1, (String) p2, (LinkOption[]) p3);
            case 20:
                // The (int) cast on an Object unboxes an Integer, so p2 must be an Integer; null
                // throws NullPointerException and another type throws ClassCastException.
                return Files.walk((Path) p1, (int) p2, (FileVisitOption[]) p3);
            case 23:
                return Files.getAttribute((Path) p1, (String) p2, (LinkOption[]) p3);
            default:
                return Files.write((Path) p1, (Iterable<? extends CharSequence>) p2, (OpenOption[]) p3);
        }
    }

    public Object apply(Object value, Object value2, Object value3, Object value4) throws IOException {
        final int selector = this.selector;
        // The first argument is cast before the switch, so every selector, including the default,
        // needs a Path as value.
        final Path path = (Path) value;
        switch (selector) {
            case 8:
                return Files.setAttribute(path, (String)value2, value3, (java.nio.file.LinkOption[])value4);
            case 9:
                return Files.write(path, (Iterable<? extends CharSequence>)value2, (Charset)value3, (java.nio.file.OpenOption[])value4);
            case 24:
                return Files.createTempFile(path, (String)value2, (String)value3, (java.nio.file.attribute.FileAttribute<?>[])value4);
            default:
                // Any selector other than 8, 9 and 24 runs Files.find, which needs an Integer
                // depth and a BiPredicate matcher and returns a Stream the caller must close.
                return Files.find(path, (int)value2, (BiPredicate<Path, java.nio.file.attribute.BasicFileAttributes>)value3, (java.nio.file.FileVisitOption[])value4);
        }
    }

    public SwitchDelegate(final int selector) {
        this.selector = selector;
    }

    @Override
    public final void onEnd() {
        // Selector 2 logs a debug line and returns, 4 does nothing, and any other value logs an
        // info line under the SmearView tag.
        switch (selector) {
            case 2:
                MiscUtils.logDebug("MusicRhythmCardAmbientEffect", "phythmAnimation onEnd");
                return;
            case 4:
                break;
            default: {
                final int defaultState = SmearView.DEFAULT_STATE;
                MiscUtils.logInfo("SmearView", "particle animation end");
            }
        }
    }

    /**
     * Starting an animation does nothing for any selector.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final Object get() {
        // Returns the result of IOUtils.byteArray() whatever the selector.
        return IOUtils.byteArray();
    }

    @Override
    public final int countLength(final Editable editable) {
        // A null editable counts as length 0 instead of throwing.
        return editable != null ? editable.length() : 0;
    }

    @Override
    public final void isBlurSuccess(final boolean b) {
        // Forwards the blur result to DetailsPageBottomButtonView.logBlurState for every selector.
        DetailsPageBottomButtonView.logBlurState(b);
    }
}
