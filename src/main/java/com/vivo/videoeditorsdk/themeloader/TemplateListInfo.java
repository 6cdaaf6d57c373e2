/*
 * Holds one template list read from a theme's configuration, with its default settings and three
 * ordered lists of template items: intro, loop and outro. setEffectPackage stores the package and
 * pushes it down to every item in whichever lists are present, so call it after the lists are
 * filled. getTemplate maps an image position to a template: the last images take outro items, the
 * first take intro items, and every image in between cycles through the loop items.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.vivo.videoeditorsdk.theme.Template;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置文件中的list属性,后面可以追加参数
 */
public class TemplateListInfo {
    public static String TAG = "TemplateList";
    public String template_name;
    public String template_desc;
    public int   template_default_image_duration;
    public String template_mode;

    public String template_default_lut;
    public String template_bgm;
    public String template_default_effect;
    public String template_default_effect_scale;

    public int  template_min_duration;


    /**
     *  list-version
     */
    public String template_version;
    /**
     * Intro, loop and outro items come from the configuration; outro may be absent, and every
     * method here checks it for null before use.
     */
    public List<TemplateItem> template_intro;
    public List<TemplateItem> template_loop;
    public List<TemplateItem> template_outro;
    public String iconPath;
    public String mID;
    public EffectPackage mEffectPackage;

    /**
     * A list that is null is skipped, so a template without an outro still gets the package set on
     * its other items.
     */
    public void setEffectPackage(EffectPackage effectPackage) {
        this.mEffectPackage = effectPackage;
        if (template_intro != null)
            for (TemplateItem item : template_intro) {item.setEffectPackage(mEffectPackage);}
        if (template_loop != null)
            for(TemplateItem item : template_loop) {item.setEffectPackage(mEffectPackage); }
        if (template_outro != null)
            for(TemplateItem item : template_outro) {item.setEffectPackage(mEffectPackage); }
    }

    public TemplateListInfo() {
    }


    /**
     * Returns a fresh list, so changing the result leaves template_intro untouched; unlike
     * getOuttroTemplates there is no null check, so template_intro must be set.
     */
    public List<Template> getIntroTemplates(){
        ArrayList<Template> arrayList = new ArrayList<>();
        for (TemplateItem templateItem : template_intro) {
            arrayList.add(templateItem);
        }
        return arrayList;
    }

    public List<Template> getLoopTemplates(){
        ArrayList<Template> arrayList = new ArrayList<>();
        for (TemplateItem templateItem : template_loop) {
            arrayList.add(templateItem);
        }
        return arrayList;
    }


    /**
     * Returns an empty list rather than null when no outro is configured.
     */
    public List<Template> getOuttroTemplates(){
        ArrayList<Template> arrayList = new ArrayList<>();
        if (template_outro != null) {
            for (TemplateItem templateItem : template_outro) {
                arrayList.add(templateItem);
            }
        }
        return arrayList;
    }

    /**
     * Example with 1 intro, 2 loop and 2 outro items and totalImageCount 6: index 0 gives
     * intro[0]; indexes 1, 2 and 3 give loop[0], loop[1] and loop[0]; index 4 gives outro[1] and
     * index 5 gives outro[0]. Outro is counted back from the end, so the final image always takes
     * outro[0]. Null comes back only when the index is past the intro and the loop list is empty.
     */
    public Template getTemplate(int index, int totalImageCount) {

        if (template_outro!=null&&totalImageCount - index <= template_outro.size()) {  // 最后一张采用 outro的模板
            return template_outro.get(totalImageCount - index -1);
        }

        if (index < template_intro.size()) {
            return template_intro.get(index);
        } else if (template_loop.size() > 0) {
            // Subtracting the intro count makes the loop start at its first item right after the
            // intro, and the modulo wraps around for any number of images.
            int id = (index - template_intro.size()) % template_loop.size();
            return template_loop.get(id);
        }
        return null;
    }

    public Template getTemplateByTime(int time, int totalImageCount) {
        return null;
    }

    public int getDefaultImageDuration() { return template_default_image_duration; }

    public String getTemplatebgm() { return template_bgm; }



    public String getTemplateDefaultLUTID() { return template_default_lut; }
    public String getMode()
    {
        return template_mode;
    }

    public void setID(String id) {
        mID = id;
    }
    public String getID() {
        return mID;
    }
    public void setThumbnailImagePath(String iconPath) {
        this.iconPath = iconPath;
    }
    public String getThumbnailImagePath() { return iconPath; };

}
