/*
 * Passes an image click from the wallpaper aggregation adapter to its item click listener, adding
 * the adapter position captured at construction.
 */
package com.evmerel.theme.adapter;

public final class ImageViewClickListener implements ItemClickListener2 {
    public final int mode;
    public final com.evmerel.theme.adapter.WallpaperAggregationAdapter adapter;
    public final int position;

    public ImageViewClickListener(com.evmerel.theme.adapter.WallpaperAggregationAdapter adapter, int position, int i) {
        this.mode = i;
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public final void onImageClick(int i, java.util.List list) {
        int mode = this.mode;
        // Both branches are identical, so mode 0 and any other value forward the same call.
        switch (mode) {
            case 0 -> {
                ItemClickListener listener = adapter.onItemClickListener;
                // The listener is read at click time. A null listener drops the click, and one
                // that is not an EditWallpaperAdapterListener raises ClassCastException.
                if (listener != null) {
                    ((com.evmerel.theme.fragment.EditWallpaperAdapterListener) listener).onImageViewClick(position, i, list);
                }
                return;
            }
            default -> {
                ItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    ((com.evmerel.theme.fragment.EditWallpaperAdapterListener) listener).onImageViewClick(position, i, list);
                }
                return;
            }
        }
    }
}
