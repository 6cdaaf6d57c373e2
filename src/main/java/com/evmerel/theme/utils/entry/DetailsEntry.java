/*
 * Holds the detail fields of one resource as a serializable bean: each field starts from a fixed
 * default, is read through a getter and replaced through a setter, and no method validates, copies
 * or derives a value. The public string constants are key names kept beside the fields, and
 * nothing in this class reads them.
 */
package com.evmerel.theme.utils.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailsEntry implements Serializable {
	private static final String TAG = "DetailsEntry";

	/**
	 * A key name separate from the per-field keys below, with no field of its own in this class.
	 */
	public static final String DETAIL_TAG = "detail";

    /**
     * Most keys match a field by name, but STAT_TAG and RELATEDRESITEMS_TAG have no field here;
     * changing a key value renames no field.
     */
    public static final String RESID_TAG = "resId";
    public static final String PACKAGEID_TAG = "packageId";
    public static final String NAME_TAG = "name";
    public static final String AUTHOR_TAG = "author";
    public static final String CATEGORY_TAG = "category";
    public static final String DESCRIPTION_TAG = "description";
    public static final String PRICE_TAG = "price";
    public static final String DOWNLOADS_TAG = "downloads";
    public static final String SCORE_TAG = "score";
    public static final String COMMENTNUM_TAG = "commentNum";
    public static final String MODIFYTIME_TAG = "modifyTime";
    public static final String UPDATELOG_TAG = "updateLog";
    public static final String STAT_TAG ="stat";
    public static final String FILESIZE_TAG ="fileSize";
    public static final String URLROOT_TAG ="urlRoot";
    public static final String PREVIEWURIS_TAG ="previewUris";
    public static final String VERSION_TAG ="version";
    public static final String RELATEDRESITEMS_TAG ="relatedResItems";

    private String mResId = "";
    private String mPackageId = ""; 
    private String mName = "";
    private String mAuthor = "";
    /**
     * Category starts at 1 rather than 0, so an entry whose category is never set still reports
     * category 1.
     */
    private int mCategory = 1;
    private String mDescription = "";
    /**
     * Price starts at -1, so an unset price reads as -1 rather than as 0.
     */
    private int mPrice = -1;
    private int mDownloads = 0;
    private int mScore = 0;
    private int mCommentNum = 0;
    private String mUpdateLog = "";
    private long mFileSize = 0;
    private String mUrlRoot = "";
    /**
     * Unlike the string fields, the preview list starts as null rather than empty, so
     * getPreviewUriList returns null until setPreviewUris is called.
     */
    private ArrayList<String> mPreviewUriList = null;
    private String mVersion = "";
    private long mModifyTime = 0;

	public String getAuthor() {
		return mAuthor;
	}

	public int getCategory() {
		return mCategory;
	}

	public int getCommentNum() {
		return mCommentNum;
	}

	public String getDescription() {
		return mDescription;
	}

	public int getDownloads() {
		return mDownloads;
	}

	public long getFileSize() {
		return mFileSize;
	}

	public long getModifyTime() {
		return mModifyTime;
	}

	public String getName() {
		return mName;
	}

	public String getPackageId() {
		return mPackageId;
	}

	/**
	 * Returns the stored list itself, so changes made through the result change this entry's list.
	 */
	public ArrayList<String> getPreviewUriList() {
		return mPreviewUriList;
	}

	public int getPrice() {
		return mPrice;
	}

	public String getResId() {
		return mResId;
	}

	public int getScore() {
		return mScore;
	}

	public String getUpdateLog() {
		return mUpdateLog;
	}

	public String getUrlRoot() {
		return mUrlRoot;
	}


	public String getVersion() {
		return mVersion;
	}

	/**
	 * Setters store the argument as given, so passing null replaces the empty-string default and
	 * the getter then returns null.
	 */
	public void setAuthor(String author) {
		this.mAuthor = author;
	}

	public void setCategory(int category) {

		this.mCategory = category;
	}

	public void setCommentNum(int commentNum) {

		this.mCommentNum = commentNum;
	}

	public void setDescription(String description) {

		this.mDescription = description;
	}

	public void setDownloads(int downloads) {

		this.mDownloads = downloads;
	}

	public void setFileSize(long fileSize) {

		this.mFileSize = fileSize;
	}

	public void setModifyTime(long modifyTime) {

		this.mModifyTime = modifyTime;
	}

	public void setName(String name) {

		this.mName = name;
	}

	public void setPackageId(String packageId) {

		this.mPackageId = packageId;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through this entry, and
	 * passing null restores the unset state.
	 */
	public void setPreviewUris(ArrayList<String> previewUriList) {

		this.mPreviewUriList = previewUriList;
	}

	public void setPrice(int price) {

		this.mPrice = price;
	}

	public void setResId(String resId) {

		this.mResId = resId;
	}

	/**
	 * Sets the value getScore returns; the score starts at 0.
	 */
	public void setScroe(int score) {

		this.mScore = score;
	}

	public void setUpdateLog(String updateLog) {

		this.mUpdateLog = updateLog;
	}

	public void setUrlRoot(String urlRoot) {

		this.mUrlRoot = urlRoot;
	}

	public void setVersion(String version) {

		this.mVersion = version;
	}

}
