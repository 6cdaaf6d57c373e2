/*
 * Runs a message-driven element that moves through numbered statuses, optionally in step with
 * child elements, and owns data ports, config and observers. changeStatus wraps a target in a 4098
 * message; onMessageReceived passes it to onChangeStatus. That method picks each step with
 * nextStatus, runs it with onTransformStatus and commits it with onStatusChanged, which finishes
 * the command and starts the next pending one. With sub elements, onTransformStatus forwards the
 * step and returns -10. The parent then waits in onSubStatusChanged until every sub reports.
 * mStatus, mTargetStatus and mTransformStatus are shared by these methods and changed under the
 * TaskRunner lock.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.element.VEMonitor;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayList;

/**
 * As a KVSet.KVSetFilter it can answer reads of config keys from its sub elements and turn usage
 * keys 40 and 41 into usage-bit changes that are pushed down to each sub element.
 */
public class Element extends MessageHandler implements KVSet.KVSetFilter {
    protected int mElementId;
    protected int mType;
    protected int mUsage;
    protected int mPreStatus;
    /**
     * Volatile so that a caller blocked in the sync branch of changeStatus reads the status
     * written by the handler's thread once the command is done.
     */
    protected volatile int mStatus;
    /**
     * Final status of the command being processed; 0 means no status command is in progress, and
     * other commands are queued while it is non-zero.
     */
    protected int mTargetStatus;
    /**
     * Intermediate status currently being entered on the way to mTargetStatus, as chosen by
     * nextStatus; reset to 0 when the target is reached.
     */
    protected int mTransformStatus;

    protected final boolean mLogOn[] = new boolean[]{false, false};  //0 for input, 1 for output
    protected Element mOwner;
    protected MessageHandler mEventObserver;
    protected final ObserverPool mObserverPool = new ObserverPool();
    protected final ArrayList<Element> mSubElements = new ArrayList<>();
    protected final ArrayList<DataPort> mInPorts = new ArrayList<>();
    protected final ArrayList<DataPort> mOutPorts = new ArrayList<>();
    protected final KVSet mConfig = new KVSet();
    protected int mInFormat;
    protected int mOutFormat;
    protected int mDomain;

    protected int mOutputDataCount = 0;
    protected int mInputDataCount = 0;
    protected int mErrorCode = 0;
    protected String mErrorMsg;

    /**
     * The base step sends the new status asynchronously to each sub element and returns -10, so
     * onChangeStatus stops and waits for onSubStatusChanged. A leaf element returns 0, meaning the
     * step is complete and can be committed at once.
     */
    public int onTransformStatus(int status, KVSet args) {
        if (mSubElements.size() > 0) {
            for (Element element : mSubElements) {
                element.changeStatus(status, args, 1);
            }
            return -10;
        } else {
            return 0;
        }
    }

    public final int domain() {
        return mDomain;
    }

    //log helper for input for interface, 0 is input
    public void logInput(String log) {
        if (mLogOn[0]) {
            Logger.i(mName, log);
        }
    }

    //log helper for output for interface, 1 is output
    public void logOutput(String log) {
        if (mLogOn[1]) {
            Logger.i(mName, log);
        }
    }

    //returns the next status to transform to on the way to the target status, 1 when already there
    public int nextStatus(boolean appendixing, int currentStatus, int targetStatus) {
        // For targets other than 4 and 8 the target is entered directly; for example, target 4
        // from status 1 goes 1 -> 3 -> 4, and statuses outside 1, 3, 5, 6 and 7 yield 0, meaning
        // no step.
        int transform = targetStatus;
        if (targetStatus == 4) {
            if (currentStatus == 1) {
                transform = 3;
            } else if (currentStatus == 3 ||
                    currentStatus == 5 ||
                    currentStatus == 6 ||
                    currentStatus == 7) {
                transform = 4;
            } else {
                transform = 0;
            }
        } else if (targetStatus == 8) {
            if (!appendixing) {
                // This branch reads the element's own mStatus, not currentStatus, so release walks
                // 4/6/7 -> 5 -> 2 -> 8 based on where the element itself is.
                if (mStatus == 4 || mStatus == 6 || mStatus == 7) {
                    transform = 5;
                } else if (mStatus == 5) {
                    transform = 2;
                } else if (mStatus == 2 || mStatus == 1) {
                    transform = 8;
                } else {
                    transform = 0;
                }
            } else {     //sub element status changes don't drive release
                transform = 0;
            }
        }

        // A step equal to the current status is reported as 1 instead of being returned as itself.
        return transform == currentStatus ? 1 : transform;
    }

