package scan.rules;

import com.vivo.vcodeimpl.desen.DesenText.Match;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import privacy.Desensitizer;

public final class EmailRule extends MatchRule {
    public EmailRule(Desensitizer desensitizer) {
        super(desensitizer);
    }

    @Override
    public List<Match> findMatches(String str) {
        Matcher matcher = Pattern.compile("([a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+)").matcher(str.trim());
        ArrayList arrayList = new ArrayList();
        while (matcher.find()) {
            arrayList.add(new Match(matcher.start(), matcher.end(), source.desensitize(matcher.group())));
        }
        return arrayList;
    }

    @Override
    public int getPriority() {
        // Below CardNumberRule (500) and above LowPriorityRule (50).
        return 200;
    }
}
