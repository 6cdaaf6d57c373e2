/*
 * Stands in for an ExtensibleEffect whose XML is still loading on a background task. The
 * constructor starts the task at once. The task reads the file through the loader, parses it,
 * gives the result the image path and loader, then sets bParseDone and signals under mLock. Every
 * MixEffect method first blocks in waitEffectDone and then forwards to the concrete effect. If no
 * effect was built, it falls back to a default result or draws the left input unchanged.
 */
package com.vivo.videoeditorsdk.themeloader;

import android.os.AsyncTask;

import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.layer.MixEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.theme.EffectResourceLoader;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ExtensibleEffectProxy extends MixEffect {
    public static String TAG = "ExtensibleEffectProxy";
    /**
     * Stays null when loading or parsing fails, and every forwarding method checks it.
     */
    public ExtensibleEffect mConcretffect;
    public Lock mLock;
    public Condition mEffectDoneCondition;
    public boolean bParseDone = false;
    public static boolean bUsenativeparser = true;
    public AsyncTask<Void,Void,Void> mLoadEffectTask;
    public EffectResourceLoader mEffectResourceLoader;
    public ExtensibleEffectProxy(EffectResourceLoader loader,final String effectXMLFilePath,final String imagePath){
        mEffectResourceLoader = loader;
        mLock = new ReentrantLock();
        mEffectDoneCondition = mLock.newCondition();
        mLoadEffectTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                Logger.v(TAG,"LoadEffect start "+mEffectDoneCondition.hashCode());
                try {
                    // The lock is held for the whole load and parse. A caller entering
                    // waitEffectDone therefore blocks on the lock itself until parsing ends, not
                    // just on await.
                    mLock.lock();
                    byte [] data = mEffectResourceLoader.loadBufferFromFile(effectXMLFilePath);
                    if(data==null){
                        Logger.e(TAG,"load effect xml data failed path "+effectXMLFilePath);
                        // Even on failure the task marks parsing done and signals, so waiters are
                        // released and fall back to the null-effect path.
                        bParseDone = true;
                        mEffectDoneCondition.signalAll();
                        return null;
                    }
                    Object effect = ExtensibleEffect.parseEffectFromXML(data);
                    if(effect!=null&&effect instanceof ExtensibleEffect) {
                        mConcretffect = (ExtensibleEffect) effect;
                        mConcretffect.setImagePath(imagePath);
                        mConcretffect.setResourceLoader(mEffectResourceLoader);
                    }
                    else {
                        Logger.e(TAG,"Parse effect failed");
                    }
                    bParseDone = true;
                    mEffectDoneCondition.signalAll();
                } finally {
                    mLock.unlock();
                }
                Logger.v(TAG,"LoadEffect done");
                return null;
            }
        }.execute();
    }

    public void waitEffectDone(){
        try{
            mLock.lock();
            // The flag is checked under the lock, so a call after loading has finished returns at
            // once without waiting.
            if(!bParseDone) {
                Logger.v(TAG, "waiteffect start " + mEffectDoneCondition.hashCode());
                mEffectDoneCondition.await();
                Logger.v(TAG, "waiteffect done");
            }
        }
        catch (InterruptedException ex){
            Logger.e(TAG,"waitEffectDone exception "+ex);
        }finally {
            mLock.unlock();
        }
    }

    public boolean waitEffectDone(int nMsTime){
        try{
            mLock.lock();
            if(!bParseDone) {
                Logger.v(TAG, "waiteffect start " + mEffectDoneCondition.hashCode());
                // Converts milliseconds to nanoseconds; for example, 500 ms becomes 500,000,000
                // ns.
                long time = nMsTime*1000000L;
                mEffectDoneCondition.awaitNanos(time);
                Logger.v(TAG, "waiteffect done");
            }
        }
        catch (InterruptedException ex){
            Logger.e(TAG,"waitEffectDone exception "+ex);
        }finally {
            mLock.unlock();
        }
        // A false return means the timeout passed before the task marked parsing done.
        return bParseDone;
    }

    @Override
    public float getEffectAspect() {
        waitEffectDone();
        if(mConcretffect!=null){
            return mConcretffect.getEffectAspect();
        }
        return 1.0f;
    }

    @Override
    public void renderFrame(LayerRender layerRender, RenderData leftRenderData, RenderData rightRenderData, int totalTime, int currentTime) {
        waitEffectDone();
        if(mConcretffect!=null){
            mConcretffect.renderFrame(layerRender, leftRenderData, rightRenderData, totalTime, currentTime);
        }
        else {
            // With no effect, the left input is drawn as a plain rectangle, so the frame is not
            // left empty.
            layerRender.drawRectangle(leftRenderData);
        }
    }

    @Override
    public int renderFrame(LayerRender layerRender, RenderData leftRenderData, int totalTime, int currentTime) {
        waitEffectDone();
        if(mConcretffect!=null){
            return mConcretffect.renderFrame(layerRender, leftRenderData, totalTime, currentTime);
        }
        layerRender.drawRectangle(leftRenderData);
        return 0;
    }

    @Override
    public int renderFrame(LayerRender layerRender, int totalTime, int currentTime) {
        waitEffectDone();
        if(mConcretffect!=null){
            mConcretffect.renderFrame(layerRender, totalTime, currentTime);
        }
        return 0;
    }

    @Override
    public boolean setUserText(int index, String userText) {
        waitEffectDone();
        if(mConcretffect!=null){
            return mConcretffect.setUserText(index, userText);
        }
        return false;
    }

    @Override
    public void setUserTextRenderData(String userTextTag, RenderData renderData) {
        waitEffectDone();
        if(mConcretffect!=null){
            mConcretffect.setUserTextRenderData(userTextTag, renderData);
        }
    }

    @Override
    public List<UserTextInfo> getUserTextInfos() {
        waitEffectDone();
        if(mConcretffect!=null){
            List<UserTextInfo> userTextInfos = mConcretffect.getUserTextInfos();
            return userTextInfos;
        }
        // Returns null, not an empty list, when no effect was built.
        return null;
    }

    @Override
    public int getTextCount() {
        waitEffectDone();
        if(mConcretffect!=null){
            return mConcretffect.getTextCount();
        }
        return 0;
    }

    public void release(){
        if(mLoadEffectTask!=null) {
            // Only a task that is RUNNING is cancelled, and cancel(true) interrupts its thread. A
            // task that is still pending or already finished is left as it is.
            if(mLoadEffectTask.getStatus()== AsyncTask.Status.RUNNING) {
                mLoadEffectTask.cancel(true);
            }
        }
    }
}