    public int onChangeStatus(Message receivedCommand) { //handle status command
        KVSet args = receivedCommand.peekContent();
        // When key 3 is absent the target defaults to the current status, so the command completes
        // at once through onStatusChanged.
        int targetStatus = args.get(3, mStatus);

        TaskRunner().lock();

        // While a command is in progress and usage flag 3 is off, new commands are queued in
        // mPendingQueue and return -21. onError sets that flag, after which commands are no longer
        // held back.
        if (mTargetStatus != 0 && VE.flagIsOff(mUsage, 3)) { //only handle one status command at a time, queue the others
            Logger.i(mName, "status change pending:" + VE.STATUS_NAME[mStatus] + "->" + VE.STATUS_NAME[targetStatus]);
            if (TaskRunner().type() == 0) {
                mPendingQueue.queue(receivedCommand);
            }
            if (TaskRunner() == null) {
                return -1;
            }
            TaskRunner().unlock();
            return -21;
        }
        Logger.i(mName, "status change start:" + VE.STATUS_NAME[mStatus] + "->" + VE.STATUS_NAME[targetStatus]);

        int oldTargetStatus = mTargetStatus;          //record old target status
        int oldTransformStatus = mTransformStatus;    //record old transform status

        //set target status
        if (mTargetStatus == 0 || (VE.flagIsOn(mUsage, 3) && targetStatus == 8)) {
            mTargetStatus = targetStatus;
        }

        if (targetStatus == mStatus) {
            onStatusChanged(targetStatus);
            TaskRunner().unlock();
            return 0;   //status change done
        }

        //get next status to handle
        mTransformStatus = nextStatus(false, mStatus, mTargetStatus);

        Logger.i(mName, "transform status to:" + VE.STATUS_NAME[mTransformStatus]);

        // -1 reports error code 1, -12 retries, and any other result falls into the step loop; -10
        // skips it entirely.
        int retValue = onTransformStatus(mTransformStatus, args);
        if (retValue == -1) {
            onError(1, "status change to " + mTransformStatus + " error:" + retValue);
        } else if (retValue == -12) {                  //need to retry
            //restore old status
            Logger.i(mName, "status change retry:" + VE.STATUS_NAME[mTransformStatus]);
            mTargetStatus = oldTargetStatus;
            mTransformStatus = oldTransformStatus;
            // The finish count is lowered before reposting, so the same message is handled again
            // as a fresh status command with the target restored.
            receivedCommand.addFinishCount(-1);       //continue to deal with status command
            asyncCommand(receivedCommand);
            TaskRunner().unlock();
            return retValue;
        } else {
            //current step successfully handled, move on to the next status
            while (retValue == 0) {
                retValue = onStatusChanged(mTransformStatus);
                if (retValue != 0) {
                    break;
                }

                if (mTransformStatus == 0) {
                    break;
                }

                retValue = onTransformStatus(mTransformStatus, args);
            }

            // If the target was not reached synchronously, the command waits in mProcessingQueue.
            // onStatusChanged later finds it there by command 4098 and key 3 and finishes it.
            if (mTargetStatus != 0 && mStatus != mTargetStatus) {
                if (TaskRunner().type() == 0) {
                    mProcessingQueue.queue(receivedCommand);
                }
                retValue = -10;
            }
        }

        TaskRunner().unlock();
        return retValue;
    }

