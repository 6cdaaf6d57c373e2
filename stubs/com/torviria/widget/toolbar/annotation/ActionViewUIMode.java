// Stands in for the UI library's ActionViewUIMode (vendor code that no registry serves): where a toolbar
// action view shows, as bit flags.
package com.torviria.widget.toolbar.annotation;

public @interface ActionViewUIMode {

    /** Tests of the mode flags. */
    final class Mode {
        public static final int SHOW_IN_VTOOLBAR = 1;
        public static final int SHOW_IN_MENU_GROUP = 2;
        public static final int WIDTH_ADAPTER = 4;

        private Mode() {
        }

        public static boolean showInVToolbar(int mode) {
            return (mode & SHOW_IN_VTOOLBAR) != 0;
        }

        public static boolean showInMenuGroup(int mode) {
            return (mode & SHOW_IN_MENU_GROUP) != 0;
        }

        public static boolean actionViewWidthAdapter(int mode) {
            return (mode & WIDTH_ADAPTER) != 0;
        }
    }
}
