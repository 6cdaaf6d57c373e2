package app.render4

/** A GL texture view that plays the wave animation over the lifted cutouts when asked. */
interface TextureSurfaceListener {
    fun startWaveAnimation()
}
