// Stands in for the video editor SDK's TextureLoader: finds a GL texture by its name.
package com.vivo.videoeditorsdk.theme;

public interface TextureLoader {
    int getTextureByName(String name);
}
