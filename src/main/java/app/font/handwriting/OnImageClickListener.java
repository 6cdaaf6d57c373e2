/*
 * Callback from MakeFontItemViewHolder; clearIcon is true for the delete button and false for the
 * preview.
 */
package app.font.handwriting;

import handwriting.HandWritingInfo;

/**
 * 点击删除或者点击整个view的回调
 */
public interface OnImageClickListener {
    void onImageClick(int position, int status, boolean hasNetError,HandWritingInfo handWriting,boolean clearIcon);
}
