/*
 * Checks a downloaded update file by MD5 on a background thread and, if it passes, starts the
 * system installer for it. execute must get five strings in this order: file path, expected MD5,
 * expected MD5 of the installed apk, package name and a preference key. doInBackground decides the
 * result from one or two hash checks and may rewrite the file path. onPostExecute then records the
 * package, version code and path in preferences and calls installApk, or shows an error toast.
 */
package com.evmerel.theme.upgrade;

import android.util.Log;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evmerel.theme.R;

import java.io.File;

public class MdFiveCheckTask extends AsyncTask<String, Void, Integer>{

	public static final String TAG = "MdFiveCheckTask";
	private Context mContext = null;
	private String mFilePath = null;
	private File mFile = null;
	private File mOlderFile = null;
	private int level = -1;
	private int returnCode = -1;
	private String sourcePath = null;
	private int mode = -1;
	private String verCode = "-1";
	private String packagename = "";
	private String spDownloadName = "";

	public MdFiveCheckTask(Activity ct, int level, int mode, String verCode){
		mContext = ct;
		this.level = level;
		this.mode = mode;
		this.verCode = verCode;
	}
	
	public MdFiveCheckTask(Context ct, int level, int mode, String verCode){
		mContext = ct;
		this.level = level;
		this.mode = mode;
		this.verCode = verCode;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Integer doInBackground(String... param) {
		int retMd = -1;
		int lowRetMd = -1;
		mFilePath = param[0];
		String md5 = param[1];
		String lowerMd5 = param[2];
		packagename = param[3];
		spDownloadName = param[4];
		Log.d(TAG, "packagename: "+packagename+", mFilePath= "+mFilePath+", spDownloadName="+spDownloadName+", md5="
				+md5+", lowerMd5= "+lowerMd5);

		try {
			PackageManager pm = mContext.getPackageManager();
			// Throws if the package is not installed; the catch then leaves sourcePath null, which
			// sends the task to the single-check branch below.
			PackageInfo packageInfo = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				sourcePath = packageInfo.applicationInfo.sourceDir;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "package is not exsit!");
		}
		
		String sysApkPath = UpgradeUtils.getSysApkPath(packagename);
		Log.d(TAG, "sourcePath = " + sourcePath + ", sysApkPath = " + sysApkPath);
		
		// In mode 0 with a non-system install, the installed apk must match lowerMd5 before the download is checked
		if (sourcePath != null && !sourcePath.equals(sysApkPath) && mode == 0) {
			mOlderFile = new File(sourcePath);
			lowRetMd = MdFiveUtils.checkMdFive(lowerMd5, mOlderFile, false) ? 0 : -1;
			Log.d(TAG, "lowRetMd = "+lowRetMd);
			if (lowRetMd != -1) {
				mFile = new File(mFilePath);
				retMd = MdFiveUtils.checkMdFive(md5, mFile, false)? 0 : -1;
				Log.d(TAG, "retMd= "+retMd);
				if (retMd != -1) {
					try {
						// After both checks pass, the path is switched from .zip to .apk and the
						// checked file is deleted, so installApk goes on only if a file already
						// exists at the .apk path.
						String patchFile = mFilePath.replace(".zip",".apk");
						mFilePath = patchFile;
						mFile.delete();
					} catch (Exception e) {
						
						e.printStackTrace();
						Log.e(TAG, "BspatchApk is failed！");
					}
				}
			}
		} else {
			// Counted as passed, so only the MD5 of the downloaded file decides the result.
			lowRetMd = 0;
			mFile = new File(mFilePath);
			retMd = MdFiveUtils.checkMdFive(md5, mFile, false)? 0 : -1;
		}
		
		// Gives 0 only when both checks passed; a failed first check in mode 0 leaves retMd at its
		// initial -1.
		if (lowRetMd != -1 && retMd != -1) {
			returnCode = 0;
		} else {
			returnCode = -1;
		}
		Log.d(TAG, "downapk: MdFiveCheckTask,retMd="+retMd+", lowRetMd = "+lowRetMd);
		
		return returnCode;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		Log.d(TAG, "result = " + result);
		if (result != -1) {
			// Package, version code and path are joined by "@@@", for example
			// "pkg@@@5@@@/path/file.apk".
			String info = packagename+"@@@"+verCode+"@@@"+mFilePath;
			Log.i(TAG, "store auto install info:" +info);
			UpgradeUtils.setStringSPValue(mContext, UpgradeUtils.SP_BG_INSTALL_INFO, info);

			installApk();
			
		} else {
			Toast.makeText(mContext, R.string.download_file_error, 
					Toast.LENGTH_SHORT).show();
		}
	}
	
    private void installApk() {
        File apkfile = new File(mFilePath);
        Log.d(TAG, "apkfile.exists() = " + apkfile.exists());
        if (!apkfile.exists()) {
            return;
        }
        
        // Saves the final path under the key passed as the fifth parameter before the installer is
        // launched.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(UpgradeUtils.SP_APK_UPGRADE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); 
        editor.putString(spDownloadName, mFilePath);
        editor.commit();
        
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required when an activity is started from a context that is not an Activity,
        // which the Context constructor allows.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
        intent.setDataAndType(Uri.parse("file://"+apkfile.toString()), 
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
        
        // When level is 3, the package being updated is force-stopped right after the installer is
        // launched.
        if (level == 3) {
        	ActivityManager activityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);  
        	activityManager.forceStopPackage(packagename);
       }
    }
}
