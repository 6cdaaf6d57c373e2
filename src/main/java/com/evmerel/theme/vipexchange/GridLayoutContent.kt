package com.evmerel.theme.vipexchange

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import app.grid.GridSpec
import com.evmerel.theme.vipexchange.ui.VipExchangeScreen
import grid.LocalGridLayout

/**
 * Body of the exchange page: provides the grid to the screen. Back closes the page; a successful
 * exchange runs onExchangeSuccess.
 */
@Composable
fun GridLayoutContent(gridLayout: GridSpec?, onExchangeSuccess: () -> Unit) {
    val activity = LocalContext.current as? Activity
    CompositionLocalProvider(LocalGridLayout provides gridLayout) {
        VipExchangeScreen(
            onBackClick = { activity?.finish() },
            onExchangeSuccess = onExchangeSuccess
        )
    }
}
