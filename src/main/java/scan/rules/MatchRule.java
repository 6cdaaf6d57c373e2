/*
 * Base class for rules that find sensitive text in a DesenText. Subclasses supply findMatches for
 * a single segment string and a priority. applyMatches runs findMatches on each non-empty segment
 * and records every non-null match in the model at whole-text positions.
 */
package scan.rules;

import android.text.TextUtils;

import com.vivo.vcodeimpl.desen.DesenText;
import com.vivo.vcodeimpl.desen.DesenText.Match;
import com.vivo.vcodeimpl.desen.DesenText.Segment;

import java.util.ArrayList;
import java.util.List;

import privacy.Desensitizer;

public abstract class MatchRule {
    public final Desensitizer source;

    public MatchRule(Desensitizer desensitizer) {
        this.source = desensitizer;
    }

    public abstract List<Match> findMatches(String str);

    public abstract int getPriority();

    public final void applyMatches(DesenText classificationModel) {
        List<Segment> textBlocks = classificationModel.getSegments();
        if (textBlocks != null && textBlocks.size() != 0) {
            // Iterating a copy keeps the loop off the model's live segment list while addMatch is
            // called on that model; a null or empty list is skipped.
            for (Segment textBlock : new ArrayList<>(textBlocks)) {
                if (textBlock != null && !TextUtils.isEmpty(textBlock.text)) {
                    List<Match> matches = findMatches(textBlock.text);
                    // A null or empty result, such as EmptyRule returns, adds nothing.
                    if (matches != null && matches.size() != 0) {
                        for (Match match : matches) {
                            // Example: a segment at offset 10 with a match spanning 2 to 6 is
                            // recorded as 12 to 16.
                            if (match != null) {
                                // Match positions are relative to the segment, so shift them by its offset
                                classificationModel.addMatch(match.start + textBlock.offset, match.end + textBlock.offset, match.replacement);
                            }
                        }
                    }
                }
            }
        }
    }
}
