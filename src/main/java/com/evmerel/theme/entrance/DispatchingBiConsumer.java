/*
 * Adapts five different two-argument actions to one BiConsumer, chosen by the type code given at
 * construction. Each case casts target, first and second to the types that action needs, so a
 * wrong pairing of type and objects fails with ClassCastException. Case 2 builds one pax-style
 * "LEN key=value" record into a StringWriter.
 */
package com.evmerel.theme.entrance;

import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.videoeditor.VideoProject;

import java.io.StringWriter;
import java.util.StringJoiner;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableBiConsumer;

public final class DispatchingBiConsumer implements BiConsumer {
    /**
     * Selects the action in accept(). 0 to 4 have their own cases, and every other value, negative
     * ones too, takes the StringJoiner path.
     */
    public final int type;
    /**
     * Its meaning depends on type: an activity, a VideoProject, a StringWriter, one of two
     * failable consumers, or a Function.
     */
    public final Object target;


    public DispatchingBiConsumer(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second) {
        switch (this.type) {
            case 0:
                // first is cast to String but not used here. Only second, the Runnable, is used,
                // and it is removed from the activity's uiHandler queue.
                SettingEntranceActivity entranceActivity = (SettingEntranceActivity) this.target;
                String key = (String) first;
                Runnable runnable = (Runnable) second;
                entranceActivity.uiHandler.removeCallbacks(runnable);
                return;
            case 1:
                // target is the project, first the audio layer and second the Boolean flag handed
                // to VideoProject's static method.
                VideoProject.notifyTtsChange((VideoProject) this.target, (AudioLayer) first, (Boolean) second);
                return;
            case 2:
                writePaxRecord((StringWriter) this.target, (String) first, (String) second);
                return;
            case 3:
                // Cases 3 and 4 hand the pair to a commons-lang3 failable consumer through its
                // accept helper, which lets checked exceptions thrown by the consumer escape
                // accept() without being declared.
                Functions.accept((Functions.FailableBiConsumer) this.target, first, second);
                return;
            case 4:
                Failable.accept((FailableBiConsumer) this.target, first, second);
                return;
            // Applies the Function in target to second and appends the resulting CharSequence to
            // the StringJoiner passed as first.
            default:
                ((StringJoiner) first).add((CharSequence) ((Function) this.target).apply(second));
                return;
        }
    }

    /**
     * One pax extended-header record, "LEN key=value\n", where LEN counts the whole record in
     * UTF-8 bytes, its own digits too (the body of TarArchiveOutputStream's private header lambda).
     */
    private static void writePaxRecord(StringWriter writer, String key, String value) {
        // The first guess counts characters: 3 for the space, '=' and newline, plus 2 assumed
        // length digits. For key "path" and value "a" it gives 4+1+3+2=10, and "10 path=a\n" is
        // exactly 10 bytes.
        int len = key.length() + value.length() + 3 + 2;
        String line = len + " " + key + "=" + value + "\n";
        int actualLength = line.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        // Repeats until the stated length equals the real UTF-8 byte count. For a 4-char key and
        // 100-char ASCII value, 109 gives a 110-byte line, and 110 then gives 110, so it stops.
        // Multi-byte characters raise the byte count the same way.
        while (len != actualLength) {
            len = actualLength;
            line = len + " " + key + "=" + value + "\n";
            actualLength = line.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
        }
        writer.write(line);
    }
}
