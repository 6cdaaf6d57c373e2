/*
 * Picks the crop implementation for the current activity and device. The activity constructor
 * builds only an adapter: a fold adapter on foldable devices and the normal one otherwise. The
 * other constructor builds only a presenter, so each getter returns null for the object its
 * constructor did not set.
 */
package app.imagecrop;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;

import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.crop.MediaCropActivity;
import com.evmerel.theme.crop.presenter.BaseCropPresenter;
import com.evmerel.theme.crop.presenter.ImageCropFoldPresenter;
import com.evmerel.theme.crop.presenter.ImageCropNormalPresenter;
import com.evmerel.theme.crop.presenter.ImageCropPadPresenter;
import com.evmerel.theme.crop.presenter.MediaCropPresenter;
import com.evmerel.theme.crop.presenter.VideoCropPresenter;
import com.evmerel.theme.utils.DeviceInfo;

import java.lang.ref.WeakReference;

// 裁剪界面创建工程类
public final class CropViewFactory {
    public CropAdapter adapter;
    public BaseCropPresenter presenter;

    public CropViewFactory(ImageCropActivity activity) {
        if (CommonUtils2.getInstance().isFold()) {
            adapter = new CropFoldAdapter(new WeakReference<>(activity));
        } else {
            adapter = new ImageCropNormalAdapter(new WeakReference<>(activity));
        }
    }

    public CropViewFactory(Activity activity, boolean isVideo) {
        // The order of checks matters: a MediaCropActivity gets the media presenter even for
        // video, video wins over device type, and fold is checked before pad, so a device
        // reporting both gets the fold presenter.
        if (activity instanceof MediaCropActivity) {
            presenter = new MediaCropPresenter(new WeakReference<>(activity));
        } else if (isVideo) {
            presenter = new VideoCropPresenter(new WeakReference<>(activity));
        } else if (CommonUtils2.getInstance().isFold()) {
            presenter = new ImageCropFoldPresenter(new WeakReference<>(activity));
        } else if (CommonUtils2.getInstance().isPad()) {
            presenter = new ImageCropPadPresenter(new WeakReference<>(activity));
        } else {
            presenter = new ImageCropNormalPresenter(new WeakReference<>(activity));
        }
    }


    public BaseCropPresenter getPresenter() {
        return presenter;
    }

    public CropAdapter getAdapter() {
        return adapter;
    }
}
