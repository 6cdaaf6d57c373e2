// Stands in for the video editor SDK's EffectResourceLoader: gives an effect its textures and files.
package com.vivo.videoeditorsdk.theme;

public interface EffectResourceLoader extends TextureLoader {
    byte[] loadBufferFromFile(String fileName);
}
