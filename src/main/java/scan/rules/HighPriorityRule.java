/*
 * findMatches returns null, which MatchRule.applyMatches skips, so this rule adds no matches and
 * only reports priority 800.
 */
package scan.rules;

import com.vivo.vcodeimpl.desen.DesenText.Match;

import java.util.List;

import privacy.Desensitizer;

public final class HighPriorityRule extends MatchRule {
    public HighPriorityRule(Desensitizer desensitizer) {
        super(desensitizer);
    }

    @Override
    public List<Match> findMatches(String str) {
        return null;
    }

    @Override
    public int getPriority() {
        return 800;
    }
}