    /**
     * Frees owned ports and clears queued messages; onStatusChanged calls it once, on the first
     * move into status 8.
     */
    public int onRelease() {
        releasePort();
        super.clearMessage();
        return 0;
    }

    /**
     * Only ports whose owner is this element are freed; ports owned by others are only dropped
     * from the lists.
     */
    public int releasePort() {
        for (DataPort port : mInPorts) {
            if (port.owner() == this) {
                port.free();
            }
        }
        mInPorts.clear();
        for (DataPort port : mOutPorts) {
            if (port.owner() == this) {
                port.free();
            }
        }
        mOutPorts.clear();

        return 0;
    }

    public int onStatusChanged(int newStatus) {
        Logger.i(mName, "status change done:" + VE.STATUS_NAME[mStatus] + "->" + VE.STATUS_NAME[newStatus]);

        // Release work is done before mStatus becomes 8, so the released status is only visible
        // after ports and messages are cleared.
        if (mStatus != 8 && newStatus == 8) {
            onRelease();
        }

        mPreStatus = mStatus;
        mStatus = newStatus;
        // On reaching the target, the command is finished and the target and step are cleared.
        // Observers get 4109 with the new status under key 3, then the next pending command is
        // scheduled.
        if (mTargetStatus == mStatus) {    //current command in process done, finish it and clear the target
            Message message = mProcessingQueue.get(4098, 3, mTargetStatus);
            if (message != null) {
                mProcessingQueue.finish(message, 0);
            }

            // Status 8 is final, so every command still queued is flushed, not run.
            if (newStatus == 8) {     //all command done
                mProcessingQueue.flush();
                mPendingQueue.flush();
            }
            mTargetStatus = 0;
            mTransformStatus = 0;
            mObserverPool.notify(this, 4109,
                    new KVSet().set(3, newStatus));

            //start the next pending status command
            mPendingQueue.scheduleNext(4098);
        } else if (mTargetStatus != 0) { //current command in process may not done yet, we only get here after one status done,
            //we need get next status to continue
            mTransformStatus = nextStatus(false, mStatus, mTargetStatus);
            Logger.i(mName, "status change next:" + VE.STATUS_NAME[mStatus] + "->" + VE.STATUS_NAME[mTransformStatus]);
        }

        return 0;
    }

    public void onError(int error, String errorMsg) {
        // A code or message stored earlier in mErrorCode or mErrorMsg overrides the arguments and
        // is consumed, so it is reported only once.
        if (mErrorCode != 0) {   //use stored error code
            error = mErrorCode;
            mErrorCode = 0;
        }
        if (mErrorMsg != null) {
            errorMsg = mErrorMsg;
            mErrorMsg = null;
        }

        Logger.e(mName, "VEError:" + error + " from:" + mName + " msg:" + errorMsg);
        // Usage flag 3 lets later status commands bypass the one-at-a-time queue in onChangeStatus
        // and lets a release command take over the target.
        mUsage = VE.flagOn(mUsage, 3);
        mObserverPool.notify(this, 4114, new KVSet().set(17, mName + "[error]:" + errorMsg).set(38, error));
    }

    /**
     * Forwards the received set unchanged to observers; key 38 defaults to 0 and key 17 to
     * "unknow" only for the log line.
     */
    public void onError(KVSet errorMsg) {
        int error = errorMsg.get(38, 0);
        String msg = errorMsg.get(17, "unknow");
        Logger.e(mName, "VEError:" + error + " from:" + mName + " msg:" + msg);
        mUsage = VE.flagOn(mUsage, 3);
        mObserverPool.notify(this, 4114, errorMsg);
    }

