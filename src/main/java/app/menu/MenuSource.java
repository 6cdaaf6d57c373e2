/*
 * Supplies a menu list; the element type of the returned List is left raw.
 */
package app.menu;

import java.util.List;

public interface MenuSource {
    /**
     * 获取菜单列表
     */
    List getMenuList();
}
