/*
 * Runs a capture job as an Element that wraps one MediaPipeLine sub-element. When moved to status
 * 3, it builds the pipeline's config from its own, subscribes to the pipeline's messages and moves
 * the pipeline toward status 4; status 2 or 8 winds the pipeline down to 8. At run time the
 * pipeline's output ports feed samples through here to outside observers, which may push them into
 * registered input ports by track id or hand them back to be released. Messages it does not handle
 * itself can be queued on the pipeline.
 */
package com.vivo.videoeditorsdk.videoeditor;

import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.element.MediaPipeLine;
import com.vivo.videoeditorsdk.utils.Logger;

public class MediaCapture extends Element {
    private MediaPipeLine mPipeLine;

    public MediaCapture(int usage) {
        super(VE.GetId(), "capture",
                25,  usage, 0);
    }

    private int setup() {
        mPipeLine = new MediaPipeLine(0);
        String input = (String) mConfig.get(VE.paramIo(0, 10));
        if (input != null ) {
            Logger.i(mName, "Input:"+input);
        }
        String output = (String) mConfig.get(VE.paramIo(1, 10));
        if (output != null ) {
            Logger.i(mName, "Output:"+output);
        }

        mConfig.setIfNull(74, true);

        // pipeline config
        KVSet pipeConfig = mPipeLine.config();

        // Only .mp4 and .m4a outputs get Integer.MIN_VALUE on output key 22 in the pipeline
        // config, and only when that key is unset.
        if (output != null && (output.endsWith(".mp4") || output.endsWith(".m4a")))
        {
            pipeConfig.setIfNull(VE.paramIo(1, 22), Integer.MIN_VALUE);
        }

        KVSet output_config = (KVSet)mConfig.get(39);
        // An output sub-config under key 39 is created only when an input path exists, and its key
        // 10 defaults to that input.
        if (output_config == null && input != null) {
            output_config = new KVSet();
            mConfig.set(39, output_config);
        }

        if (output_config != null){
            output_config.setIfNull(22, Integer.MIN_VALUE);
            output_config.setIfNull(10, input);

            // Keys 92, 32 and 73 are pulled from the element config into the sub-config here,
            // which is where the time-base step below reads 92 and 32.
            output_config.moveFromIfNull(92, mConfig);
            output_config.moveFromIfNull(32, mConfig);
            output_config.moveFromIfNull(73, mConfig);
        }

        // time base
        long out_time_base = mConfig.get(VE.paramIo(1, 63), 1000000L);
        // With the default base of 1000000 nothing is rewritten. Otherwise both ends of the key 92
        // interval are converted in place in the array, and the start time on key 32 only when it
        // is positive.
        if (out_time_base != 1000000L)
        {
            long[] interval_array = (long[])output_config.get(92);
            if (interval_array != null)
            {
                interval_array[0] = VE.timeTransform(interval_array[0], out_time_base, 1000000L);
                interval_array[1] = VE.timeTransform(interval_array[1], out_time_base, 1000000L);
            }

            long start_time = output_config.get(32, (long)0);
            if ( start_time > 0)
            {
                output_config.set(32, VE.timeTransform(start_time, out_time_base, 1000000L));
            }
        }

        // Placed after the sub-config edits so the pipeline config is extended with the already
        // converted values; the setIfNull defaults below only fill keys still unset.
        pipeConfig.extend(mConfig);

        pipeConfig.setIfNull(33, (long)0);
        pipeConfig.setIfNull(25, (float)1.0);
        pipeConfig.setIfNull(VE.paramIo(1, 63), 1000000L);
        // Keys 24 and 30 only get defaults when the domain key VE.paramDomainIo(6, 1, 6) is
        // present.
        if (pipeConfig.contain(VE.paramDomainIo(6, 1, 6)))
        {
            pipeConfig.setIfNull(24,30);
            pipeConfig.setIfNull(30,0);
        }

        //sub
        int flag = VE.flagOn(mPipeLine.usage(), 0);
        flag = VE.flagOn(flag, 26);
        flag = VE.flagOn(flag, 15);

        //ex_observer (相对自己对外的observer), 观察某些消息
        if (mObserverPool.contain(4117))
        {
            mPipeLine.addObserver(new Message(4115,this));
        }
        if (mObserverPool.contain(4133))
        {
            mPipeLine.addObserver(new Message(4116,this));
        }
        // Observer messages for 4130 and 4144 are handed to the pipeline as they are, rather than
        // routed through this element.
        Message msg = mObserverPool.find(4130);
        if(null != msg)
            mPipeLine.addObserver(msg);

        msg = mObserverPool.find(4144);
        if(null != msg)
            mPipeLine.addObserver(msg);

        // Error (4114) and port-registration (4107) messages are always routed back here.
        mPipeLine.addObserver(new Message(4114, this));
        mPipeLine.addObserver(new Message(4107, this));

        mPipeLine.setUsage(flag);

        mPipeLine.setOwner(this);

        this.mSubElements.add(mPipeLine);

        mConfig.setFilter(this);

        // The pipeline's result for moving to status 4 becomes setup's result, and so the result
        // of the transition to status 3.
        return mPipeLine.changeStatus(4, 0);
    }

