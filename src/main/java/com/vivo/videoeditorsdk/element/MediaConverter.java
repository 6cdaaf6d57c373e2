/*
 * Runs a MediaPipeLine as this converter's single sub-element and relays its messages outward.
 * onTransformStatus calls setup when srcStatus is 3. setup builds a source KVSet from the input
 * path, merges this element's config into the pipeline config with defaults, registers this
 * element for messages 4130 and 4114, and returns the pipeline's changeStatus result. Statuses 2
 * and 8 later move the pipeline to 8. onMessageReceived passes pipeline messages 4114, 4135 and
 * 4144 on to this element's observers and redirects 4130.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.Logger;

public final class MediaConverter extends Element {
    /**
     * Null until setup runs, so onTransformStatus checks it before use.
     */
    private MediaPipeLine mPipeLine;

    public MediaConverter(int flag) {
        super(VE.GetId(), "converter", 24, flag, 0);
        Logger.i(this.mName, "sdk version:v4.3.5.0");
    }

    /**
     * The source KVSet carries the input path from VE.paramIo(0, 10), with key 22 set to
     * Integer.MIN_VALUE, and is placed under key 39 of the pipeline config. The output path from
     * VE.paramIo(1, 10) is only logged here.
     */
    private int setup() {
        this.mPipeLine = new MediaPipeLine(0);
        KVSet srcParam = new KVSet();
        String str = (String) this.mConfig.get(VE.paramIo(0, 10));
        String str2 = (String) this.mConfig.get(VE.paramIo(1, 10));
        LogUtils.logInfoText("Input:", str, this.mName);
        Logger.i(this.mName, "Output:" + str2);
        srcParam.set(22, Integer.valueOf(Integer.MIN_VALUE));
        srcParam.set(10, str);
        srcParam.set(90, Integer.valueOf(0));
        srcParam.setFrom(92, this.mConfig);
        srcParam.set(94, Long.valueOf(0));
        srcParam.set(93, Integer.valueOf(0));
        KVSet config = this.mPipeLine.config();
        // The pipeline config takes in this element's config through extend. Plain set calls then
        // override values, while setIfNull only fills keys the caller left empty, such as
        // VE.paramIo(1, 63) defaulting to 1000.
        config.extend(this.mConfig);
        config.set(39, srcParam);
        config.setIfNull(33, Long.valueOf(0));
        config.setIfNull(VE.paramIo(1, 63), Long.valueOf(1000));
        config.set(25, Float.valueOf(1.0f));
        if (config.contain(VE.paramDomainIo(6, 1, 6))) {
            config.setIfNull(24, Integer.valueOf(30));
            config.setIfNull(30, Integer.valueOf(0));
        }
        KVSet video = (KVSet) config.get(VE.paramDomainIo(6, 1, 6));
        if (video != null) {
            // A missing or negative VE.paramIo(1, 55) value reads as -1 and is replaced with
            // VE.paramDomainIoId(6, 1, 0, 55); audio below gets the same treatment with domain 5.
            if (video.get(VE.paramIo(1, 55), -1).intValue() < 0) {
                video.set(VE.paramIo(1, 55), VE.paramDomainIoId(6, 1, 0, 55));
            }
            config.setIfNull(24, Integer.valueOf(30));
            config.setIfNull(30, Integer.valueOf(0));
        }
        KVSet audio = (KVSet) config.get(VE.paramDomainIo(5, 1, 6));
        if (audio != null && audio.get(VE.paramIo(1, 55), -1).intValue() < 0) {
            audio.set(VE.paramIo(1, 55), VE.paramDomainIoId(5, 1, 0, 55));
        }
        config.set(VE.paramIo(1, 22), Integer.valueOf(Integer.MIN_VALUE));
        int usage = this.mPipeLine.usage();
        usage = VE.flagOn(usage, 0);
        usage = VE.flagOn(usage, 26);
        usage = VE.flagOn(usage, 15);
        // Observers and usage flags 0, 26 and 15 are set before changeStatus(4, 1), whose result
        // setup returns.
        this.mPipeLine.addObserver(new Message(4130, this));
        this.mPipeLine.addObserver(new Message(4114, this));
        this.mPipeLine.setUsage(usage);
        this.mPipeLine.setOwner(this);
        this.mSubElements.add(this.mPipeLine);
        this.mConfig.setFilter(this);
        return this.mPipeLine.changeStatus(4, 1);
    }

    @Override
    public int onTransformStatus(int srcStatus, KVSet param) {
        if (srcStatus != 3) {
            // An existing pipeline is moved to 8 only if it is not already there. Before setup,
            // mPipeLine is null and 0 is returned.
            if ((srcStatus == 2 || srcStatus == 8) && this.mPipeLine != null && this.mPipeLine.status() != 8) {
                return this.mPipeLine.changeStatus(8, 0);
            }
            return 0;
        } else {
            return setup();
        }
    }

    @Override
    public int onMessageReceived(Message message) {
        KVSet content;
        switch (message.what()) {
            case 4114:
                content = message.peekContent();
                this.mObserverPool.notify(this, 4114, content);
                return 0;
            case 4130:
                // If an observer takes the redirect, the sender becomes this element and -13 is
                // returned; otherwise 0 is returned.
                if (this.mObserverPool.redirect(message, 4130)) {
                    message.setSender(this);
                    return -13;
                }
                return 0;
            case 4135:
                content = message.peekContent();
                this.mObserverPool.notify(this, 4135, content);
                // Flag 16 is cleared for 4135 and 4144 after notifying, but not for 4114.
                message.disableFlag(16);
                return 0;
            case 4144:
                content = message.peekContent();
                this.mObserverPool.notify(this, 4144, content);
                message.disableFlag(16);
                return 0;
            default:
                return super.onMessageReceived(message);
        }
    }
}
