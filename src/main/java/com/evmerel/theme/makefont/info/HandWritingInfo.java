/*
 * Keeps the metadata of one handwritten font project and mirrors it to a JSON file named
 * information inside the project's own directory, where each written character is also stored as a
 * PNG named after it. Instances come from createNew or loadFromFile. After that, the edit, bitmap
 * and font-making methods change fields and call saveInfo, which rewrites the file through
 * HandWritingJson and reports the change to the shared MakeFontManager. The status field moves
 * between 10, 11, 12 and 13 as the making methods set and clear task ids. Edits come in pairs:
 * editCharBegin stamps the start time that editCharEnd measures from.
 */
package com.evmerel.theme.makefont.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.MakeFontManager;
import com.evmerel.theme.font.FontFileUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class HandWritingInfo {

    private String name;

    /**
     * Set to 10 when there are no task ids, 11 while runningTaskId is set, 12 after a task
     * completes and 13 while committing; the making methods set it and loadFromFile recomputes it.
     */
    private int status;

    /**
     * Creation time in milliseconds as a string; it is also the directory name and the only field
     * compared by equals.
     */
    private String key;

    /**
     * Starts as the sample text length; the JSON does not store it, so a loaded instance takes it
     * from the constructor.
     */
    private int totalCharNum;

    /**
     * Set by editCharBegin; getServerFileId compares it with uploadTime to tell whether the
     * handwriting changed after the upload.
     */
    private long lastEditTime;

    /**
     * Sum of the milliseconds between each editCharBegin and the editCharEnd that follows it.
     */
    private long totalEditTime;

    /**
     * Ordered so that the most recently finished character is last; getLastEditChar reads that
     * tail.
     */
    private String completeChar;//已经写完的字

    private int progress;//制作进度

    private boolean notiFirstShow;//开始提醒

    private boolean noti20Show;//完成20%提醒

    private boolean noti50Show;// 完成50%提醒

    private boolean noti80Show;// 完成80%提醒

    private boolean makeFontDlgShow;//是否已经提示过制作字体

    private String uploadFileId;//上传手写文件时服务端返回的file id 数据

    private long uploadTime;//上传手写文件时的时间

    /**
     * Not written to the JSON, so a freshly loaded instance has the constructor's false.
     */
    private Boolean committingState;//提交制作任务时的标识位

    private String completeTaskId;//已完成制作任务的taskid

    private String runningTaskId;//正在制作的taskid

    private int taskState;// 制作任务的task state

    private long remainTime;//制作任务的剩余时间

    /**
     * Directory that holds the information file and the per-character PNGs.
     */
    private String path;

    private MakeFontManager manager;

    /**
     * Defaults for a project with no tasks: status 10, taskState -1 and no finished characters.
     * totalCharNum needs the manager's sample text, so manager must not be null.
     */
    public HandWritingInfo(MakeFontManager manager) {
        status = 10;
        this.manager = manager;
        committingState = false;
        taskState = -1;
        completeChar = "";
        totalCharNum = this.manager.getSampleText().getTotalLen();
    }

    /**
     * Returns null when the directory has no information file. The stored status is replaced by
     * one worked out from the other fields: committing first, then a running task id, then a
     * completed task id, else 10. For example, a file with both running_task_id and
     * complete_task_id set loads as 11.
     */
    public static HandWritingInfo loadFromFile(String path, MakeFontManager manager) {
        File file = new File(new File(path), "information");
        if (file.exists()) {
            String json = ThemeFileUtils.readFile(file.getPath());
            HandWritingInfo handWritingInfo = HandWritingJson.getInfoFromJson(json, manager);
            handWritingInfo.setPath(path);
            if (handWritingInfo.committingState) {
                handWritingInfo.status = 13;
            } else if (!TextUtils.isEmpty(handWritingInfo.getRunningTaskId())) {
                handWritingInfo.status = 11;
            } else if (!TextUtils.isEmpty(handWritingInfo.getCompleteTaskId())) {
                handWritingInfo.status = 12;
            } else {
                handWritingInfo.status = 10;
            }
            return handWritingInfo;
        }
        return null;
    }

    /**
     * Builds a fresh project with a unique default name, a millisecond key, and a directory under
     * the manager's handwriting dir named by that key. The manager is notified and the instance
     * returned only when JSON could be generated; otherwise the result is null.
     */
    public static HandWritingInfo createNew(MakeFontManager manager) {
        HandWritingInfo result = new HandWritingInfo(manager);

        result.generateName();
        result.setKey(String.valueOf(System.currentTimeMillis()));
        String path = result.getKey();
        File file = new File(result.manager.getHandWritingDir() + path);
        // Clears anything already at that path before recreating it, so the project starts with no
        // bitmaps.
        FontFileUtils.deleteFile(file);
        file.mkdirs();
        result.path = file.getPath();
        // Replaces the constructor's empty string with null; getCompleteChar still reports this as
        // empty.
        result.setCompleteChar(null);
        result.setTotalEditTime(0);
        result.setLastEditTime(0);

        if (writeInfoFile(result)) {
            manager.onHandWritingAddOrChanged(result);

            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns true once JSON text exists and has been handed to writeToFile; a null or empty
     * result from generateJson gives false and nothing is written.
     */
    private static boolean writeInfoFile(HandWritingInfo info) {
        String infoStr = HandWritingJson.generateJson(info);
        if (!TextUtils.isEmpty(infoStr)) {
            FontFileUtils.writeToFile(info.getPath() + "/information", infoStr);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取对应字符的bitmap
     */
    public Bitmap getBitmapByChar(String ch) {
        // getImgPath gives an empty string for characters outside the sample text, and decodeFile
        // returns null when there is no decodable image, so a character that has not been written
        // yields null.
        String path = getImgPath(ch);
        if (path != null) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    /**
     * 删除当前手写字体
     */
    public void deleteFile() {
        // Removes the whole project directory, then tells the manager by key; the fields of this
        // object are left as they are.
        FontFileUtils.deleteFile(new File(path));
        manager.onHandWritingRemoved(getKey());
    }

    /**
     * Only records the start time; the character itself is not used.
     */
    public void editCharBegin(char c) {
        lastEditTime = System.currentTimeMillis();
    }

    public void editCharEnd(char c) {
        // Adds the time since editCharBegin, e.g. a begin at 5000 and an end at 8000 adds 3000 ms.
        // Without a preceding editCharBegin, the interval runs from whatever lastEditTime held.
        totalEditTime += System.currentTimeMillis() - lastEditTime;
        if (null != completeChar) {
            // 已经存在，则删除后，再重新写入
            completeChar = completeChar.replace(String.valueOf(c), "");
            // Removing and then appending moves the character to the end and keeps each character
            // at most once, e.g. "abc" becomes "acb" after editing b.
            completeChar += c;
        } else {
            completeChar = String.valueOf(c);
        }
        saveInfo();
    }

    /**
     * 移除已经完成的字符
     */
    public void removeCharFromComplete(String ch) {
        // Changes memory only; the file keeps the old value until saveInfo runs.
        if (null != completeChar && completeChar.contains(ch)) {
            completeChar = completeChar.replace(ch, "");
        }
    }

    /**
     * Notifies the manager whatever writeInfoFile returned.
     */
    public void saveInfo() {
        writeInfoFile(this);
        manager.onHandWritingAddOrChanged(this);
    }

   public void saveBitmap(String ch, Bitmap bm) {
        // A character outside the sample text has no path and is skipped.
        if(!TextUtils.isEmpty(getImgPath(ch))) FontFileUtils.saveBitmapToFile(bm, getImgPath(ch));
    }


    /**
     * Deletes the PNG and drops the character from completeChar, but does not save the info file.
     */
    public void removeBitmap(String ch) {
        String eraseB = getImgPath(ch);
        if (!TextUtils.isEmpty(eraseB)) {
            FontFileUtils.deleteFile(new File(eraseB));
            removeCharFromComplete(ch);
        }
    }

    /**
     * 根据输入的汉字，返回对应的图片路径
     */
    public String getImgPath(String ch) {
        // containsChar is a substring test, so ch may be one character or any run of the sample
        // text; for path /a/123 and a sample character X, the result is /a/123/X.png.
        if (manager.getSampleText().containsChar(ch)) {
            return path + File.separator + ch + ".png";
        } else {
            return "";
        }
    }

    /**
     * Picks the first default name, formatted with 1 through 9999, that no local project uses.
     * With no local list it uses 1, and if every one is taken it keeps the name for 9999.
     */
    public void generateName() {
        String name = ThemeApp.getInstance().getString(R.string.handwriting_defaut_name, 1);
        if (null != manager.getLocalHandWriting()) {
            List<String> names = new ArrayList<String>();
            for (HandWritingInfo info : manager.getLocalHandWriting()) {
                names.add(info.getName());
            }

            for (int i = 1; i < 10000; ++i) {
                name = ThemeApp.getInstance().getString(R.string.handwriting_defaut_name, i);
                if (!names.contains(name)) {
                    break;
                }
            }
        }
        this.name = name;
    }

    /**
     * Records a new server task: clears committing and sets status 11, progress 0, taskState 1 and
     * remainTime -1, then saves.
     */
    public void startMakingFont(String taskId) {
        setCommittingState(false);
        setRunningTaskId(taskId);
        setStatus(11);
        setProgress(0);
        setTaskState(1);
        setRemainTime(-1);
        saveInfo();
    }

    /**
     * Applies a progress report from the running task; runningTaskId keeps its value.
     */
    public void updateMakingProgress(int progress,int taskState,long remainTime) {
        setCommittingState(false);
        setStatus(11);
        setProgress(progress);
        setTaskState(taskState);
        setRemainTime(remainTime);
        saveInfo();
    }

    /**
     * Drops the running task and falls back to status 12 when an earlier completed task exists,
     * else 10.
     */
    public void cancelMaking() {
        setRunningTaskId(null);
        setCommittingState(false);
        setTaskState(-1);
        setRemainTime(-1);
        setStatus(TextUtils.isEmpty(getCompleteTaskId()) ? 10 : 12);
        saveInfo();
    }

    /**
     * Promotes the running task id to the completed one and stamps the success time, which is
     * stored under total_complete_time.
     */
    public void makeFontSucess() {
        mMakingSucessTime = System.currentTimeMillis();
        setCompleteTaskId(getRunningTaskId());
        setRunningTaskId(null);
        setCommittingState(false);
        setStatus(12);
        saveInfo();
    }

    /**
     * Marks the submit phase before any task id exists: status 13, no running id and progress
     * reset to 0.
     */
    public void makeFontCommitting(Boolean committingState) {
        setCommittingState(committingState);
        setRunningTaskId(null);
        setStatus(13);
        setProgress(0);
        saveInfo();
    }

    /**
     * Forgets the completed result and its time, then sets status 10 without looking at
     * runningTaskId.
     */
    public void cancelCompleteMaking() {
        setCompleteTaskId(null);
        setmMakingSucessTime(0);
        setStatus(10);
        saveInfo();
    }

    //制作失败时调用
    public void makeFontFailed() {
        // Unlike cancelMaking, this keeps the last taskState and remainTime values.
        setRunningTaskId(null);
        setCommittingState(false);
        setStatus(TextUtils.isEmpty(getCompleteTaskId()) ? 10 : 12);
        saveInfo();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setTotalCharNum(int totalCharNum) {
        this.totalCharNum = totalCharNum;
    }

    public int getTotalCharNum() {
        return totalCharNum;
    }

    public void setLastEditTime(long lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public long getLastEditTime() {
        return lastEditTime;
    }

    public void setTotalEditTime(long totalEditTime) {
        this.totalEditTime = totalEditTime;
    }

    public long getTotalEditTime() {
        return totalEditTime;
    }

    /**
     * Returns the tail of completeChar, which editCharEnd keeps as the latest finished character,
     * or the first sample character when nothing is complete.
     */
    public char getLastEditChar() {
        return !TextUtils.isEmpty(completeChar) ?
                completeChar.charAt(completeChar.length() - 1) : manager.getSampleText().getFirstChar();
    }

    public void setCompleteChar(String completeChar) {
        this.completeChar = completeChar;
    }

    public String getCompleteChar() {
        // Never returns null, so callers and the JSON see an empty string instead.
        return null == completeChar ? "" : completeChar;
    }

    public int getCompleteNum() {
        // Length of completeChar; this counts distinct characters as long as they were added
        // through editCharEnd.
        return TextUtils.isEmpty(completeChar) ? 0 : completeChar.length();
    }

    public void setNotiFirstShow(boolean show) {
        this.notiFirstShow = show;
    }

    public boolean getNotiFirstShow() {
        return notiFirstShow;
    }

    public void setNoti20Show(boolean show) {
        this.noti20Show = show;
    }

    public boolean getNoti20Show() {
        return noti20Show;
    }

    public void setNoti50Show(boolean show) {
        this.noti50Show = show;
    }

    public boolean getNoti50Show() {
        return noti50Show;
    }

    public void setNoti80Show(boolean show) {
        this.noti80Show = show;
    }

    public boolean getNoti80Show() {
        return noti80Show;
    }

    public void setMakeFontDlgShow(boolean show) {
        this.makeFontDlgShow = show;
    }

    public boolean getMakeFontDlgShow() {
        return makeFontDlgShow;
    }

    /*
     *设置已经完成的制作任务id
     */
    public void setCompleteTaskId(String id) {
        this.completeTaskId = id;
    }

    /**
     * 返回当前已经完成的制作任务id
     */
    public String getCompleteTaskId() {
        return completeTaskId;
    }

    /*
     *设置当前正在进行的制作任务id
     */
    public void setRunningTaskId(String id) {
        this.runningTaskId = id;
    }

    /**
     * 返回当前正在的制作任务id
     */
    public String getRunningTaskId() {
        return runningTaskId;
    }

    /*
     *记录制作任务的预计时间
     */
    public void setRemainTime(long time) {
        this.remainTime = time;
    }

    /**
     * 返回当前预计等待时间
     */
    public long getRemainTime() {
        return remainTime;
    }

    /*
     *设置当前任务制作进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * 返回当前任务的制作进度
     */
    public int getProgress() {
        return progress;
    }

    /*
     *设置上传手写后服务端返回的id数据
     */
    public void setUploadFileId(String id) {
        this.uploadFileId = id;
    }

    /**
     * 返回上传手写服务后，服务端返回的id数据
     */
    public String getUploadFileId() {
        return uploadFileId;
    }

    /*
     *上传手写服务记录当前时间
     */
    public void setUploadTime(long time) {
        this.uploadTime = time;
    }

    /**
     * 返回上传手写服务的当前时间
     */
    public long getUploadTime() {
        return uploadTime;
    }

    public void setCommittingState(Boolean committingState) {
        this.committingState = committingState;
    }

    public Boolean getCommittingState() {
        return committingState;
    }


    //未上传或者上传后又编辑过手写，返回null
    public String getServerFileId() {
        // Reusing an upload needs an id, a positive upload time and no edit started at or after
        // it; e.g. uploadTime 2000 with lastEditTime 2500 returns null.
        if (TextUtils.isEmpty(uploadFileId) || uploadTime <= 0 || lastEditTime >= uploadTime) {
            return null;
        }

        ThemeLog.d("HandWriting", "get upload file id success.file id=" + uploadFileId);
        return uploadFileId;
    }

    public void saveServerFileId(String fileId) {
        // Returns without changes when getFileMd5 gives an empty result for the info file or when
        // fileId is empty.
        if (TextUtils.isEmpty(FontFileUtils.getFileMd5(getPath() + "/information")) || TextUtils.isEmpty(fileId)) {
            return;
        }

        uploadFileId = fileId;
        // The stamp is taken at save time, so any later editCharBegin sets lastEditTime past it
        // and getServerFileId stops returning the id.
        uploadTime = System.currentTimeMillis();

        saveInfo();
    }

    /**
     * 比较两个HandWritingInfo是否相同
     *
     * @param info the HandWritingInfo which will be compared with me.
     * @return true means these two HandWritingInfos are equals and false means not.
     */
    public boolean equals(HandWritingInfo info) {
        if (info == null) {
            return false;
        }

        // The key alone decides equality; this overloads rather than overrides equals(Object), so
        // collections do not call it.
        if (TextUtils.equals(getKey(), info.getKey())) {
            return true;
        }

        return false;
    }

    /**
     * 使用其它HandWritingInfo的属性填充
     */
    public void copy(HandWritingInfo info) {
        // Copies most fields from info but not the manager, the upload id, the upload time or the
        // committing flag. completeChar comes through getCompleteChar, so a null arrives as an
        // empty string.
        if (this == info) {
            return;
        }
        setName(info.getName());
        setPath(info.getPath());
        setKey(info.getKey());
        setTotalCharNum(info.getTotalCharNum());
        setLastEditTime(info.getLastEditTime());
        setTotalEditTime(info.getTotalEditTime());
        setCompleteChar(info.getCompleteChar());
        setProgress(info.getProgress());
        setNotiFirstShow(info.getNotiFirstShow());
        setNoti20Show(info.getNoti20Show());
        setNoti50Show(info.getNoti50Show());
        setNoti80Show(info.getNoti80Show());
        setMakeFontDlgShow(info.getMakeFontDlgShow());
        setStatus(info.getStatus());
        setCompleteTaskId(info.getCompleteTaskId());
        setRunningTaskId(info.getRunningTaskId());
        setRemainTime(info.getRemainTime());
        setmMakingSucessTime(info.getmMakingSucessTime());
        setTaskState(info.getTaskState());
    }

    @Override
    public String toString() {
        // Debug summary; the upload id and upload time are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("name:").append(name).append(", path=").append(path)
                .append(", key=").append(key).append(", totalChar=").append(totalCharNum)
                .append(", completeCharNum=").append(null == completeChar ? 0 : completeChar.length())
                .append(", lastEditTime=").append(lastEditTime).append(", totalTime=").append(totalEditTime)
                .append(", completeChar=").append(completeChar)
                .append(", isNotiFirstShow=").append(notiFirstShow)
                .append(", is20show=").append(noti20Show)
                .append(", is50show=").append(noti50Show)
                .append(", is80show=").append(noti80Show)
                .append(", isDlgshow=").append(makeFontDlgShow)
                .append(", status=").append(status)
                .append(", completeTask=").append(completeTaskId)
                .append(", runingTask=").append(runningTaskId)
                .append(",makingSucessTime").append(mMakingSucessTime)
                .append(",mCommitting").append(committingState)
                .append(",taskState").append(taskState)
                .append(",remaintime").append(remainTime);

        return sb.toString();
    }

    /**
     * Time of the last successful make in milliseconds; cancelCompleteMaking resets it to 0.
     */
    private long mMakingSucessTime;

    public long getmMakingSucessTime() {
        return mMakingSucessTime;
    }

    public void setmMakingSucessTime(long mMakingSucessTime) {
        this.mMakingSucessTime = mMakingSucessTime;
    }


    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public int getTaskState() {
        return taskState;
    }
}
