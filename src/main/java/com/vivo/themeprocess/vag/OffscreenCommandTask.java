/*
 * Runnable that runs one command on an offscreen render, chosen by opType: 0 prepares the player,
 * 1 dumps the suck image into the render's mSuckBmp, and any other value releases every loaded
 * VAGFile and then the player.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.vag.layer.VAGFile;

import java.util.Map;

public final class OffscreenCommandTask implements Runnable {

    //消息类型:0-prepare,1-dump需要保存的吸色图,其他-释放资源
    public final int opType;
    public final VAGOffscreenRender offscreenRender;

    public OffscreenCommandTask(VAGOffscreenRender offscreenRender, int opType) {
        this.opType = opType;
        this.offscreenRender = offscreenRender;
    }

    @Override
    public final void run() {
        switch (opType) {
            case 0 -> this.offscreenRender.mPlayer.nativePrepare();
            case 1 -> this.offscreenRender.mPlayer.nativeDumpSuckImg(this.offscreenRender.mSuckBmp);
            default -> {
                for (Map.Entry<?, VAGFile> entry : offscreenRender.mMapFiles.entrySet()) {
                    VAGFile file = entry.getValue();
                    file.release();
                }
                // Clearing the map after releasing each file means a second release command finds
                // nothing to iterate.
                offscreenRender.mMapFiles.clear();

                // 如果播放器存在，则释放播放器
                if (null != offscreenRender.mPlayer) {
                    offscreenRender.mPlayer.nativeRelease();
                    // Nulling the player lets the null check above skip it on any later release
                    // command.
                    offscreenRender.mPlayer = null;
                }
            }
        }
    }
}
