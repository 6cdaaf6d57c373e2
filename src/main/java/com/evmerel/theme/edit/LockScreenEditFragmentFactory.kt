package com.evmerel.theme.edit

import android.os.Bundle

class LockScreenEditFragmentFactory {
    /**
     * Arguments are stored under these keys. resId may be null.
     */
    fun getInstance(pageId: Int, resId: String?): LockScreenEditFragment {
        val lockScreenEditFragment = LockScreenEditFragment()
        val bundle = Bundle()
        bundle.putInt("arg_current_page_id", pageId)
        bundle.putString("arg_resId", resId)
        lockScreenEditFragment.arguments = bundle
        return lockScreenEditFragment
    }
}