    public int onSubStatusChanged(Element element, int newStatus, KVSet args) {
        Logger.i(mName, element.name() + " sub status changed to " + VE.STATUS_NAME[newStatus]);

        // A report of status 0 is rejected with -1 and nothing is counted.
        if (newStatus == 0) {
            return -1;
        }

        // Reports of statuses 6 and 7, and any report while no command is in progress, are
        // accepted without counting.
        if (newStatus == 6 || newStatus == 7 || mTargetStatus == 0) {
            return 0;
        }

        TaskRunner().lock();

        // One counter per status value 0..8, so statuses above 8 would overflow the array.
        if (mSubStatusCount == null) {
            mSubStatusCount = new int[9];
        }
        mSubStatusCount[newStatus]++;

        //check whether all elements change to new status, if changed, continue to handle next status
        if (mTransformStatus == newStatus && mSubStatusCount[newStatus] == mSubElements.size()) {
            // Committing status 3 also requires the output ports to be ready; portReady always
            // returns true here.
            if (newStatus != 3 || portReady(1)) {   //prepare output port
                Logger.i(mName, "all sub elements status changed to " + VE.STATUS_NAME[newStatus] + " done");
                mSubStatusCount[newStatus] = 0;   //reset counter
                onStatusChanged(newStatus);
            }
        }

        //move the sub element on to its next status asynchronously
        int nextStatus = nextStatus(true, newStatus, mTargetStatus);
        if (nextStatus != 0) {
            element.changeStatus(nextStatus, 1);
        }

        TaskRunner().unlock();

        return 0;
    }

    private int[] mSubStatusCount = null;

    //whether the ports in the given direction are ready
    public boolean portReady(int dir) {
        return true;
    }

    @Override
    public int onMessageReceived(Message msg) {
        int result;
        int command = msg.what();
        KVSet args = msg.peekContent();

        switch (command) {
            case 4098:    //status change command
                result = onChangeStatus(msg);
                break;
            case 4114:
                // If the error carries no text under key 17, a text naming this element and the
                // sender is added before onError forwards it.
                String errorMsg = msg.content().get(17);
                if (errorMsg == null) {
                    msg.content().set(17, mName + "got error from " + msg.sender().name());
                }
                onError(args);
                result = 0;
                break;
            default:
                result = super.onMessageReceived(msg);
                break;
        }

        return result;
    }

    @Override
    public int broadcast(Message msg) {
        //set sender
        if(msg.sender() == null) {
            msg.setSender(this);
            msg.enableFlag(16);
        }
        int flags = msg.getFlags();

        ArrayList<Element> elements = null;
        MessageHandler element = null;
        boolean sync =  VE.flagIsOn(flags,0);

        // Only the first matching flag picks the targets, checked in the order 19 (input ports),
        // 20 (output ports), 18 (sub elements), 17 (event observer, else owner).
        if(VE.flagIsOn(flags,19)) {
            if(mInPorts.size() > 1) {
                elements = new ArrayList<>();
                // Ports are added to a list of Element, so DataPort is an Element subtype; port
                // lists are copied, while the sub element list is iterated as is.
                elements.addAll(mInPorts);
            } else if(mInPorts.size() == 1) {
                element = mInPorts.get(0);
            }
        } else if (VE.flagIsOn(flags,20)) {
            if(mOutPorts.size() > 1) {
                elements = new ArrayList<>();
                elements.addAll(mOutPorts);
            } else if(mOutPorts.size() == 1) {
                element = mOutPorts.get(0);
            }
        } else if (VE.flagIsOn(flags,18)) {
            if(mSubElements.size() > 1) {
                elements = mSubElements;
            }else if(mSubElements.size() == 1) {
                element = mSubElements.get(0);
            }
        } else if (VE.flagIsOn(flags,17)) {     //to event observer
            if(mEventObserver != null) {
                element = mEventObserver;
            } else if(VE.flagIsOn(flags,17)) {
                element = mOwner;
            }
        }

        // With several targets, each gets its own duplicate. In sync mode each duplicate is linked
        // to the original through setSyncObject, and the original is then finished with result 0.
        // With no target nothing is posted and the original is not finished.
        if(elements != null) {
            for (Element obj : elements) {
                element = obj;
                Message _msg = msg.Duplicate();
                _msg.setHandler(element);
                Logger.i(mName, "broadcast " + Integer.toHexString(msg.what()) + " to " + element.name());
                if(sync) {
                    _msg.setSyncObject(msg);
                    _msg.post();
                } else {
                    _msg.post();
                }
            }

            msg.finish(sync,0);
        } else if(element != null) {
            Logger.i(mName, "broadcast " + Integer.toHexString(msg.what()) + " to " + element.name());
            // A single target takes the original message itself, re-targeted and posted.
            msg.setHandler(element);
            msg.post();
        }

        return 0;
    }
    //add observer to listen msg
    public int addObserver(Message observer) {
        // Observers are messages whose handler is to be notified; one without a handler is
        // rejected with -1.
        if (observer == null || observer.handler() == null) {
            Logger.e(mName, "invalid observer");
            return -1;
        }
        Logger.i(mName, mName + " addObserver " + observer.handler().name() + " to listen msg " + observer.what());
        mObserverPool.add(observer);
        return 0;
    }

