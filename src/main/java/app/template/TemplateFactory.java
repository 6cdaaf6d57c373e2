package app.template;

import app.template.category109.subtype1.Category109Subtype1BaseProvider;
import app.template.category109.subtype1.Category109Subtype1ExtendedAProvider;
import app.template.category109.subtype1.Category109Subtype1ExtendedBProvider;
import app.template.category109.subtype2.Category109Subtype2BaseProvider;
import app.template.category109.subtype2.Category109Subtype2ExtendedAProvider;
import app.template.category109.subtype2.Category109Subtype2ExtendedBProvider;
import app.template.category109.subtype3.Category109Subtype3BaseProvider;
import app.template.category109.subtype3.Category109Subtype3ExtendedAProvider;
import app.template.category109.subtype3.Category109Subtype3ExtendedBProvider;
import app.template.category110.Category110Provider;
import app.template.category113.subtype1.Category113Subtype1BaseProvider;
import app.template.category113.subtype1.Category113Subtype1ExtendedAProvider;
import app.template.category113.subtype1.Category113Subtype1ExtendedBProvider;
import app.template.category113.subtype3.Category113Subtype3BaseProvider;
import app.template.category113.subtype3.Category113Subtype3ExtendedAProvider;
import app.template.category113.subtype3.Category113Subtype3ExtendedBProvider;
import app.template.category114.subtype1.Category114Subtype1Provider;
import app.template.category114.subtype2.Category114Subtype2Provider;
import app.template.category114.subtype3.Category114Subtype3Provider;
import app.template.category114.subtype4.Category114Subtype4Provider;
import app.template.category114.subtype5.Category114Subtype5Provider;
import template.variants.BaseTemplate;
import template.variants.ExtendedTemplateA;
import template.variants.ExtendedTemplateB;

/**
 * Maps template ids and category and subtype combinations to template and provider objects. Each
 * call creates a new instance.
 */
public final class TemplateFactory {
    public static final TemplateFactory INSTANCE = new TemplateFactory();

    /**
     * Ids other than 101 and 102, including 100, fall back to BaseTemplate, so this never returns
     * null.
     */
    public final BaseTemplate getGlobalTemplate(int templateId, boolean isFlag) {
        switch (templateId) {
            case 100:
                return new BaseTemplate(isFlag);
            case 101:
                return new ExtendedTemplateA(isFlag);
            case 102:
                return new ExtendedTemplateB(isFlag);
            default:
                return new BaseTemplate(isFlag);
        }
    }

    // Picks the provider by category, subtype and global template id; null when no combination matches.
    public final TemplateProvider getTempleFactory(int category, int subType, int globalTemplateId) {
        // Category 109 needs a global id from 100 to 102 and a subtype from 1 to 3. Any other
        // combination returns null.
        if (category == 109) {
            switch (globalTemplateId) {
                case 100:
                    if (subType == 1) {
                        return new Category109Subtype1BaseProvider();
                    }
                    if (subType == 2) {
                        return new Category109Subtype2BaseProvider();
                    }
                    if (subType == 3) {
                        return new Category109Subtype3BaseProvider();
                    }
                    // break leaves the switch for the null return below. It never reaches the
                    // checks for other categories.
                    break;
                case 101:
                    if (subType == 1) {
                        return new Category109Subtype1ExtendedAProvider();
                    }
                    if (subType == 2) {
                        return new Category109Subtype2ExtendedAProvider();
                    }
                    if (subType == 3) {
                        return new Category109Subtype3ExtendedAProvider();
                    }
                    break;
                case 102:
                    if (subType == 1) {
                        return new Category109Subtype1ExtendedBProvider();
                    }
                    if (subType == 2) {
                        return new Category109Subtype2ExtendedBProvider();
                    }
                    if (subType == 3) {
                        return new Category109Subtype3ExtendedBProvider();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
        // Category 110 ignores both the subtype and the global template id.
        if (category == 110) {
            return new Category110Provider();
        }
        if (category == 113) {
            // Category 113 has no provider for subtype 2 under any global id.
            switch (globalTemplateId) {
                case 100:
                    // Subtype 4 shares the subtype 1 provider only for global id 100. For 101 and
                    // 102 it gets null.
                    if (subType == 1 || subType == 4) {
                        return new Category113Subtype1BaseProvider();
                    }
                    if (subType == 3) {
                        return new Category113Subtype3BaseProvider();
                    }
                    break;
                case 101:
                    if (subType == 1) {
                        return new Category113Subtype1ExtendedAProvider();
                    }
                    if (subType == 3) {
                        return new Category113Subtype3ExtendedAProvider();
                    }
                    break;
                case 102:
                    if (subType == 1) {
                        return new Category113Subtype1ExtendedBProvider();
                    }
                    if (subType == 3) {
                        return new Category113Subtype3ExtendedBProvider();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
        // Category 114 ignores the global template id. Subtypes outside 1 to 5 fall through to the
        // null below.
        if (category == 114) {
            if (subType == 1) {
                return new Category114Subtype1Provider();
            }
            if (subType == 2) {
                return new Category114Subtype2Provider();
            }
            if (subType == 3) {
                return new Category114Subtype3Provider();
            }
            if (subType == 4) {
                return new Category114Subtype4Provider();
            }
            if (subType == 5) {
                return new Category114Subtype5Provider();
            }
        }
        // Unknown categories and unmatched subtypes end here, so callers must handle a null
        // provider.
        return null;
    }
}
