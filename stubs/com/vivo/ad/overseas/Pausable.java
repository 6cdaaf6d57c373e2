package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.Pausable of the vendor SDK, which the build lacks.
public interface Pausable {
    default void pause() {}
    default void resume() {}
}
