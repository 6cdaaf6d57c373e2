/*
 * Finds runs of 16 or 19 digits in segment text. It turns each run into a Match whose replacement
 * comes from the Desensitizer. find scans left to right, so matches never overlap. The rule
 * reports priority 500.
 */
package scan.rules;

import com.vivo.vcodeimpl.desen.DesenText.Match;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import privacy.Desensitizer;

public final class CardNumberRule extends MatchRule {
    public CardNumberRule(Desensitizer desensitizer) {
        super(desensitizer);
    }

    @Override
    public List<Match> findMatches(String str) {
        Matcher matcher = Pattern.compile("((\\d{16}|\\d{19}))").matcher(str.trim());
        ArrayList arrayList = new ArrayList();
        while (matcher.find()) {
            arrayList.add(new Match(matcher.start(), matcher.end(), source.desensitize(matcher.group())));
        }
        return arrayList;
    }

    @Override
    public int getPriority() {
        return 500;
    }
}