    public int addObserver(ArrayList<Message> observers) {
        // Individual failures are only logged, and the method always returns 0.
        for (int i = 0; i < observers.size(); i++) {
            addObserver(observers.get(i));
        }

        return 0;
    }

    public Element(int elementId, String identifyName, int type, int usage, int lockMode) {
        // The handler name becomes identifyName[elementId]; for example "movie_v1" with id 3 gives
        // "movie_v1[3]", the form findSub matches by prefix.
        super(identifyName + "[" + elementId + "]", lockMode);

        mElementId = elementId;
        mType = type;
        mUsage = usage;
        // Elements start in status 1 with no target, which is where nextStatus begins the 1 -> 3
        // -> 4 path.
        mStatus = 1;
        mTargetStatus = 0;

        Logger.i(mName, "created usage:" + Integer.toHexString(usage));
    }

    public void setUsage(int usage) {
        Logger.i(mName,"set usage:" + Integer.toHexString(usage));
        mUsage = usage;
    }

    public void enableUsage(int usage) {
        // Takes a flag index for VE.flagOn, not a bit mask.
        mUsage = VE.flagOn(mUsage, usage);
    }

    public void disableUsage(int usage) {
        mUsage = VE.flagOff(mUsage, usage);
    }

    //element usage
    public final int usage() {
        return mUsage;
    }

    public void setEventObserver(MessageHandler handler) {
        mEventObserver = handler;
    }

    public void setOwner(Element owner) {
        mOwner = owner;
    }

    //log input or output log
    public final void enableLog(int type, boolean enabled) {  //0 for input, 1 for output
        // Only types 0 and 1 are valid indexes; any other value throws
        // ArrayIndexOutOfBoundsException.
        mLogOn[type] = enabled;
    }

    /** The first sub element whose name starts with prefix (names are "movie_v1[3]" and the like), or null. */
    public Element findSub(String prefix) {
        for (Element element : mSubElements) {
            if (element.name().startsWith(prefix)) {
                return element;
            }
        }
        return null;
    }

    /** The first sub element of the given type, or null. */
    public Element findSub(int type) {
        for (Element element : mSubElements) {
            if (element.type() == type) {
                return element;
            }
        }
        return null;
    }

    //element type
    public final int type() {
        return mType;
    }

    //element current status
    public final int status() {
        return mStatus;
    }

    public int dataFormat(int dir){
        if(dir == 0) {
            return mInFormat;
        } else if(dir == 1) {
            return mOutFormat;
        } else {
            return 0;
        }
    }

    public final KVSet config() {
        return mConfig;
    }

    @Override
    public <T> T getKVSetContent(KVSet set,int key) {
        Object result = null;
        // Returns the first non-null value for the key among the sub elements' configs, in list
        // order, or null when none has it; the cast is unchecked.
        synchronized (mSubElements) {
            for (Element elem : mSubElements) {
                result = elem.config().get(key);
                if (result != null) {
                    break;
                }
            }
        }
        return (T) result;
    }

