/*
 * Decodes the image through the presenter only when permission was granted; otherwise it does
 * nothing.
 */
package com.evmerel.theme.crop

/**
 * 授权成功回调
 */
fun MediaCropActivity.onGoGalleryPermissionGrant(isGrant: Boolean) {
    if (isGrant) {
        mMediaCropPresenter?.decodeImage()
    }
}
