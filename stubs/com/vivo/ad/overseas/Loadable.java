package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.Loadable of the vendor SDK, which the build lacks.
public interface Loadable {
    void load();
    void pause();
    void resume();
}
