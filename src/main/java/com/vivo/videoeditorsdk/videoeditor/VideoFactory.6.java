package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;

import com.vivo.imageprocess.videoprocess.PicFilmTheme;
import com.vivo.imageprocess.videoprocess.RememoryTheme;
import com.vivo.imageprocess.videoprocess.SameStyleTheme;
import com.vivo.imageprocess.videoprocess.VendorVideoTheme;
import com.vivo.videoeditorsdk.effect.VideoTheme;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ImageClip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.TextOverlay;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.layer.VideoHeadClip;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.ExtensibleTheme;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StateMachine;
import com.vivo.videoeditorsdk.videoeditor.reporter.VideoFactoryReporter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    ClipFastSeekingState mClipFastSeekingState;

    static String TAG = "VideoFactory";

    //当前状态
    VideoState mState;
    
    boolean mLoadProjecting;
    Theme mTheme;
    List<AudioLayer> mAudioLayers;
    int nVideoFrameRate;
    //是否允许丢帧
    boolean bEnableVideoDrop;

    int nDurationMs;
    AudioLayer mBGMLayer;

    // VideoFactory计算出的视频输出PTS时间，单位ms
    // getCurrentPosition方法返回该值
    int nVideoOutputPtsMs;

    //项目
    VideoProject mVideoProject;
    PreparedState mPrepareSate;
    MainLayer mMainlayer;
    //事件通知回调
    EventNotify mEventNotify;

    //各状态的基类
    public abstract class VideoState extends StateMachine {
        String mStateName;

        /**
         * A null clip is logged and ignored, so the current state stays unchanged.
         */
        public void onClipFastSeek(int clipSeekTime, int clipIndex,Object clip){
            if(clip==null){
                Logger.e(TAG,"invalid onClipFastSeek, clip is null");
                return;
            }
            Logger.i(TAG,"onClipFastSeek in state "+mStateName+" pts "+clipSeekTime+" clip@"+clip.hashCode());
            changeToState(mClipFastSeekingState,clipSeekTime,clipIndex,clip);
        }
      
        public void onCancelClipFastSeek() {
            Logger.i(TAG, "onCancelClipFastSeek in state " + mStateName);
        }

        public void onSeekComplete() {
            Logger.w(TAG, "onSeekComplete in state " + mStateName);
        }
        public void onSeekComplete(Bitmap bitmap) {
            Logger.w(TAG, "onSeekComplete in state " + mStateName);
        }
        /**
         * This does nothing when the target is already the current state, so enterState is not run
         * a second time. Otherwise the old state exits before the new one becomes mState and
         * enters with the packed parameters.
         */
        @Override
        public void changeToState(StateMachine vstate, int param0, int param1, Object param2) {
            if (mState != vstate) {
                exitState();
                mState = (VideoState) vstate;
                StateParam state_param = new StateParam(param0, param1, param2);
                mState.enterState(state_param);
            }
        }
        public void onError(int errno,int clipIndex,String message) {
            Logger.e(TAG,"VideoState onError "+errno+" clip ID "+clipIndex+" in state"+mStateName);
            mEventNotify.notifyPlayFail(errno,clipIndex);
        }
        @Override
        public void enterState(StateParam state_param) {
            Logger.i(TAG, "enter state " + mStateName);
        }

        @Override
        public void exitState()
        {
            Logger.i(TAG, "exit state " + mStateName);
        }

        public int getCurrentPosition() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "getCurrentPosition in state " + mStateName + " " + nVideoOutputPtsMs);
            }
            return nVideoOutputPtsMs;
        }

        /**
         * This rebuilds the main layer, theme clips, background music and audio layers from
         * mVideoProject, then moves to the prepared state. If no project is set it returns before
         * touching any state.
         */
        public void loadProject() {
            if (mVideoProject == null) {
                Logger.e(TAG, "loadProject failed VideoProject not set");
                return;
            }
            List<OverlayItem> overlay_list = mVideoProject.getOverlayItemList();
            List<Clip> clip_list = mVideoProject.getPrimaryItems();
            Logger.i(TAG, "loadProject in state " + mState.mStateName + " project:" + mVideoProject.hashCode() + ",clipCount=" + clip_list.size());

            // Sources and threads are stopped before the main layer is cleared, so nothing is
            // still reading clips while they are removed.
            stopSourceAndThreads();

            mMainlayer.clearClip();

            //为主线片段设置扩展效果
            if (mVideoProject.getExtendEffect() != null) {
                for (int i = 0; i < clip_list.size(); i++) {
                    Clip clip = clip_list.get(i);
                    if ((clip instanceof ImageClip) || (clip instanceof MediaClip)) {
                        // Each clip gets its own clone of the project's extend effect, so clips do
                        // not share one effect object.
                        clip.setExtendEffect(mVideoProject.getExtendEffect().clone());
                    }
                }
            }

            Theme project_theme = mVideoProject.getTheme();

            //切换到无主题时，需要将主线clip设置为无主题固有效果,只有切换到无主题时才会进入该段逻辑
            if (mTheme != null && project_theme == null) {
                Logger.i(TAG, "loadProject theme = null, clear all theme effect!");

                for (Clip clip : clip_list) {
                    //清空主题和转场设置
                    clip.setEffectType(Clip.EffectType.NONE);
                    clip.resetEffect();
                    clip.resetTransition();


                    if (clip instanceof MediaClip) {
                        //清空主题需要关闭循环播放
                        ((MediaClip) clip).setMediaLoop(false);
                    }

                    //清空主题需要重置无主题下的效果参数
                    Clip.EffectParameters primary_effect = clip.getEffectParameters();
                    if (primary_effect != null) {
                        clip.setEffectParameters(primary_effect.buildUpon().build(), null);
                    }
                }
            }
            // The old theme's resources are released only when the theme object changes. Reloading
            // with the same theme keeps them.
            if (mTheme != null && mTheme != project_theme) {
                //释放上一个主题的素材，如果project_theme和mTheme一样,则不需要清除素材
                mTheme.releaseResource();
            }
            mTheme = project_theme;

            //项目设置了转场方式时以项目为准
            MainLayer.TransitionStrategyMode project_strategy = mVideoProject.getTransitionStrategyMode();
            // A transition mode set on the project overrides the one chosen from the theme type.
            if (project_strategy != MainLayer.TransitionStrategyMode.TransitionStrategyNone) {
                mMainlayer.setMixTransitionMode(project_strategy);
            } else {
                //否则按主题类型决定转场方式
                if (mTheme != null && (mTheme instanceof ExtensibleTheme || mTheme instanceof PicFilmTheme || mTheme instanceof RememoryTheme)) {
                    mMainlayer.setMixTransitionMode(MainLayer.TransitionStrategyMode.TransitionStrategyMix);


                    if (mTheme instanceof RememoryTheme) {
                        RememoryTheme remememoryTheme = (RememoryTheme) mTheme;
                        mMainlayer.setLstFrames(remememoryTheme.getFragInfoList());
                    }
                } else {
                    mMainlayer.setMixTransitionMode(MainLayer.TransitionStrategyMode.TransitionStrategyOneByOne);
                }
            }

            // Themes that are VideoTheme, and the no-theme case, skip template expansion. The else
            // branch then adds the user clips as they are.
            if (project_theme != null && !(project_theme instanceof VideoTheme)) {
                // RememoryTheme keeps its own aspect, and every other theme takes the configured
                // aspect ratio.
                if (!(mTheme instanceof RememoryTheme)) {
                    mTheme.setAspect(VideoEditorConfig.getAspectRatio());
                }
                Logger.i(TAG, "loadProject " + mTheme.getName());

                List<Clip> list_add_back = new ArrayList<Clip>();
                List<Template> theme_templates;
                int insert_index = 0;

                // This is the queue of user clips not yet placed against a template. Outro
                // templates take clips from its end, and intro and loop templates take them from
                // its start.
                for (Clip clip : clip_list) {
                    list_add_back.add(clip);
                }

                //片尾模版从后往前依次插入到最前面
                theme_templates = project_theme.getOuttroTemplates();
                if (theme_templates != null && theme_templates.size() > 0) {
                    Logger.i(TAG, "loadProject theme clip count out: " + theme_templates.size());

                    // Outro templates are walked from last to first and each one is inserted at
                    // index 0, so their final order matches the template order. For example,
                    // templates [A, B] insert B and then A, giving A, B.
                    for (int i = 0; i < theme_templates.size(); i++) {
                        Clip clip = null;
                        Template template = theme_templates.get(theme_templates.size() - 1 - i);

                        if (template.getResourceType() == Template.ResourceType.Video) {
                            clip = new VideoClip(template.getResourcePath());
                            Logger.i(TAG, "loadProject resource type video path: " + template.getResourcePath());
                            if (project_theme instanceof SameStyleTheme) {
                                //同款模版支持设置的主题时长
                                if (template.getEffectDuration() > 0) {
                                    VideoClip video_clip = (VideoClip) clip;
                                    video_clip.setPlayTime(0, template.getEffectDuration());
                                }
                            }
                        } else if (template.getResourceType() == Template.ResourceType.Image) {
                            clip = new ImageClip(template.getResourcePath());
                            Logger.i(TAG, "loadProject resource type image path: " + template.getResourcePath());
                        } else {
                            // When no user clip is left, the remaining outro templates are
                            // dropped.
                            if (list_add_back.size() == 0) {
                                break;
                            }
                            clip = list_add_back.get(list_add_back.size() - 1);
                            list_add_back.remove(list_add_back.size() - 1);
                            Logger.i(TAG, "loadProject add userclip " + clip);
                        }

                        mMainlayer.addClip(0, clip, template);

                    }
                }

                // Intro templates are inserted from index 0 upward, ahead of the outro clips
                // already in the layer. insert_index ends as the number of intro clips added.
                if ((theme_templates = project_theme.getIntroTemplates()) != null && theme_templates.size() > 0) {
                    Logger.i(TAG, "loadProject theme clip count in: " + theme_templates.size());

                    for (int i = 0; i < theme_templates.size(); i++) {
                        Clip clip = null;
                        Template template = theme_templates.get(i);

                        if (template.getResourceType() == Template.ResourceType.Video) {
                            clip = new VideoClip(template.getResourcePath());
                            if (project_theme instanceof SameStyleTheme) {
                                //同款模版支持设置的主题时长
                                if (template.getEffectDuration() > 0) {
                                    VideoClip video_clip = (VideoClip) clip;
                                    video_clip.setPlayTime(0, template.getEffectDuration());
                                }
                            }
                            if (Logger.getIsDebug()) {

                                Logger.v(TAG, "resource type video path: " + template.getResourcePath());
                            }
                        } else if (template.getResourceType() == Template.ResourceType.Image) {
                            clip = new ImageClip(template.getResourcePath());
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "resource type image path: " + template.getResourcePath());
                            }
                        } else {
                            // When no user clip is left, the remaining intro templates are
                            // dropped.
                            if (list_add_back.size() == 0) {
                                break;
                            }
                            clip = list_add_back.get(0);
                            list_add_back.remove(0);
                            Logger.i(TAG, "loadProject add userclip " + clip);
                        }

                        mMainlayer.addClip(insert_index, clip, template);
                        insert_index++;
                    }
                }

                // Loop clips go at insert_index + loop_index, between the intro and outro clips.
                // For example, with 2 intro clips the first loop clip lands at index 2.
                if ((theme_templates = project_theme.getLoopTemplates()) != null && theme_templates.size() > 0) {
                    Logger.i(TAG, "loadProject theme clip count loop: " + theme_templates.size());
                    int template_index = 0;
                    int loop_index = 0;
                    //循环使用模版，直到用户片段用完
                    while (true) {
                        Clip clip = null;
                        Template template = theme_templates.get(template_index % theme_templates.size());

                        if (template.getResourceType() == Template.ResourceType.Video) {
                            clip = new VideoClip(template.getResourcePath());
                            if (project_theme instanceof SameStyleTheme) {
                                //同款模版支持设置的主题时长
                                if (template.getEffectDuration() > 0) {
                                    VideoClip video_clip = (VideoClip) clip;
                                    video_clip.setPlayTime(0, template.getEffectDuration());
                                }
                            }
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "loadProject resource type video path: " + template.getResourcePath());
                            }
                            mMainlayer.addClip(insert_index + loop_index, clip, template, 0);
                            loop_index++;
                        } else if (template.getResourceType() == Template.ResourceType.Image) {
                            clip = new ImageClip(template.getResourcePath());
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "loadProject resource type image path: " + template.getResourcePath());
                            }
                            mMainlayer.addClip(insert_index + loop_index, clip, template, 0);
                            loop_index++;
                        } else if (template.getResourceType() == Template.ResourceType.None) {
                            //资源为空不加主线
                        } else {
                            if (list_add_back.size() == 0) {
                                break;
                            }
                            clip = list_add_back.get(0);
                            list_add_back.remove(0);
                            mMainlayer.addClip(insert_index + loop_index, clip, template, 0);
                            loop_index++;
                        }


                        template_index++;

                    }
                }

                Clip first_clip = null;

                if (!clip_list.isEmpty()) {
                    first_clip = clip_list.get(0);
                }

                //如果循环模版第一个资源为空，则需要设置片头时长
                if (first_clip != null && !theme_templates.isEmpty() && theme_templates.get(0).getResourceType() == Template.ResourceType.None && !first_clip.hasHeadEffect()) {
                    first_clip.setIndHeadDuration(theme_templates.get(0).getEffectDuration());
                }

                //没有对应模版的片段需要加回去
                if (list_add_back.size() > 0) {
                    for (int i = 0; i < list_add_back.size(); i++) {
                        Clip clip = list_add_back.get(i);
                        Logger.i(TAG, "loadProject clip without theme " + clip);
                        mMainlayer.addClip(clip);
                    }
                    list_add_back.clear();
                }
            } else {
                for (Clip clip : clip_list) {
                    mMainlayer.addClip(clip);
                }
            }


            // This pass covers only the project's user clips, not the clips built from theme
            // resources.
            for (int i = 0; i < clip_list.size(); i++) {
                Clip clip = clip_list.get(i);

                //设置一下主线片段
                clip.setMainClip(true);
                clip.setRenderFrameRate(nVideoFrameRate);

                boolean isToBeDeleted = false;
                if (project_theme != null) {
                    if (project_theme instanceof ExtensibleTheme || project_theme instanceof PicFilmTheme || project_theme instanceof RememoryTheme) {
                        if (project_theme instanceof ExtensibleTheme) {
                            clip.setEffectType(Clip.EffectType.ExtensibleTheme);
                        } else if (project_theme instanceof PicFilmTheme) {
                            clip.setEffectType(Clip.EffectType.PicFilmTheme);
                        } else if (project_theme instanceof RememoryTheme) {
                            RememoryTheme remememoryTheme = (RememoryTheme) project_theme;
                            isToBeDeleted = remememoryTheme.hasTailEffect();
                            clip.setEffectType(Clip.EffectType.RememoryTheme);
                        }
                    }
                }
                if (clip.getTextOverlay() != null) {
                    TextOverlay overlay = clip.getTextOverlay();
                    // The ending text out-animation applies only to the last user clip, under a
                    // RememoryTheme with a tail effect and a positive ending time. Its length is
                    // capped at the clip duration. For example, an ending time of 1500 ms on a
                    // 1000 ms clip gives 1000.
                    if (isToBeDeleted && i == clip_list.size() - 1 && mVideoProject.getEndingTextAnimaOutTimeMs() > 0) {
                        overlay.setAnimationPathOut(mVideoProject.getEndingTextAnimOutPath());
                        if (clip.getDuration() > mVideoProject.getEndingTextAnimaOutTimeMs()) {
                            overlay.setAnimationOutTimeMs(mVideoProject.getEndingTextAnimaOutTimeMs());
                        } else {
                            overlay.setAnimationOutTimeMs(clip.getDuration());
                        }
                    } else {
                        // In every other case the out-animation is cleared, so values left by an
                        // earlier load do not carry over.
                        overlay.setAnimationPathOut(null);
                        overlay.setAnimationOutTimeMs(-1);
                    }
                }
                if (clip.getTitle() != null) {
                    TextOverlay title = clip.getTitle();
                    if (isToBeDeleted && i == clip_list.size() - 1 && mVideoProject.getEndingTextAnimaOutTimeMs() > 0) {
                        title.setAnimationPathOut(mVideoProject.getEndingTextAnimOutPath());
                        if (clip.getDuration() > mVideoProject.getEndingTextAnimaOutTimeMs()) {
                            title.setAnimationOutTimeMs(mVideoProject.getEndingTextAnimaOutTimeMs());
                        } else {
                            title.setAnimationOutTimeMs(clip.getDuration());
                        }
                    } else {
                        title.setAnimationPathOut(null);
                        title.setAnimationOutTimeMs(-1);
                    }
                }
            }

            //设置背景音乐：同款模版、项目自定义音乐或主题音乐
            mBGMLayer = null;
            SameStyleTemplate sameStyleTemplate = mVideoProject.getSameStyleTheme();
            if (sameStyleTemplate != null) {
                String background_music_from_style = sameStyleTemplate.getBackGroundMusic();
                setBackGroundMusicSource(background_music_from_style, 0, false);
            }
            if (mVideoProject.getBackgroundMusicType() == VideoProject.BackgroundMusicType.Custom) {
                String background_music_from_project = mVideoProject.getBackgroundMusicPath();
                // Custom music is applied when either a path or a descriptor is set, so the path
                // can be null here.
                if (background_music_from_project != null || mVideoProject.getBackgroundMusicDescriptor() != null) {
                    //优先以项目的音乐为准。
                    setBackGroundMusicSource(background_music_from_project, mVideoProject.getBackgroundMusicStartTime(), mVideoProject.isRepeatBackgroundMusic());
                }
            } else {
                if (project_theme != null) {
                    String background_music_from_theme = project_theme.getBackGroundMusic();
                    // Theme music is skipped when the project cancels it.
                    if (background_music_from_theme != null && !mVideoProject.isCancelThemeBackgroundMusic()) {
                        setBackGroundMusicSource(background_music_from_theme, 0, mVideoProject.isRepeatBackgroundMusic());
                    }
                }
            }


            // The audio layers are rebuilt on every load in this order: the project's layers, then
            // the audio of text overlays that have TTS parameters, then the head clip's music.
            mAudioLayers.clear();
            //重新加入项目的音轨
            List<AudioLayer> audio_layer_list = mVideoProject.getAudioLayerList();
            for (int i = 0; i < audio_layer_list.size(); i++) {
                mAudioLayers.add(audio_layer_list.get(i));
            }

            for (int i = 0; i < overlay_list.size(); i++) {
                OverlayItem overlay = overlay_list.get(i);
                if (overlay instanceof TextOverlay) {
                    TextOverlay t_overlay = (TextOverlay) overlay;
                    if(t_overlay.getTTSParameters()!=null)
                    {
                        AudioLayer textOverlay_audio = t_overlay.getAudioLayer();
                        if(textOverlay_audio!=null)
                        {
                            mAudioLayers.add(textOverlay_audio);
                        }
                    }

                }
            }

            //片头片段的音乐
            Clip header_clip = mVideoProject.getClip(0,true);
            if(header_clip instanceof VideoHeadClip){
                AudioLayer audioLayer = ((VideoHeadClip)header_clip).getMusicLayer();
                if(audioLayer!=null)
                {
                    mAudioLayers.add( audioLayer);
                }
            }

            updateEffect();

            mMainlayer.setTimelieEffectManager(mVideoProject.getTimelineEffectManager());
            setClipListener();

            // The duration is read only after clips, effects and listeners are set up, so it
            // reflects the final main layer.
            nDurationMs = mMainlayer.getDuration();
            // VendorVideoTheme gets its render duration from the project, not from the main
            // layer's duration.
            if (mTheme != null && mTheme instanceof VendorVideoTheme) {
                VendorVideoTheme vendorVideoTheme = (VendorVideoTheme) mTheme;
                vendorVideoTheme.setRenderDuration(mVideoProject.calVideoThemeRenderDuration());
            }

            // In movie portrait mode with at least one main clip, the focus points are sent and
            // frame dropping is turned off.
            if (VideoEditorConfig.isEnableMoviePortrait() && mVideoProject.mMainCliplist.size() > 0) {
                LinkedList<FocusPoint> FocusPointList = mVideoProject.getMovieFocusPoint();
                mEventNotify.notifyMovieFocusPointChanged(0, FocusPointList);
                bEnableVideoDrop = false;
            }
            mEventNotify.notifyContentChanged();
            Logger.i(TAG, "loadProject complete nDurationMs " + nDurationMs);
            // The loading flag is cleared before the move to the prepared state. The reports are
            // sent after it.
            mLoadProjecting = false;
            changeToState(mPrepareSate);

            VideoFactoryReporter.reportLoadEffect(mVideoProject);
            VideoFactoryReporter.reportDuration(nDurationMs);

        }
    }
}
