/*
 * Combines frames from the shared Camera instance with its connected input ports, handing the work
 * to a MovieInputProcessor and a MovieOutputProcessor through posted messages. changeKVSetContent
 * key 4 attaches input ports, and the port with track type 0 supplies the base port and basic
 * metadata that portReady and setup rely on. At status 3, setup starts the camera, derives the
 * output port from the base port's config, sends both processors message 101 with shared
 * resources, and queues a 4116 message. Incoming messages are routed to one or both processors
 * with the current refresh type under key 505. freeData answers each freed frame with a 4137
 * command.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.media.MediaFormat;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.Camera;
import com.vivo.videoeditorsdk.element.processor.BaseInputProcessor;
import com.vivo.videoeditorsdk.element.processor.BaseOutputProcessor;
import com.vivo.videoeditorsdk.element.processor.movie.MovieInputProcessor;
import com.vivo.videoeditorsdk.element.processor.movie.MovieOutputProcessor;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

public class MovieCameraEffect extends Element implements MediaData.MediaDataProvider {
    private DataPort mBasePort;
    private MovieMetaDataStream mBasicMeta;
    private Camera mCamera;
    private BaseInputProcessor mInputProcessor;
    private BaseOutputProcessor mOutputProcessor;
    private DataPort mOutPort;
    /**
     * Set to 0 by setup and 4116, to 1 by 4149, and to 2 by 4110. When non-zero, freeData reports
     * timestamp -1.
     */
    private int mRefreshType = 0;
    private EGLHolder mShareHolder;

    /**
     * Config VE.paramIo(0, 58) is set to flags 0 and 1, while VE.paramIo(1, 58) gets only flag 0.
     */
    public MovieCameraEffect(int usage) {
        super(VE.GetId(), "movie_v23", 6, usage, 1);
        this.mDomain = 6;
        this.mConfig.set(VE.paramIo(0, 58), VE.flagMake(0) | VE.flagMake(1));
        this.mConfig.set(VE.paramIo(1, 58), VE.flagMake(0));
        this.mConfig.setFilter(this);
        this.mInputProcessor = new MovieInputProcessor(this.mName, this);
        this.mOutputProcessor = new MovieOutputProcessor(this.mName, this);
    }

    @Override
    public int onRelease() {
        Logger.i(this.mName, "onRelease");
        // Each processor is sent message 102 before its reference is cleared, so the release
        // message still reaches the live object.
        if (this.mInputProcessor != null) {
            new Message(102, this.mInputProcessor).post();
            this.mInputProcessor = null;
        }
        if (this.mOutputProcessor != null) {
            new Message(102, this.mOutputProcessor).post();
            this.mOutputProcessor = null;
        }
        this.mShareHolder = null;
        super.onRelease();
        return 0;
    }

    @Override
    public int finalRelease() {
        int ret = super.finalRelease();
        // mCamera is assigned only in setup; the handler is detached after the base release.
        this.mCamera.setDataHandler(null);
        return ret;
    }

    /**
     * Output readiness means only that setup has created mOutPort. Input readiness needs the basic
     * metadata plus a port count that fits it: version 2 with 3 ports, full beauty or portrait
     * version 5 or higher with 1 port, version 3 with 3 ports, or version 1 with at least 2. For
     * example, version 1 with 1 port and no full beauty returns false.
     */
    @Override
    public boolean portReady(int direction) {
        if (direction == 1) {
            return this.mOutPort != null;
        } else {
            boolean z = false;
            if (Logger.getIsDebug()) {
                String str = this.mName;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("mInPorts.size ");
                stringBuilder.append(this.mInPorts == null ? null : Integer.valueOf(this.mInPorts.size()));
                stringBuilder.append(" mBasicMetaStream ");
                stringBuilder.append(this.mBasicMeta);
                Logger.d(str, stringBuilder.toString());
            }
            int count = 0;
            if (this.mInPorts != null) {
                count = this.mInPorts.size();
            }
            if (this.mBasicMeta == null) {
                return false;
            }
            if ((this.mBasicMeta.getProgramVersion() == 2 && count == 3) || ((this.mBasicMeta.isFullBeauty() || this.mBasicMeta.getMoviePortraitVersion() >= 5) && count == 1)) {
                z = true;
            } else if (this.mBasicMeta.getProgramVersion() == 3 && count == 3) {
                z = true;
            } else if (this.mBasicMeta.getProgramVersion() != 1 || count < 2) {
                return false;
            } else {
                z = true;
            }
            return z;
        }
    }

    @Override
    public int onTransformStatus(int lastStatus, KVSet param) {
        if (lastStatus != 3) {
            return 0;
        }
        return setup();
    }

    @Override
    public int onMessageReceived(Message msg) {
        int ret = 0;
        int what = msg.what();
        KVSet contentKV = msg.peekContent();
        // A missing content is replaced by an empty KVSet, so key 505 can always be set and
        // processors always receive a KVSet.
        if (contentKV == null) {
            contentKV = new KVSet();
        }
        if (what == 103) {
            long id = contentKV.get(503, Long.valueOf(0)).longValue();
            notifyTrackInfo(id, contentKV.get(504, Integer.valueOf(0)).intValue());
        } else if (what == 4116 || what == 4117) {
            // 4116 resets the refresh type and goes to the input processor as well; 4117 reaches
            // only the output processor.
            if (what == 4116) {
                this.mRefreshType = 0;
                contentKV.set(505, Integer.valueOf(0));
                new Message(what, this.mInputProcessor, contentKV).post();
            }
            if (Logger.getIsDebug()) {
                Logger.d(this.mName, "receive message: " + what + " availableDataCount " + this.mCamera.availableDataCount() + " writableCount " + this.mOutPort.writableCount());
            }
            new Message(what, this.mOutputProcessor, contentKV).post();
        } else if (what == 4133 || what == 4115 || what == 4137 || what == 4160 || what == 4149 || what == 4110) {
            // 4149 and 4110 update the refresh type before key 505 is written, so processors see
            // the new value.
            if (what == 4149) {
                this.mRefreshType = 1;
            } else if (what == 4110) {
                this.mRefreshType = 2;
            }
            contentKV.set(505, Integer.valueOf(this.mRefreshType));
            // 4137 also goes to the output processor with flag 1. Every message in this group
            // reaches the input processor with the original sender kept, and 4149 and 4110 use
            // postAndWaitDone instead of post.
            if (what == 4137) {
                Message msg2 = new Message(what, this.mOutputProcessor, contentKV);
                msg2.enableFlag(1);
                msg2.post();
            }
            Message inputMsg = new Message(what, this.mInputProcessor, contentKV);
            inputMsg.setSender(msg.sender());
            if (what == 4149 || what == 4110) {
                inputMsg.postAndWaitDone();
            } else {
                inputMsg.post();
            }
        } else {
            ret = super.onMessageReceived(msg);
        }
        return ret;
    }

    /**
     * Returns -1, changing nothing, when no camera instance exists. mBasePort must already be
     * attached, since its config seeds the output port with key 22 set to 1074790400, the ioType
     * that ElementManager requires before choosing this class.
     */
    private int setup() {
        Logger.i(this.mName, "setup");
        this.mCamera = Camera.getCameraInstance();
        if (this.mCamera == null) {
            Logger.e(this.mName, "getCameraInstance fail");
            return -1;
        }
        this.mCamera.setDataHandler(this);
        this.mCamera.start();
        this.mRefreshType = 0;
        KVSet dstCfg = new KVSet();
        dstCfg.extend(this.mBasePort.config());
        dstCfg.set(22, Integer.valueOf(1074790400));
        this.mOutPort = new DataPort(dstCfg, 0);
        this.mOutPort.setTimeUnit(0, 1000000L);
        this.mOutPort.setOwner(this);
        // A positive debug cache size replaces the default of 2.
        int cacheSize = VideoEditorConfig.getDebugMovieEffectOutPortCacheSize();
        if (cacheSize > 0) {
            this.mOutPort.setMaxCatchCount(cacheSize);
        } else {
            this.mOutPort.setMaxCatchCount(2);
        }
        this.mOutPort.setAutoNotifyWriteable(true, true);
        this.mOutPorts.add(this.mOutPort);
        this.mOutPort.setStatus(4);
        this.mOutPort.enableLog(1, true);
        this.mOutPort.enableLog(0, true);
        this.mOutPort.connect(0, this);
        // Both processors receive the same set: camera, output port, base MediaFormat from key 23,
        // the EGLHolder from key 114 (null if never set), and both processors.
        KVSet dstParam = new KVSet();
        dstParam.set(500, this.mCamera);
        dstParam.set(501, this.mOutPort);
        dstParam.set(502, (MediaFormat) this.mBasePort.config().get(23));
        dstParam.set(516, this.mShareHolder);
        dstParam.set(518, this.mInputProcessor);
        dstParam.set(519, this.mOutputProcessor);
        new Message(101, this.mInputProcessor, dstParam).post();
        new Message(101, this.mOutputProcessor, dstParam).post();
        // Observers get the output port through 4107 before the 4116 message is queued to this
        // element with flag 4.
        this.mObserverPool.notify(this, 4107, new KVSet().set(5, this.mOutPort));
        Message msgStart = new Message(4116);
        msgStart.setSender(this);
        msgStart.enableFlag(4);
        asyncCommand(msgStart);
        return 0;
    }

    /**
     * Broadcasts 4156 with flag 17, carrying the id under key 12 and the track type under key 3.
     */
    private void notifyTrackInfo(long id, int trackType) {
        KVSet content = new KVSet();
        content.set(12, Long.valueOf(id));
        content.set(3, Integer.valueOf(trackType));
        Message message = new Message(4156);
        message.enableFlag(17);
        message.setContent(content);
        broadcast(message);
    }

    @Override
    public int changeKVSetContent(KVSet param, int key, Object value) {
        int ret = 0;
        switch (key) {
            case 4:
                DataPort port = (DataPort) value;
                KVSet props = port.config();
                // A port already in mInPorts falls to break and returns 0 untouched. A new port
                // must carry a KVSet under VE.paramIo(1, 6), and for track type 0 it must also
                // hold a MovieManager under 84.
                if (!this.mInPorts.contains(port)) {
                    KVSet meatInfo = (KVSet) props.get(VE.paramIo(1, 6));
                    int trackType = meatInfo.get(83, Integer.valueOf(0)).intValue();
                    // Input formats from all attached ports accumulate by bitwise OR.
                    this.mInFormat |= props.get(22, Integer.valueOf(0)).intValue();
                    Logger.i(this.mName, "trackType " + trackType + " port " + port);
                    if (trackType == 0) {
                        this.mBasePort = port;
                        MovieManager mm = (MovieManager) meatInfo.get(84);
                        this.mBasicMeta = mm.getBasicStream();
                    }
                    // Both processors learn of the port through message 100 before it is connected
                    // for reading.
                    new Message(100, this.mInputProcessor, new KVSet().set(4, port)).post();
                    new Message(100, this.mOutputProcessor, new KVSet().set(4, port)).post();
                    LogUtils.logInfoValue(" connect port : ", trackType, this.mName);
                    this.mInPorts.add(port);
                    port.setTimeUnit(1, 1000000L);
                    port.setAutoNotifyReadable(true, true);
                    port.connect(1, this);
                    return 0;
                }
                break;
            case 114:
                this.mShareHolder = (EGLHolder) value;
                break;
            default:
                ret = super.changeKVSetContent(param, key, value);
                break;
        }
        return ret;
    }

    /**
     * Nothing happens on use; all reporting is done in freeData.
     */
    @Override
    public void useData(DataPort port, MediaData data) {
    }

    @Override
    public void freeData(DataPort port, MediaData data) {
        Logger.i(this.mName, "freeData " + data.mTimestamp);
        KVSet message = new KVSet();
        // Key 12 is -1 during a refresh. Otherwise it is the origin pts, or for a timestamp of 0
        // or more with mOriginPts 0, the timestamp converted by the port. A negative timestamp is
        // passed unchanged.
        if (this.mRefreshType != 0) {
            message.set(12, Long.valueOf(-1));
        } else if (data.mTimestamp >= 0) {
            long srcPts = data.mOriginPts;
            if (data.mOriginPts == 0) {
                srcPts = port.convertTimeStamp(0, data.mTimestamp);
            }
            message.set(12, Long.valueOf(srcPts));
        } else {
            message.set(12, Long.valueOf(data.mTimestamp));
        }
        // Frames provided by this element add track type, flags and id. Both paths send 4137
        // through asyncCommand.
        if (data.mProvider == this) {
            message.set(83, data.mTrackType);
            message.set(103, data.mFlags);
            message.set(76, data.mId);
            asyncCommand(4137, message);
            return;
        }
        asyncCommand(4137, message);
    }
}
