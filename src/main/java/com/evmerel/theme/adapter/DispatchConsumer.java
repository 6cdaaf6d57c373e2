/*
 * Consumer that does one of many small actions, chosen by the kind fixed at construction: the
 * target is cast to the type that kind expects, and the accepted value is fed to it. The actions
 * include collecting strings, removing map keys, attaching file filters, printing lines and lazily
 * building light effects for drawables. Kind and target never change, so one instance serves a
 * single forEach or callback site. A value or target of the wrong type for the kind makes a cast
 * throw ClassCastException, and kinds with no case do nothing.
 */
package com.evmerel.theme.adapter;

import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.view.View;

import com.evmerel.theme.common.ThemeItem;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.videoeditorsdk.utils.BufferUtil;

import ambient.effect.AmbientLightDrawable;
import ambient.effect.BorderHighLightDrawable;
import app.canvas.effect.BaseCanvasEffect;
import app.canvas.effect.EffectDrawable;
import app.display.util.MiscUtils;
import app.dispatch3.WallpaperMergeApplyHelp;
import app.themeeditor.ThemeCallbackDispatcher;
import com.evmerel.theme.BooleanCallback;
import albeza.util.VibrancyUtils;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.compress.archivers.Lister;
import org.apache.commons.compress.archivers.dump.DumpArchiveEntry;
import org.apache.commons.compress.archivers.dump.DumpArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.harmony.pack200.CPSignature;
import org.apache.commons.compress.harmony.pack200.CpBands;
import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;

public final class DispatchConsumer implements Consumer {
    /**
     * Selects the branch in accept; only 0, 1, 3 to 8, 13 to 17 and 23 to 25 have one.
     */
    public final int kind;
    public final Object target;

    public DispatchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ThemeItem themeItem = (ThemeItem) value;
                // The flag is only ever set, never cleared, so when the whole list is fed through
                // it ends true if any item is downloading, and an earlier true is kept.
                if (themeItem.getFlagDownloading()) {
                    ((AtomicBoolean) target).set(true);
                    return;
                }
                return;
            case 1:
                ((ArrayList) target).add((String) value);
                return;
            case 3:
                Map.Entry entry = (Map.Entry) value;
                Map map = WallpaperMergeApplyHelp.slotApplyTypes;
                ((HashMap) target).remove(entry.getKey());
                return;
            case 4:
                AmbientLightDrawable ambientLightDrawable = (AmbientLightDrawable) target;
                View view = (View) value;
                // A non-null effectRef marks the effect as already built, so repeated calls for
                // the same drawable create it only once.
                if (ambientLightDrawable.effectRef != null) {
                    return;
                }
                boolean isRealtimeBlurEnabled = VibrancyUtils.isRealtimeBlurEnabled(view.getContext());
                // Without realtime blur for the view's context, no effect is made and effectRef
                // stays null, so a later call tries again.
                if (!isRealtimeBlurEnabled) {
                    MiscUtils.logDebug("AmbientLightDrawable", "addAmbientLight: 当前环境不支持环境光");
                    return;
                }
                AmbientLightEffect ambientLightEffect = new AmbientLightEffect(view.getContext());
                (ambientLightDrawable.drawable = new EffectDrawable()).effect = ambientLightEffect;
                ambientLightDrawable.effectRef = new WeakReference(ambientLightEffect);
                ambientLightEffect.invalidateCallback = new ThemeCallbackDispatcher(22, ambientLightDrawable);
                return;
            case 5:
                BaseCanvasEffect lightEffect = (AmbientLightEffect) target;
                View hostView = (View) value;
                int defaultType = AmbientLightDrawable.DEFAULT_TYPE;
                // Only a started effect passes its index and the host view on; a stopped one is
                // left alone.
                if (lightEffect.started) {
                    androidx.profileinstaller.e_2.Y(hostView, lightEffect.index, 2, 1, -1);
                    return;
                }
                return;
            case 6:
                BorderHighLightDrawable borderHighLightDrawable = (BorderHighLightDrawable) target;
                View borderView = (View) value;
                // Same lazy one-time build as kind 4, but with no realtime blur check and with
                // dispatcher kind 23 for invalidation.
                if (borderHighLightDrawable.effectRef != null) {
                    return;
                }
                BorderHighLightEffect borderHighLightEffect = new BorderHighLightEffect(borderView.getContext());
                (borderHighLightDrawable.drawable = new EffectDrawable()).effect = borderHighLightEffect;
                borderHighLightDrawable.effectRef = new WeakReference(borderHighLightEffect);
                borderHighLightEffect.invalidateCallback = new ThemeCallbackDispatcher(23, borderHighLightDrawable);
                return;
            case 7:
                MaskFilter maskFilter = (MaskFilter) target;
                Paint paint = ((BorderHighLightEffect) value).innerPaint;
                // The mask filter is applied only when the effect already has an inner paint;
                // otherwise the call does nothing.
                if (paint != null) {
                    paint.setMaskFilter(maskFilter);
                    return;
                }
                return;
            // Trimming before the split keeps leading spaces from producing an empty token: "  0.1
            // 0.2 0.3" puts three floats, 12 bytes, while an untrimmed "" would reach parseFloat
            // and throw NumberFormatException. A buffer without room throws
            // BufferOverflowException.
            case 8:
                // One data line of a 3D LUT: its numbers go into the buffer as floats.
                for (String number : ((String) value).trim().split("\\s+")) {
                    ((ByteBuffer) target).putFloat(Float.parseFloat(number));
                }
                return;
            case 13:
                ((Exception) target).addSuppressed((IOException) value);
                return;
            case 14:
                ((IOException) target).addSuppressed((IOException) value);
                return;
            case 15:
                ((AndFileFilter) target).addFileFilter((IOFileFilter) value);
                return;
            case 16:
                ((OrFileFilter) target).addFileFilter((IOFileFilter) value);
                return;
            case 17:
                ((FileAlterationMonitor) target).addObserver((FileAlterationObserver) value);
                return;
            case 23:
                ((PrintStream) target).println((String) value);
                return;
            case 24:
                ((PrintWriter) target).println((String) value);
                return;
            case 25:
                ((Function) target).apply(value);
                return;
        }
    }
}