    @Override
    public int changeKVSetContent(KVSet set,int key, Object value) {
        int result = -7;
        // Keys 40 and 41 OR in or clear the value as a raw bit mask. The same key and value are
        // then set on every sub element's config. Handled keys return 0 and all others return -7.
        if (key == 40) {  //add usage, also for sub elements
            mUsage |= (Integer) value;
            result = -11;
        } else if(key == 41) {
            mUsage &= ~((Integer) value);
            result = -11;
        }

        if(result == -11) {
            synchronized (mSubElements) {
                for (Element elem : mSubElements) {
                    elem.config().set(key, value);
                }
                result = 0;
            }
        }
        return result;
    }

    //get port
    public ArrayList<DataPort> portList(int dir) {
        return dir == 0 ? mInPorts : mOutPorts;
    }

    public DataPort getPort(int dir, int format) {
        return getPort(dir,format,0);
    }

    public DataPort getPort(int dir, int format, int index) {
        // dir 0 selects input ports and any other value selects output ports.
        ArrayList<DataPort> ports = dir == 0? mInPorts : mOutPorts;
        int cnt = 0;
        for (DataPort port : ports) {
            // The index counts only ports whose format (config key 22, default 0) contains the
            // requested format. For example, with formats A, B, A, getPort(dir, A, 1) returns the
            // third port.
            if(VE.formatContain(port.config().get(22,0),format)) {
                if(index == cnt) {
                    return port;
                } else {
                    cnt++;
                }
            }
        }

        return null;
    }

    public int finalRelease() {
        // Sub elements are finalized depth-first before this element stops its own runner and
        // clears its config filter, config, children and observers.
        synchronized (mSubElements) {
            for (Element elem : mSubElements) {
                elem.finalRelease();
            }
        }

        stopRunner();

        mConfig.setFilter(null);
        mConfig.clear();
        mSubElements.clear();
        mObserverPool.clear();

        return 0;
    }

    public final int syncCommand(int command, int timeout) {
        Message msg = new Message(command, this);
        syncCommand(msg, timeout);
        return msg.returnCode();
    }

    public final int syncCommand(int command,KVSet args, int timeout) {
        Message msg = new Message(command, this,args);
        syncCommand(msg, timeout);
        return msg.returnCode();
    }

    /**
     * Blocks up to timeout in postAndWaitDone and returns the code the handler left on the
     * message.
     */
    public final int syncCommand(Message command, int timeout) {
        command.setHandler(this);
        command.postAndWaitDone(timeout);
        return command.returnCode();
    }

    public final int asyncCommand(int command) {
        return asyncCommand(null, command, null);
    }

    public final int asyncCommand(int command, KVSet config) {
        return asyncCommand(null, command, config);
    }

    /**
     * Every asyncCommand variant returns 0 regardless of whether the post succeeds.
     */
    public final int asyncCommand(int command, KVSet config, Message finishHandler) {
        Message _command = new Message(command, this, config);
        _command.addFinishNotify(finishHandler);
        _command.post();
        return 0;
    }

    public final int asyncCommand(Element sender, int command) {
        return asyncCommand(sender, command, null);
    }

    public final int asyncCommand(Message command) {
        command.setHandler(this);
        command.post();
        return 0;
    }

    public final int asyncCommand(Element sender, int command, KVSet args) {
        Message msg = new Message(command, this, args);
        msg.setSender(sender);
        msg.post();
        return 0;
    }

    public final int asyncCommand(int command,KVSet args,MessageHandler handler,int finishEvent) {
        Message msg = new Message(command, this,args);
        // The finish notification carries the original command number under key 0, so the receiver
        // of finishEvent can tell which command completed.
        msg.addFinishNotify(new Message(finishEvent,handler,new KVSet().set(0,command)));
        msg.post();
        return 0;
    }

    public final int command(Message command,int sync) {
        // sync 0 means blocking with VE.TIMEOUT_TIME; any other value posts asynchronously.
        return sync == 0 ? syncCommand(command, VE.TIMEOUT_TIME) : asyncCommand(command);
    }

    public final int changeStatus(int status, int sync) {
        return changeStatus(status, null, sync, null, null);
    }

