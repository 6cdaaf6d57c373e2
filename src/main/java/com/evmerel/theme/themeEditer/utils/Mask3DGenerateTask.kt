package com.evmerel.theme.themeEditer.utils

import android.content.Context
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.effectengine.daltetra.AIMesh3dApi
import java.lang.ref.WeakReference

/**
 * Runs once the user has accepted the agreement: shows the 3D progress dialog and has the cloud
 * build the 3D mesh of the wallpaper at wallpaperPath from its subject mask. The progress and the
 * result come back through [MeshGenerateCallback]; enableCloudMesh also lets the cloud answer from
 * a mesh it made before, as the cache check does.
 */
class Mask3DGenerateTask(
    private val activityContext: WeakReference<Context>,
    private val wallpaperPath: String?,
    private val enableCloudMesh: Boolean
) : () -> Unit {
    override fun invoke() {
        val context = activityContext.get() ?: ThemeApp.getInstance()
        ThemeUtils.runOnUiThread { WallpaperBridge.showOpen3DProgressDialog(activityContext.get()) }
        AIMesh3dApi.getInstance().startGenerateMesh3D(
            AIMeshRequestFactory.INSTANCE.commonRequestHeaders,
            AIMeshRequestFactory.INSTANCE.commonRequestParams,
            context,
            wallpaperPath.orEmpty(),
            EditThemeFileUtils2.getMaskFilePath(),
            // The mesh covers the wallpaper as it is, with no extension beyond its edges.
            1.0f,
            enableCloudMesh,
            MeshGenerateCallback(activityContext)
        )
    }
}