    @Override
    public int onMessageReceived(Message msg) {
        int ret = 0;
        int message_type = msg.what();
        KVSet kvSet = msg.peekContent();

        switch (message_type) {
            // An output port under key 5 wins; key 4 is only checked for an input port when no
            // output port is given.
            case 4107:
                DataPort out_dp = (DataPort)kvSet.get(5);
                //回调注册dataport
                if (out_dp != null)
                {
                    mOutPorts.add(out_dp);
                }
                else
                {
                    out_dp = (DataPort)kvSet.get(4);
                    if (out_dp != null)
                    {
                        mInPorts.add(out_dp);
                    }
                }
                break;
            case 4115:
                DataPort port = (DataPort)msg.sender();
                // One sample is read from the sending port and tagged with that port's output
                // track id, so later steps can match it to ports.
                MediaData data = port.readData();
                Logger.i(mName, "received data from:"+port.name()+"time:"+data.mTimestamp);
                //记录trackid
                data.mTrackId = (int)port.config().get(VE.paramIo(1, 55));
                // An end-of-stream sample is not passed on: observers get 4113 with the track id,
                // and the sample goes straight back to its port.
                if (data.mEos) {
                    mObserverPool.notify(this, 4113, new KVSet().set(55, data.mTrackId));
                    port.releaseData(data);
                    break;
                }
                // Other samples are forwarded under key 64; the port only gets them back when they
                // return through 4134.
                mObserverPool.notify(this,4117,new KVSet().set(64, data));
                break;
            case 4117:
                //若有设置入口,直接写入
                MediaData indata = (MediaData)kvSet.get(64);
                // The sample is written only to the first input port whose input track id matches;
                // with no match it is not written anywhere.
                for (DataPort inDp : mInPorts) {
                    if ((int)inDp.config().get(VE.paramIo(0, 55)) == indata.mTrackId) {
                        inDp.writeData(indata);
                        break;
                    }
                }
                break;
            case 4116:
                int trackId = (int)((DataPort)msg.sender()).config().get(55);
                mObserverPool.notify(this, 4133, new KVSet().set(55, trackId));
                break;
            case 4134:
                MediaData data1 = (MediaData) kvSet.get(64);
                //有设置入口,需要找到对应的out_port
                if (mOutPorts.size() == 1)
                    mOutPorts.get(0).releaseData(data1);
                else if (mOutPorts.size() > 1)
                {
                    for (DataPort outDp : mOutPorts) {
                        if ((int)outDp.config().get(VE.paramIo(1, 55)) == data1.mTrackId) {
                            outDp.releaseData(data1);
                            break;
                        }
                    }
                }
                break;
            case 4144:
                mObserverPool.notify(this, 4144, kvSet);
                // Flag 16 is cleared on the incoming message after its content is re-sent to this
                // element's observers.
                msg.disableFlag(16);
                break;
            case 4135:
                mObserverPool.notify(this, 4135, kvSet);
                msg.disableFlag(16);
                break;
            case 4114:
                onError(kvSet);
                break;
            default:
                // forward unknown message
                ret = super.onMessageReceived(msg);
                // Only a -7 from the base class causes the message to be queued on the pipeline
                // asynchronously, and ret stays -7.
                if (ret == -7) {
                    // post msg to pipeline
                    if (mPipeLine != null)
                        mPipeLine.asyncCommand(msg);
                }
                break;
        }

        return ret;
    }

    @Override
    public int onTransformStatus(int dest_status, KVSet option) {
        int ret = 0;

        switch (dest_status) {
            case 3:
                ret = setup();
                break;
            case 2:
            case 8:
                // Status 2 and status 8 both drive the pipeline to 8. This is skipped, returning
                // 0, when the pipeline is already at 8 or was never set up.
                if (mPipeLine != null && mPipeLine.status() != 8)
                    ret = mPipeLine.changeStatus(8, 0);
                break;
            case 5:
                // Every registered output port is set to status 5.
                for (DataPort inDp : mOutPorts) {
                    inDp.setStatus(5);
                }
                break;
            default:
                break;
        }
        return ret;
    }
}