    public final int changeStatus(int status,int sync,Message notifyMsg) {
        return changeStatus(status,null,sync,notifyMsg,null);
    }

    public final int changeStatus(int status,int sync,Message.ExecuteUnit unit) {
        return changeStatus(status,null,sync,null,unit);
    }

    public final int changeStatus(int status,KVSet args,int sync) {
        return changeStatus(status,args,sync,null,null);
    }

    //common function to perform state change process
    public final int changeStatus(int status, KVSet args, int sync, Message notifyMsg, Message.ExecuteUnit execUnit) {
        // The target goes under key 3, where onChangeStatus reads it.
        int result = -1;
        Message command = new Message(4098,this,args);
        command.content().set(3,status);
        if(notifyMsg != null) {
            command.addFinishNotify(notifyMsg);
        }
        if(execUnit != null) {
            command.setFinishExecute(execUnit);
        }

        Logger.i(mName,"status change command:" + VE.STATUS_NAME[mStatus] + "->" + VE.STATUS_NAME[status] + (sync == 0?" sync":" async"));

        // Usage flag 7 is set before a release command is posted.
        if (status == 8) {
            enableUsage(7);
        }
        if (sync == 0) {
            syncCommand(command,VE.TIMEOUT_TIME);

            // The sync result is taken from mStatus after the wait: 0 if the requested status was
            // reached, otherwise -1.
            result = mStatus == status ? 0 : -1;
            if (status == 8) {
                // When a release fails, a top-level element broadcasts 4125 to its sub elements
                // and frees its own ports directly. A top-level element is then finalized whether
                // or not the release succeeded.
                if(result != 0) { //sth is wrong, reset released status manually
                    if (mOwner == null) {  //top level element
                        Message resetMsg = new Message(4125);
                        resetMsg.enableFlag(18);
                        broadcast(resetMsg);
                    }
                    onRelease();
                }
                if (mOwner == null) {
                    finalRelease();   //for top level element, we need to finalize ourself
                }
            }
        } else {
            if (status == 8 && mOwner == null) { //top level element release in async mode
                // The timer is posted to VEMonitor with a delay of VE.TIMEOUT_TIME; if it fires
                // while the element is still not in status 8, 4125 is broadcast to the sub
                // elements.
                Message timer = new Message(4146, VEMonitor.get());
                timer.setExecute(new Message.ExecuteUnit() {
                    @Override
                    public int execute(Message msg) {
                        Logger.w(mName, "Release timeout");
                        if (mStatus != 8) {   //check released done and manually reset status
                            Message resetMsg = new Message(4125);
                            resetMsg.enableFlag(18);
                            broadcast(resetMsg);
                        }
                        return 0;
                    }
                });

                timer.post(VE.TIMEOUT_TIME);   //add monitor
                // The timer is kept under key 37 of the command, so the finish step can find it
                // and remove it from VEMonitor.
                command.content().set(37, timer);
                command.setFinishExecute(new Message.ExecuteUnit() {
                    @Override
                    public int execute(Message msg) {   //release finish here
                        Message timer = (Message) msg.content().get(37);
                        VEMonitor.get().removeMessage(timer);

                        // The command's outcome is checked in a further message posted to
                        // VEMonitor, which reads the command from key 36.
                        Message wait = new Message(4146, VEMonitor.get());
                        wait.content().set(36, command);
                        wait.setExecute(new Message.ExecuteUnit() { //wait for command process
                            @Override
                            public int execute(Message msg) {
                                // A nonzero return code triggers the same reset as the sync path
                                // before finalization.
                                if (((Message) msg.content().get(36)).returnCode() != 0) {
                                    Logger.w(mName, "Release fail");
                                    Message resetMsg = new Message(4125);
                                    resetMsg.enableFlag(18);
                                    broadcast(resetMsg);
                                    onRelease();
                                }
                                finalRelease();   //finalize only when release done
                                return 0;
                            }
                        });
                        wait.post();

                        return 0;
                    }
                });
            }

            result = asyncCommand(command);
        }

        return result;
    }


}
