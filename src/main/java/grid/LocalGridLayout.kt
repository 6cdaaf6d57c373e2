package grid

import androidx.compose.runtime.staticCompositionLocalOf
import app.grid.GridSpec

/**
 * The responsive grid of the screen being composed; null until the first responsive callback.
 */
val LocalGridLayout = staticCompositionLocalOf<GridSpec?> { null }
