package com.evmerel.theme.splash;

import androidx.fragment.app.Fragment;

/**
 * 处理返回事件的Fragment
 */
public abstract class BackHandlingFragment extends Fragment {

    /**
     * Fragment收到回退事件需要处理的回调
     *
     * @return true表示回退事件在该Fragment处理完成
     */
    public abstract boolean onBackPressed();
}
