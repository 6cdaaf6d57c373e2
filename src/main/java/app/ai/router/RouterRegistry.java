/*
 * Holds one router object for each of five key prefixes, plus one shared instance reached through
 * getInstance. dispatch picks a router by the key's prefix. On first use it builds that router by
 * reflection and keeps it in its field so later calls reuse it. It then calls initialize on the
 * chosen router.
 */
package app.ai.router;

import ai.core.SdkHelper;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableColorValue;
import app.vision.VisionInitializer;

public class RouterRegistry {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile RouterRegistry instance;
    public Object cvRouter;
    public Object nlpRouter;
    public Object nmtRouter;
    public Object sceneRouter;
    public Object awarenessRouter;

    /**
     * Filling the slots up front means dispatch skips reflection for any slot that is not null.
     */
    public RouterRegistry(AnimatableColorValue cvRouter, AnimatableFloatValue nlpRouter, AnimatableFloatValue nmtRouter,
            AnimatableFloatValue sceneRouter, AnimatableFloatValue awarenessRouter) {
        this.cvRouter = cvRouter;
        this.nlpRouter = nlpRouter;
        this.nmtRouter = nmtRouter;
        this.sceneRouter = sceneRouter;
        this.awarenessRouter = awarenessRouter;
    }

    /**
     * The first null check avoids taking the lock once the instance exists; the second check,
     * inside the lock, stops two threads that both saw null from each building one.
     */
    public static RouterRegistry getInstance() {
        if (instance == null) {
            synchronized (RouterRegistry.class) {
                if (instance == null) {
                    instance = new RouterRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first matching prefix is used, and its trailing slash is required, so "cv/x"
     * matches but "cvx" does not; a key with no known prefix leaves router null and the method
     * returns doing nothing.
     */
    public void dispatch(String iKey) {
        AiRouter router = null;
        try {
            if (iKey.startsWith("cv/")) {
                if (cvRouter == null) {
                    // Built with the no-arg constructor and cached, so later cv keys reuse the
                    // same object.
                    cvRouter = (AiRouter) VisionInitializer.class.newInstance();
                }
                router = (AiRouter) cvRouter;
            } else if (iKey.startsWith("nlp/")) {
                if (nlpRouter == null) {
                    nlpRouter = (AiRouter) Class.forName("com.vivo.daltetra.nlp.NLPRouter").newInstance();
                }
                router = (AiRouter) nlpRouter;
            } else if (iKey.startsWith("nmt/")) {
                if (nmtRouter == null) {
                    nmtRouter = (AiRouter) Class.forName("com.vivo.daltetra.nmt.NmtRouter").newInstance();
                }
                router = (AiRouter) nmtRouter;
            } else if (iKey.startsWith("scenesys/")) {
                if (sceneRouter == null) {
                    sceneRouter = (AiRouter) Class.forName("com.vivo.daltetra.scenesys.SceneRouter").newInstance();
                }
                router = (AiRouter) sceneRouter;
            } else if (iKey.startsWith("awareness/")) {
                if (awarenessRouter == null) {
                    awarenessRouter = (AiRouter) Class.forName("com.vivo.daltetra.awareness.AwarenessRouter").newInstance();
                }
                router = (AiRouter) awarenessRouter;
            }
        } catch (ClassNotFoundException e) {
            // Reflection failures are logged and swallowed; router stays null, so the null check
            // below ends the call quietly.
            SdkHelper.logError("class not found! " + e);
        } catch (IllegalAccessException e) {
            SdkHelper.logError("getRouter error: " + e);
        } catch (InstantiationException e) {
            SdkHelper.logError("getRouter error: " + e);
        }
        if (router == null) {
            return;
        }

        router.initialize();
    }

    /**
     * getInstance uses this constructor, so on the shared instance every slot starts null and is
     * built on its first dispatch.
     */
    public RouterRegistry() {}
}
