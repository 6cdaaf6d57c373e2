/*
 * Maps integer ids to template objects and template providers. getGlobalTemplate turns a global
 * template id into a template instance, and getTempleFactory chooses a provider from a category, a
 * subtype and the same global ids 100, 101 and 102. Both build a new object on each matching call
 * and keep no state of their own.
 */
package app.template;

import app.template.provider.BaseTemplateProvider;
import app.template.provider.Template1002Provider;
import app.template.provider.Template1003Provider;
import template.variants.BaseTemplate;
import template.variants.ExtendedTemplateA;
import template.variants.ExtendedTemplateB;

public final class TemplateFactory {
    public static final TemplateFactory INSTANCE = new TemplateFactory();

    /**
     * Ids other than 101 and 102, 100 among them, give a BaseTemplate, so the result is never
     * null; isFlag goes to the constructor unchanged.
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
    // Each category takes the provider of its global template: 100 the base one, 101 the 1002 one, 102 the 1003 one.
    public final TemplateProvider getTempleFactory(int category, int subType, int globalTemplateId) {
        // Category 109 accepts subtypes 1 to 3 under each of the three global ids; for example
        // (109, 2, 102) gives a Template1003Provider.
        if (category == 109) {
            switch (globalTemplateId) {
                case 100:
                    if (subType == 1) {
                        return new BaseTemplateProvider();
                    }
                    if (subType == 2) {
                        return new BaseTemplateProvider();
                    }
                    if (subType == 3) {
                        return new BaseTemplateProvider();
                    }
                    // Breaking out lands on the return null after the switch, so (109, 4, 100)
                    // gives null, as does an unknown global id.
                    break;
                case 101:
                    if (subType == 1) {
                        return new Template1002Provider();
                    }
                    if (subType == 2) {
                        return new Template1002Provider();
                    }
                    if (subType == 3) {
                        return new Template1002Provider();
                    }
                    break;
                case 102:
                    if (subType == 1) {
                        return new Template1003Provider();
                    }
                    if (subType == 2) {
                        return new Template1003Provider();
                    }
                    if (subType == 3) {
                        return new Template1003Provider();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
        // Category 110 ignores the subtype and the global id and always yields a
        // BaseTemplateProvider.
        if (category == 110) {
            return new BaseTemplateProvider();
        }
        // Category 113 accepts subtypes 1 and 3 under all three global ids, and subtype 2 under
        // none of them.
        if (category == 113) {
            switch (globalTemplateId) {
                case 100:
                    // Subtype 4 is accepted only under global id 100, so (113, 4, 101) returns
                    // null.
                    if (subType == 1 || subType == 4) {
                        return new BaseTemplateProvider();
                    }
                    if (subType == 3) {
                        return new BaseTemplateProvider();
                    }
                    break;
                case 101:
                    if (subType == 1) {
                        return new Template1002Provider();
                    }
                    if (subType == 3) {
                        return new Template1002Provider();
                    }
                    break;
                case 102:
                    if (subType == 1) {
                        return new Template1003Provider();
                    }
                    if (subType == 3) {
                        return new Template1003Provider();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
        // Category 114 ignores the global id; subtypes 1 to 5 give a BaseTemplateProvider and any
        // other subtype falls through to null.
        if (category == 114) {
            if (subType == 1) {
                return new BaseTemplateProvider();
            }
            if (subType == 2) {
                return new BaseTemplateProvider();
            }
            if (subType == 3) {
                return new BaseTemplateProvider();
            }
            if (subType == 4) {
                return new BaseTemplateProvider();
            }
            if (subType == 5) {
                return new BaseTemplateProvider();
            }
        }
        // Reached for any category other than 109, 110, 113 and 114, and by 114 with an unmatched
        // subtype.
        return null;
    }
}
