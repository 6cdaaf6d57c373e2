/*
 * Holds the saved state of one handwriting project: its folder, the characters written so far,
 * edit timing, notification flags and the font-making task it belongs to. Each state change
 * (start, progress, commit, success, failure, cancel) sets its fields together and then calls
 * saveInfo, which writes HandWritingJson output to an information file in the project folder and
 * tells the MakeFontContext. loadFromFile reads that file back and derives status again from the
 * stored task ids. Glyph images sit beside the information file, one PNG per sample character.
 */
package handwriting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import app.font.handwriting.MakeFontContext;
import app.format.TextHelper;
import app.makefont.MakeFontUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.ThemeFileUtils;

import java.io.File;
import java.util.ArrayList;

public final class HandWritingInfo {
    /**
     * Boxed, and not among the keys HandWritingJson reads back, so after loadFromFile it holds the
     * constructor's false.
     */
    public Boolean committingState;
    public String completeChar;
    public String completeTaskId;
    public final MakeFontContext context;
    public boolean makeFontDlgShow;
    public long makingSuccessTime;
    public String name;
    public boolean noti20Show;
    public boolean noti50Show;
    public boolean noti80Show;
    public boolean notiFirstShow;
    public String path;
    public int progress;
    /**
     * -1 while unknown; startMakingFont and cancelMaking reset it, and updateMakingProgress stores
     * the value it is passed.
     */
    public long remainTime;
    public String runningTaskId;
    /**
     * Set by the state methods below; loadFromFile ignores the stored value and derives it again.
     */
    public int status;
    /**
     * -1 when no task runs; startMakingFont sets 1 and updateMakingProgress stores the value it is
     * passed.
     */
    public int taskState;
    public int totalCharNum;
    public String uploadFileId;
    public long uploadTime;
    public String key;
    public long lastEditTime;
    public long totalEditTime;

    /**
     * Starts idle with no task, an empty completeChar and totalCharNum equal to the sample text
     * length, so a fresh object is usable before any JSON is applied.
     */
    public HandWritingInfo(MakeFontContext context) {
        this.status = 10;
        this.committingState = false;
        this.taskState = -1;
        this.context = context;
        this.completeChar = "";
        setTotalCharNum(context.getSampleText().getTotalLen());
    }

    /**
     * Returns false, writing nothing, when the JSON could not be built; data.getPath() must
     * already be set because the file goes to path + /information.
     */
    public static boolean writeInfoFile(HandWritingInfo data) {
        String infoJson = HandWritingJson.generateJson(data);
        if (TextUtils.isEmpty(infoJson)) {
            return false;
        }
        MakeFontUtils.writeToFile(data.getPath() + "/information", infoJson);
        return true;
    }

    /**
     * The key is the current time in milliseconds and the folder is getHandWritingDir() followed
     * directly by that key; any old folder of that name is deleted and recreated. path is set
     * before writeInfoFile because the file is written inside it. Returns null, without telling
     * the context, when the information file cannot be written.
     */
    public static HandWritingInfo createNew(MakeFontContext context) {
        HandWritingInfo data = new HandWritingInfo(context);
        data.generateName();
        data.setKey(String.valueOf(System.currentTimeMillis()));
        File file = new File(data.context.getHandWritingDir() + data.getKey());
        MakeFontUtils.deleteFile(file);
        ThemeFileUtils.mkThemeDirs(file);
        data.path = file.getPath();
        data.setCompleteChar(null);
        data.setTotalEditTime(0);
        data.setLastEditTime(0);
        if (writeInfoFile(data)) {
            context.onHandWritingAddOrChanged(data);
            return data;
        }
        return null;
    }

    /**
     * Returns null when the folder has no information file; otherwise the object comes from
     * HandWritingJson, whose defaults remain for any field it could not read.
     */
    public static HandWritingInfo loadFromFile(String path, MakeFontContext context) {
        File file = new File(new File(path), "information");
        if (!file.exists()) {
            return null;
        }
        HandWritingInfo data = HandWritingJson.getInfoFromJson(ApplyThemeUtils.readFile(file.getPath()), context);
        // path is not part of the JSON, so it is taken from the folder being loaded.
        data.setPath(path);
        // Status is derived from the stored state: 13 committing, 11 making, 12 made, 10 idle
        if (data.committingState) {
            data.status = 13;
        } else if (!TextUtils.isEmpty(data.runningTaskId)) {
            data.status = 11;
        } else if (!TextUtils.isEmpty(data.completeTaskId)) {
            data.status = 12;
        } else {
            data.status = 10;
        }
        return data;
    }

