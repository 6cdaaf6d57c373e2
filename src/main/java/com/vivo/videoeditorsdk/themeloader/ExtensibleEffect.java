/*
 * Holds an effect that is built from effect XML and rendered as a MixEffect. The static parse
 * helpers turn the XML into an object; the native parser is the path parseEffectFromXML uses.
 * While the effect is built, the add and set methods fill in the root container, the textures, the
 * animated and dynamic values and the user fields. buildDone then copies the in, out and cycle
 * times into every animated value. At render time, the inputs go into the two video textures,
 * every animated value gets this frame's progress, and the root container draws its children.
 * Texture names are resolved through the resource loader, so setResourceLoader must be called
 * before any texture loads.
 */
package com.vivo.videoeditorsdk.themeloader;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.layer.MixEffect;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.theme.AnimatedValue;
import com.vivo.videoeditorsdk.theme.Container;
import com.vivo.videoeditorsdk.theme.EffectResourceLoader;
import com.vivo.videoeditorsdk.theme.Renderable;
import com.vivo.videoeditorsdk.theme.TextTexture;
import com.vivo.videoeditorsdk.theme.Texture;
import com.vivo.videoeditorsdk.theme.TextureLoader;
import com.vivo.videoeditorsdk.theme.Vector4f;
import com.vivo.videoeditorsdk.theme.VideoTexture;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ExtensibleEffect extends MixEffect {
    private static String TAG = "ExtensibleEffect";
//render related
    public Container mRootContainer;
    public TextureLoader mTextureLoader;
    /**
     * Receives the left or single input and is returned for the id "video_out".
     */
    public VideoTexture mVideo1Texture = new VideoTexture();
    /**
     * Receives the right input and is returned for the id "video_in".
     */
    public VideoTexture mVideo2Texture = new VideoTexture();
    public EffectResourceLoader mResourceLoader;
    public String mImagePath;
//affect value
    public Map<String,TextTexture> mTextTextureMap = new HashMap<>();
    public Map<String,Vector4f> mDynamicValueMap = new HashMap<>();
    public Map<String,Userfield> mUserFiledMap = new HashMap<>();
    /**
     * The timing fields below are defaults that buildDone copies into every animated value.
     * Changing them afterwards does not reach values already configured unless buildDone runs
     * again.
     */
    public boolean bRepeat = false;
    public int nCycleTime = 1000;
    public int nIntime = 800;
    public int nOutime = 800;
    public Map<String, AnimatedValue> mAnimatedValueMap = new HashMap<>();
    public Map<String,Texture> mTextureMap = new HashMap<>();
    public String mID;

    public boolean isRepeat() {
        return bRepeat;
    }

    public void setOutime(int nOutime) {
        this.nOutime = nOutime;
    }

    public void setIntime(int nIntime) {
        this.nIntime = nIntime;
    }

    public void setCycleTime(int nCycleTime) {
        this.nCycleTime = nCycleTime;
    }

    public int getCycleTime() {
        return nCycleTime;
    }

    @Override
    public float getEffectAspect() {
        return 1.0f;
    }

    @Override
    public void renderFrame(LayerRender layerRender, RenderData leftRenderData, RenderData rightRenderData, int totalTime, int currentTime) {
        mVideo1Texture.setRederData(leftRenderData);
        mVideo2Texture.setRederData(rightRenderData);
        RenderMatrix trRenderMatrix = layerRender.getRenderMatrix();
        // The push and pop pair restores the caller's matrix after the effect has replaced the
        // projection.
        trRenderMatrix.pushMatrix();
        // Frustum from -1 to 1 on both axes, with the near plane at 3 and the far plane at 7.
        // Geometry outside that depth range is clipped.
        trRenderMatrix.setProjectFrustum(-1.0f, 1.0f, -1.0f, 1.0f, 3, 7);
        renderFrame(layerRender, totalTime, currentTime);
        trRenderMatrix.popMatrix();
    }

    public static Object parseEffectXMLWithNative(byte[] data){
        NativeXMLParser nativeXMLParser = new NativeXMLParser();
        return nativeXMLParser.buildEffectFromXML(data);
    }

    /**
     * Disabling both external entity features stops the parser from fetching outside resources
     * that the XML refers to. Any exception is logged and turned into null.
     */
    public static Object parseXMLWithSAX(String xmlString){
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser saxParser = factory.newSAXParser();
            XMLReader reader = saxParser.getXMLReader();
            // do not resolve external entities
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            ThemeContentHandler xmlHander = new ThemeContentHandler();
            reader.setContentHandler(xmlHander);
            reader.parse(new InputSource(new StringReader(xmlString)));
            return xmlHander.getResult();
        }
        catch (Exception ex){
            LogHelper.logException("parseXMLWithSAX exception ",ex,TAG);
            return null;
        }
    }

    public static Object parseEffectFromXML(byte[] data){
        long time = System.currentTimeMillis();
        Logger.v(TAG,"parseEffectFromXML start");
        Object effect = parseEffectXMLWithNative(data);
        long doneTime = System.currentTimeMillis()-time;
        Logger.v(TAG,"parseEffectFromXML done time "+doneTime);
        // Any other result type, or a failed parse, is reported as null. This lets the proxy treat
        // both cases the same way.
        if(effect!=null&&effect instanceof ExtensibleEffect){
            return (ExtensibleEffect)effect;
        }
        return null;
    }

    public ExtensibleEffect(){

        mRootContainer = new Container();
        // Prefixes mImagePath when it is set. For example, image path "/pkg/fx" and name "a.png"
        // load "/pkg/fx/a.png"; without an image path the name is passed through unchanged.
        mTextureLoader = new TextureLoader() {
            @Override
            public int getTextureByName(String name) {
                if(mImagePath!=null){
                    return mResourceLoader.getTextureByName(mImagePath+File.separator+name);
                }
                return mResourceLoader.getTextureByName(name);
            }
        };
    }

    public void addFunction(){
    }

    public void addAnimatedValue(String id,AnimatedValue animatedValue){
        mAnimatedValueMap.put(id,animatedValue);
    }

    public void addDynamicValue(String id,Vector4f value){
        mDynamicValueMap.put(id,value);
    }
    public void setID(String id){
        mID = id;
        LogHelper.logConcat("effect id: ",id,TAG);
    }
    public void addRenderAble(Renderable renderAble){
        Logger.v(TAG,"addRenderAble");
        mRootContainer.addChild(renderAble);
    }

    public void setRepeat(boolean repeat){
        bRepeat = repeat;
    }

    public Vector4f findFunction(String name){
        return null;
    }
    public void addTexture(String id,Texture texture){
        // Text textures are stored apart from the other textures, with this effect set as their
        // host. This lets setUserTextRenderData and getUserTextInfos find them by id.
        if(texture instanceof TextTexture){
            TextTexture effectTextTexture = (TextTexture)texture;
            effectTextTexture.setHostEffect(this);
            mTextTextureMap.put(id,effectTextTexture);
        }
        else {
            mTextureMap.put(id,texture);
        }
    }

    public void addUserFiled(String id,Userfield userfield){
        mUserFiledMap.put(id,userfield);
    }
    @Override
    public int renderFrame(LayerRender layerRender, RenderData leftRenderData, int totalTime, int currentTime) {
        mVideo1Texture.setRederData(leftRenderData);
        renderFrame(layerRender,totalTime,currentTime);
        return 0;
    }

    @Override
    public boolean setUserText(int index,String text){
        // The index counts only text-type fields, in HashMap iteration order, which is the same
        // order getTextCount walks. With three text fields, indices 0 to 2 are accepted and any
        // other index returns false.
        int current = 0;
        for(Userfield field:mUserFiledMap.values()){
            if(field.mType.equals(Userfield.TypeText)){
                if(index==current){
                    field.setUserText(text);
                    return true;
                }
                current++;
            }
        }
        return false;
    }
    public void setTimeToAnimatedValue(int totalTime,int currentTime){
        for(String key:mAnimatedValueMap.keySet()){
            AnimatedValue animatedValue = mAnimatedValueMap.get(key);
            // Each animated value is switched to part "mid" on every frame, just before its
            // progress is set.
            animatedValue.setPart("mid");
            animatedValue.setProgress(totalTime, currentTime);
        }
    }

    @Override
    public void setUserTextRenderData(String textName,RenderData renderData){
        LogHelper.logConcat("setUserTextRenderData ",textName,TAG);
        // textName must match the id the text texture was added under; otherwise the render data
        // is dropped and an error is logged.
        if(mTextTextureMap.containsKey(textName)){
            TextTexture textTexture = mTextTextureMap.get(textName);
            textTexture.setRenderData(renderData);
        }
        else {
            Logger.e(TAG,"setUserTextRenderData failed texture not found"+textName);
        }
    }

    @Override
    public List<UserTextInfo> getUserTextInfos(){
        List<UserTextInfo> userTextInfoList = new ArrayList<>();
        for(String key:mTextTextureMap.keySet()){
            TextTexture texture = mTextTextureMap.get(key);
            UserTextInfo userTextInfo = texture.getUserTextInfo();
            // Each info is tagged with its map key, which is the name setUserTextRenderData later
            // expects.
            userTextInfo.setUserTextID(key);
            userTextInfo.setAutoSize(true);
            userTextInfoList.add(texture.getUserTextInfo());
        }
        return userTextInfoList;
    }

    @Override
    public int getTextCount(){
        // The result equals the number of indices that setUserText accepts.
        int textCount = 0;
        for(Userfield userfield:mUserFiledMap.values()){
            if(userfield.mType.equals(Userfield.TypeText)){
                textCount++;
            }
        }
        return textCount;
    }

    @Override
    public int renderFrame(LayerRender layerRender, int totalTime, int currentTime) {
        // Values are advanced before drawing, so the container renders with this frame's progress.
        setTimeToAnimatedValue(totalTime, currentTime);
        mRootContainer.renderFrame(layerRender,totalTime,currentTime);
        return 0;
    }

    public void buildDone(){
        // Must run after all animated values are added; any value added later keeps its own
        // timing.
        for(AnimatedValue animatedValue:mAnimatedValueMap.values()){
            animatedValue.setInTime(nIntime);
            animatedValue.setOutTime(nOutime);
            animatedValue.setCycleTime(nCycleTime);
        }
    }

    public void setImagePath(String path){
        LogHelper.logConcat("setImagePath ",path,TAG);
        mImagePath = path;
    }
    public void removeDynamicValue(String key){
        mDynamicValueMap.remove(key);
    }

    public void setResourceLoader(EffectResourceLoader resourceLoader){
        Logger.i(TAG,"setResourceLoader "+resourceLoader);
        mResourceLoader = resourceLoader;
    }

    @Deprecated
    public void setPackage(EffectPackage effectPackage){
        // Works because the package is passed straight through as the resource loader.
        setResourceLoader(effectPackage);
    }

    public List<TextTexture> getTextTextureList() {
        List<TextTexture> textTextureList = new ArrayList<>();
        for(TextTexture textTexture:mTextTextureMap.values()){
            if(textTexture==null){
                Logger.e(TAG,"numm text texture");
            }
            textTextureList.add(textTexture);
        }
        return textTextureList;
    }

    public Vector4f findDynamicValue(String id){
        return mDynamicValueMap.get(id);
    }

    public AnimatedValue findAnimatedValueByID(String id){
        AnimatedValue animatedValue = mAnimatedValueMap.get(id);
        if(animatedValue==null){
            Logger.w(TAG,"findAnimatedValueByID failed id "+id);
        }
        return animatedValue;
    }

    public Texture findTextureByID(String id){
        // Lookup order is explicit textures first, then the video aliases, then text textures. An
        // id that matches none of them is logged and returns null.
        Texture controlTexture = mTextureMap.get(id);
        if(controlTexture==null){
            if(id.equals("video_in"))
                return mVideo2Texture;
            else if(id.equals("video_out")){
                return mVideo1Texture;
            }
            else {
                Logger.w(TAG,"findTextureByID failed id "+id);
            }

        }
        if(controlTexture==null){
            controlTexture = mTextTextureMap.get(id);
        }
        return controlTexture;
    }

    public TextureLoader getTextureLoader(){
        return mTextureLoader;
    }
    public VideoTexture getVideoTexture1(){
        return mVideo1Texture;
    }

    public VideoTexture getVideoTexture2(){
        return mVideo2Texture;
    }

    public String getText(String id){
        // An unknown id returns null, not an empty string.
        Userfield userfield = mUserFiledMap.get(id);
        if(userfield!=null){
            return userfield.getText();
        }
        return null;
    }
}
