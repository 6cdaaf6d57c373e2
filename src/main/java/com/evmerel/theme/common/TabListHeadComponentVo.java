/*
 * A component that groups child components in a mutable list that starts empty and is never null.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class TabListHeadComponentVo extends ComponentVo {

    private ArrayList<ComponentVo> components = new ArrayList<ComponentVo>();

    public void addComponentVo(ComponentVo componentVo) {
        components.add(componentVo);
    }

    public void clear() {
        components.clear();
    }

    public void clearComponent(ComponentVo componentVo) {
        // Removes only the first element equal to the argument by equals, and does nothing if it
        // is absent.
        components.remove(componentVo);
    }

    public ArrayList<ComponentVo> getComponents() {
        return components;
    }

}