    /**
     * Forgets the finished task and its success time and goes back to idle.
     */
    public void cancelCompleteMaking() {
        setCompleteTaskId(null);
        setmMakingSucessTime(0);
        setStatus(10);
        saveInfo();
    }

    /**
     * Drops the running task; a font finished earlier still counts, so status returns to 12 rather
     * than 10 when a completed task id exists.
     */
    public void cancelMaking() {
        setRunningTaskId(null);
        setCommittingState(false);
        setTaskState(-1);
        setRemainTime(-1);
        int status = 10;
        if (!TextUtils.isEmpty(getCompleteTaskId())) {
            status = 12;
        }
        setStatus(status);
        saveInfo();
    }

    /**
     * Copies info's fields except committingState, uploadFileId and uploadTime; context stays this
     * object's own. Copying onto itself does nothing.
     */
    public void copy(HandWritingInfo info) {
        if (this != info) {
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
    }

    /**
     * Deletes the whole project folder, then tells the context the key is gone; the object's own
     * fields are left as they are.
     */
    public void deleteFile() {
        File file = new File(this.path);
        MakeFontUtils.deleteFile(file);
        this.context.onHandWritingRemoved(getKey());
    }

    /**
     * Marks when editing started so editCharEnd can measure the session; the character itself is
     * not used.
     */
    public void editCharBegin(char word) {
        this.lastEditTime = System.currentTimeMillis();
    }

    public void editCharEnd(char word) {
        // Adds the time since editCharBegin, e.g. begin at 1000 and end at 4000 adds 3000 ms;
        // without a preceding editCharBegin the span runs from whatever lastEditTime holds.
        this.totalEditTime += System.currentTimeMillis() - this.lastEditTime;
        if (this.completeChar != null) {
            // Any earlier occurrence of word is removed first, before n_2.l produces the new
            // value.
            this.completeChar = this.completeChar.replace(String.valueOf(word), "");
            this.completeChar = n_2.l(new StringBuilder(), this.completeChar, word);
        } else {
            this.completeChar = String.valueOf(word);
        }
        saveInfo();
    }

    /**
     * Two records match when their keys are equal, two null keys counting as equal; this overloads
     * equals(Object) rather than overriding it.
     */
    public boolean equals(HandWritingInfo info) {
        if (info == null) {
            return false;
        }
        return TextUtils.equals(getKey(), info.getKey());
    }

    /**
     * Picks the first numbered default name, spaces removed, that no local handwriting already
     * uses, trying 1 to 9999; e.g. if the names for 1 and 2 exist, 3 is chosen. With no local
     * list, number 1 is used unchecked, and if all are taken the name for 9999 is kept.
     */
    public void generateName() {
        String defaultName = ThemeApp.getInstance().getString(R.string.handwriting_defaut_name, new Object[]{1});
        int i = 1;
        if (this.context.getLocalHandWriting() != null) {
            ArrayList<String> nameList = new ArrayList<>();
            for (HandWritingInfo info : this.context.getLocalHandWriting()) {
                nameList.add(info.getName());
            }
            for (; i < 10000; i++) {
                defaultName = ThemeApp.getInstance().getString(R.string.handwriting_defaut_name, new Object[]{Integer.valueOf(i)});
                if (!nameList.contains(defaultName.replaceAll(" ", ""))) {
                    break;
                }
            }
        }
        this.name = defaultName.replaceAll(" ", "");
    }

    public Bitmap getBitmapByChar(String tempWord) {
        String imgPath = getImgPath(tempWord);
        if (imgPath != null) {
            return BitmapFactory.decodeFile(imgPath);
        }
        return null;
    }

    public Boolean getCommittingState() {
        return this.committingState;
    }

    public String getCompleteChar() {
        if (this.completeChar == null) {
            return "";
        }
        return this.completeChar;
    }

    public int getCompleteNum() {
        if (TextUtils.isEmpty(this.completeChar)) {
            return 0;
        }
        return this.completeChar.length();
    }

    public String getCompleteTaskId() {
        return this.completeTaskId;
    }

    /**
     * Only characters of the sample text get a file: path P and word A give P/A.png; anything else
     * yields an empty string.
     */
    public String getImgPath(String tempWord) {
        if (this.context.getSampleText().containsChar(tempWord)) {
            return TextHelper.appendAll(new StringBuilder().append(this.path), File.separator, tempWord, ".png");
        }
        return "";
    }

    public String getKey() {
        return this.key;
    }

    /**
     * The final character of completeChar, or the first sample character when nothing has been
     * written; generateJson stores this as last_edit_char.
     */
    public char getLastEditChar() {
        if (!TextUtils.isEmpty(this.completeChar)) {
            String str = this.completeChar;
            return str.charAt(str.length() - 1);
        }
        return this.context.getSampleText().getFirstChar();
    }

    public long getLastEditTime() {
        return this.lastEditTime;
    }

    public boolean getMakeFontDlgShow() {
        return this.makeFontDlgShow;
    }

    public String getName() {
        return this.name;
    }

    public boolean getNoti20Show() {
        return this.noti20Show;
    }

    public boolean getNoti50Show() {
        return this.noti50Show;
    }

    public boolean getNoti80Show() {
        return this.noti80Show;
    }

    public boolean getNotiFirstShow() {
        return this.notiFirstShow;
    }

    public String getPath() {
        return this.path;
    }

    public int getProgress() {
        return this.progress;
    }

    public long getRemainTime() {
        return this.remainTime;
    }

    public String getRunningTaskId() {
        return this.runningTaskId;
    }

    /**
     * Returns the upload id only if one exists and it was uploaded after the last edit; e.g.
     * upload at 5000 with last edit at 4000 returns it, while an edit at 6000 makes the result
     * null.
     */
    public String getServerFileId() {
        if (!TextUtils.isEmpty(this.uploadFileId) && this.uploadTime > 0 && this.lastEditTime < this.uploadTime) {
            c_2.s(new StringBuilder("get upload file id success.file id="), this.uploadFileId, "HandWriting");
            return this.uploadFileId;
        }
        return null;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTaskState() {
        return this.taskState;
    }

    public int getTotalCharNum() {
        return this.totalCharNum;
    }

    public long getTotalEditTime() {
        return this.totalEditTime;
    }

    public String getUploadFileId() {
        return this.uploadFileId;
    }

    public long getUploadTime() {
        return this.uploadTime;
    }

    public long getmMakingSucessTime() {
        return this.makingSuccessTime;
    }

    /**
     * Enters status 13 with progress 0 and no running task; committingState takes the value passed
     * in.
     */
    public void makeFontCommitting(Boolean state) {
        setCommittingState(state);
        setRunningTaskId(null);
        setStatus(13);
        setProgress(0);
        saveInfo();
    }

    /**
     * Like cancelMaking, falls back to 12 when an earlier font exists, but keeps taskState and
     * remainTime.
     */
    public void makeFontFailed() {
        setRunningTaskId(null);
        setCommittingState(false);
        int status = 10;
        if (!TextUtils.isEmpty(getCompleteTaskId())) {
            status = 12;
        }
        setStatus(status);
        saveInfo();
    }

    /**
     * Moves the running task id into completeTaskId and stamps the success time, so loadFromFile
     * later derives status 12 from it.
     */
    public void makeFontSucess() {
        this.makingSuccessTime = System.currentTimeMillis();
        setCompleteTaskId(getRunningTaskId());
        setRunningTaskId(null);
        setCommittingState(false);
        setStatus(12);
        saveInfo();
    }

    /**
     * Deletes the glyph file and drops the character from completeChar but does not call saveInfo,
     * so the information file is unchanged until the next save.
     */
    public void removeBitmap(String tempWord) {
        String imgPath = getImgPath(tempWord);
        if (!TextUtils.isEmpty(imgPath)) {
            MakeFontUtils.deleteFile(new File(imgPath));
            removeCharFromComplete(tempWord);
        }
    }

    public void removeCharFromComplete(String tempWord) {
        // Removes every occurrence of tempWord, which may be more than one character.
        if (this.completeChar != null && this.completeChar.contains(tempWord)) {
            this.completeChar = this.completeChar.replace(tempWord, "");
        }
    }

    public void saveBitmap(String tempWord, Bitmap bitmap) {
        if (!TextUtils.isEmpty(getImgPath(tempWord))) {
            MakeFontUtils.saveBitmapToFile(bitmap, getImgPath(tempWord));
        }
    }

    /**
     * Every state change funnels through here: the file is written first, then the context is told
     * about this object.
     */
    public void saveInfo() {
        writeInfoFile(this);
        this.context.onHandWritingAddOrChanged(this);
    }

    public void saveServerFileId(String fileId) {
        // The id is stored only when fileId is non-empty and getFileMd5 gives a non-empty value
        // for the information file; the upload time recorded here is what getServerFileId compares
        // with lastEditTime.
        if (!TextUtils.isEmpty(MakeFontUtils.getFileMd5(getPath() + "/information")) && !TextUtils.isEmpty(fileId)) {
            this.uploadFileId = fileId;
            this.uploadTime = System.currentTimeMillis();
            saveInfo();
        }
    }

    public void setCommittingState(Boolean committingState) {
        this.committingState = committingState;
    }

    public void setCompleteChar(String completeChar) {
        this.completeChar = completeChar;
    }

    public void setCompleteTaskId(String completeTaskId) {
        this.completeTaskId = completeTaskId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastEditTime(long lastEditTime) {
        this.lastEditTime = lastEditTime;
    }

    public void setMakeFontDlgShow(boolean makeFontDlgShow) {
        this.makeFontDlgShow = makeFontDlgShow;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoti20Show(boolean noti20Show) {
        this.noti20Show = noti20Show;
    }

    public void setNoti50Show(boolean noti50Show) {
        this.noti50Show = noti50Show;
    }

    public void setNoti80Show(boolean noti80Show) {
        this.noti80Show = noti80Show;
    }

    public void setNotiFirstShow(boolean notiFirstShow) {
        this.notiFirstShow = notiFirstShow;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public void setRunningTaskId(String runningTaskId) {
        this.runningTaskId = runningTaskId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public void setTotalCharNum(int totalCharNum) {
        this.totalCharNum = totalCharNum;
    }

    public void setTotalEditTime(long totalEditTime) {
        this.totalEditTime = totalEditTime;
    }

    public void setUploadFileId(String uploadFileId) {
        this.uploadFileId = uploadFileId;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public void setmMakingSucessTime(long makingSuccessTime) {
        this.makingSuccessTime = makingSuccessTime;
    }

    /**
     * Starts a task: status 11, progress 0, taskState 1 and remaining time -1 until the first
     * progress update.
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

    @Override
    public String toString() {
        return "name:" + this.name + ", path=" + this.path + ", key=" + this.key + ", totalChar=" + this.totalCharNum + ", completeCharNum=" + (this.completeChar == null ? 0 : this.completeChar.length()) + ", lastEditTime=" + this.lastEditTime + ", totalTime=" + this.totalEditTime + ", completeChar=" + this.completeChar + ", isNotiFirstShow=" + this.notiFirstShow + ", is20show=" + this.noti20Show + ", is50show=" + this.noti50Show + ", is80show=" + this.noti80Show + ", isDlgshow=" + this.makeFontDlgShow + ", status=" + this.status + ", completeTask=" + this.completeTaskId + ", runingTask=" + this.runningTaskId + ",makingSucessTime" + this.makingSuccessTime + ",mCommitting" + this.committingState + ",taskState" + this.taskState + ",remaintime" + this.remainTime;
    }

    public int uncompleteMustWrittenChars() {
        // Counts required characters, repeats included, that do not appear in completeChar; e.g.
        // required abc and completed ca give 1. The sample text comes from
        // MakeFontContext.getInstance(), not this.context.
        char[] requiredChars = MakeFontContext.getInstance().getSampleText().getSampleRequiredText().toCharArray();
        String completedChars = getCompleteChar();
        int count = requiredChars.length;
        for (int i = 0; i < requiredChars.length; i++) {
            if (completedChars.contains(String.valueOf(requiredChars[i]))) {
                count--;
            }
        }
        return count;
    }

    public void updateMakingProgress(int progress, int taskState, long remainTime) {
        // Each progress report also forces status 11 and clears committingState, so a record at 13
        // moves back to making.
        setCommittingState(false);
        setStatus(11);
        setProgress(progress);
        setTaskState(taskState);
        setRemainTime(remainTime);
        saveInfo();
    }
}
