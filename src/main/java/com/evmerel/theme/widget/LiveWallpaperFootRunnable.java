package com.evmerel.theme.widget;

/**
 * Holds code, path, name and count for a later run on the foot view. Index 0 applies the
 * two-button layout and ends the progress; other indexes do nothing.
 */
public final class LiveWallpaperFootRunnable implements Runnable {
    public final int code;
    public final int count;
    public final int index;
    public final String name;
    public final String path;
    public final LiveWallpaperFootView view;

    /**
     * The argument order differs from the field order. The two Strings, path and name, can be
     * swapped without a compile error.
     */
    public LiveWallpaperFootRunnable(
            LiveWallpaperFootView view, int code, String path, String name, int count, int index) {
        super();
        this.index = index;
        this.view = view;
        this.code = code;
        this.path = path;
        this.name = name;
        this.count = count;
    }

    @Override
    public final void run() {
        int index = this.index;
        String path = this.path;
        int code = this.code;
        LiveWallpaperFootView view = this.view;
        int count = this.count;
        String name = this.name;
        switch (index) {
            case 0: {
                LiveWallpaperFootView.applyTwoBottomButtonLayoutAndEndProgress(view, code, path, name, count);
                return;
            }
        }
    }
}
