/*
 * Static helpers that write strings and bitmaps to files, read text back, create and delete
 * directory trees, extract zip archives, clean out sibling temp directories, and query file owners
 * and MediaStore rows. Most paths that create a file or directory follow up with chmod, which
 * opens it to every user; chmodFile spreads that down a tree and chmodDir spreads it up through
 * parent directories. Nested directory creation goes through mkdirsLimited, which climbs at most
 * 30 levels. Most failures are logged and turned into false, null or empty results;
 * createNewThemeFile and extractThemeAll let their exceptions reach the caller.
 */
package com.evmerel.theme.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.download.LogHelper;
import com.evmerel.theme.bean.FileOwnerInfo;
import com.evmerel.theme.common.FileActionTask;
import com.evmerel.theme.common.ThemeConstants;
import logging.ErrorLogger;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;
import app.grid.GridSystemFactory;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import wallpaper2.MiscHelpers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThemeFileUtils {
	static final String TAG = "FileUtils";
	/** The still lock-screen image that a live wallpaper's preview is copied over. */
	public static final String LOCK_STILL_WALLPAPER_PATH = ThemeConstants.DATA_ROOT_PATH + "theme/wallpaper/lock_still_wallpaper.png";

	/** Writes str as the file fileName in dir, creating dir first. */
	public static boolean writeFile(String dir, String fileName, String str) {
		// saveStrToFile rejects an empty str, so writing "" returns false and creates no file;
		// parent directories are made only when the target does not exist yet.
		return saveStrToFile(new File(dir, fileName), str);
	}

	public static void copyToFile(InputStream inputStream, File to) {
		ApplyThemeUtils.copyToFile(inputStream, to);
	}

	/**
	 * Makes sure the parent directories of filePath exist; the file itself is never created. An
	 * existing path returns true at once without any chmod.
	 */
	public static boolean ensureFileDirs(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			ThemeLog.d(TAG, "ensureFileDirs, filePath is empty");
			return false;
		}
		if (isFileExists(filePath)) {
			return true;
		}
		File file = new File(filePath);
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				if (!parent.mkdirs()) {
					ThemeLog.i(TAG, "ensureFileDirs err: mkdirs fail");
					return false;
				} else {
					// chmodFile walks down from the new parent and opens every entry under it, not
					// only the parent itself.
					chmodFile(parent);
					ThemeLog.i(TAG, "ensureFileDirs : mkdirs success : " + filePath);
				}
			}
			// The target may not exist yet, in which case the permission calls inside chmod have
			// no effect on disk.
			chmod(file);
			return true;
		} catch (Exception e) {
			ThemeLog.e(TAG, "ensureFileDirs err: ", e);
			return false;
		}
	}

	/**
	 * Overwrites targetFile with str, because FileOutputStream truncates, and uses the platform
	 * default charset of OutputStreamWriter. Returns false for a null file, an empty string or any
	 * exception.
	 */
	public static boolean saveStrToFile(File targetFile, String str) {
		if (targetFile == null || TextUtils.isEmpty(str)) {
			ThemeLog.e(TAG,
					"saveJsonStrToFile invalid params targetFile=" + targetFile + ",str=" + str);
			return false;
		}

		boolean result = false;
		OutputStreamWriter osw = null;
		FileOutputStream fileOutputStream = null;
		try {
			// Parent directories, the empty file and its permissions are set up only for a new
			// file; an existing file keeps its current mode.
			if (!targetFile.exists()) {
				mkThemeDirs(targetFile.getParentFile());
				createNewThemeFile(targetFile);
				ThemeFileUtils.chmod(targetFile);
			}

			fileOutputStream = new FileOutputStream(targetFile);
			osw = new OutputStreamWriter(fileOutputStream);

			osw.write(str);
			// The finally block closes the file stream before the writer, so the writer's buffer
			// must already be flushed here or the characters it holds would not reach the file.
			osw.flush();

			result = true;
		} catch (Exception e) {
			ThemeLog.e(TAG, "saveJsonStrToFile catch exception=" + e.getMessage());
		} finally {
			VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, targetFile);
			VivoIoUtils.closeSilently(osw);
		}
		return result;
	}

	public static boolean isFileExists(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			ThemeLog.d(TAG, "isFileExits, filePath is empty");
			return false;
		}

		return isFileExists(new File(filePath));
	}

	public static boolean isFileExists(File file) {
		if (file == null) {
			ThemeLog.d(TAG, "isFileExits, file is null");
			return false;
		}

		// Reached only with a non-null file, so the result is just file.exists().
		return file != null && file.exists();
	}

	/**
	 * Creates a new empty theme file with the specified pathname if it does not exist.
	 */
	public static boolean createNewThemeFile(File file) throws IOException {
		// createNewFile returns false when the file already exists, so permissions change only for
		// a file this call created; an IOException, such as for a missing parent, propagates.
		boolean res = file.createNewFile();
		if (res) {
			chmod(file);
		}
		return res;
	}

	/**
	 * Empties root recursively but keeps root itself; failed deletes are ignored without logging,
	 * and other errors are only logged.
	 */
	public static void deleteAllFiles(File root) {
		try {
			if (root != null && root.exists()) {
				File files[] = root.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							deleteAllFiles(file);
							try {
								file.delete();
							} catch (Exception e) {
							}
						} else {
							if (file.exists()) {
								deleteAllFiles(file);
								try {
									file.delete();
								} catch (Exception e) {
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			ThemeLog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Same traversal as deleteAllFiles, keeping root, but each failed delete is logged.
	 */
	public static void deleteFilesInDir(File root) {
		try {
			if (root != null && root.exists()) {
				File files[] = root.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							deleteFilesInDir(file);
							try {
								file.delete();
							} catch (Exception e) {
								ThemeLog.e(TAG, "delete file failed, error:" + e.getMessage());
							}
						} else {
							if (file.exists()) {
								try {
									file.delete();
								} catch (Exception e) {
									ThemeLog.e(TAG, "delete file failed, error:" + e.getMessage());
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			ErrorLogger.logExceptionError(e, new StringBuilder("deleteFilesInDir failed, error:"), TAG);
		}
	}

	/**
	 * Deletes dir and everything under it depth first. dir must not be null. The first child that
	 * cannot be deleted stops the walk with false, leaving that child, the later siblings and dir
	 * itself in place. A plain file is simply deleted.
	 */
	public static boolean deleteDirectory(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();

			// list() returns null when the directory cannot be read; the delete is still tried and
			// reports the result.
			if (children == null) {
				return dir.delete();
			}

			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDirectory(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	/**
	 * Same depth-first delete as deleteDirectory: dir must not be null, and the first failure
	 * returns false.
	 */
	public static boolean deleteCurrentDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();

			if (children == null) {
				return dir.delete();
			}

			for (int i = 0; i < children.length; i++) {
				boolean success = deleteCurrentDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}

		return dir.delete();
	}

	/**
	 * <b>function:</b> 删除指定文件夹及其下所有文件，若路径为文件则删除其所在文件夹
	 * @param path 文件夹完整绝对路径
	 */
	public static boolean deleteFileDir(String path) {
		// Empty or nonexistent paths return false before anything is deleted.
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		File file = new File(path);
		if (!file.exists()) {
			return false;
		}

		if (file.isDirectory()) {
			return deleteDirectory(file);
		} else {
			return deleteDirectory(file.getParentFile());
		}
	}

	/**
	 * Creates one level only; it fails when the directory already exists or its parent is missing,
	 * and permissions change only on success.
	 */
	public static boolean mkThemeDir(File file) {
		if (file.mkdir()) {
			chmod(file);
			return true;
		}
		return false;
	}

	public static boolean mkThemeDirs(File file) {
		// Returns false when the directory already exists, so callers that need the directory
		// should not read false as an error.
		return mkdirsLimited(file, 0);
	}

	// 逐级创建目录，递归层级不超过30
	public static boolean mkdirsLimited(File file, int index) {
		// Each call one level further up the tree raises index, so at most 30 ancestors are
		// created before giving up with false.
		if (index >= 30) {
			ThemeLog.e(TAG, file.getPath() + " error!  index is " + index);
			return false;
		}
		index++;
		// An existing directory returns false; a caller checking a parent pairs this with
		// exists(), as in the parent check below.
		if (file.exists())
			return false;
		if (file.mkdir()) {
			chmod(file);
			ThemeLog.i(TAG, file.getPath() + " mkdir!  index is " + index);
			return true;
		}

		// The canonical form resolves "." and ".." so that getParentFile gives the real parent; if
		// that fails nothing is created.
		File canonFile = null;
		try {
			canonFile = file.getCanonicalFile();
		} catch (IOException e) {
			return false;
		}

		File parent = canonFile.getParentFile();
		// Example for a/b/c where only a exists: c fails to mkdir, the call for b creates b and
		// returns true, then c is made. If b already existed, its call returns false but
		// b.exists() keeps mkSuccess true.
		boolean mkSuccess = parent != null && (mkdirsLimited(parent, index) || parent.exists());
		if (mkSuccess) {
			if (canonFile.mkdir()) {
				chmod(canonFile);
				ThemeLog.i(TAG, canonFile.getPath() + " mkdir!!  index is " + index);
				return true;
			}
		}
		ThemeLog.e(TAG, file.getPath() + " error!!  index is " + index);
		return false;
	}

	/**
	 * File.delete removes only files and empty directories, so a non-empty directory gives false.
	 */
	public static boolean rmFile(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			ThemeLog.d(TAG, "rmFile, path is empty");
			return false;
		}
		File file = new File(filePath);
		try {
			if (file != null && file.exists()) {
				ThemeLog.d(TAG, "rmFile, path " + filePath);
				return file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@SuppressLint({"SetWorldReadable", "SetWorldWritable"})
	public static void chmod(final File file) {
		if (file == null)
			return;

		// ownerOnly=false grants execute, read and write to every user, not just the owner;
		// failures are not reported.
		file.setExecutable(true, false);
		file.setReadable(true, false);
		file.setWritable(true, false);
	}

	/**
	 * Opens file, then climbs parent by parent, opening each ancestor and the regular files
	 * directly in it; subdirectories of those levels are not touched.
	 */
	public static void chmodDir(final File file) {
		if (file == null)
			return;
		String filePath = file.getPath();
		if (!TextUtils.isEmpty(filePath)) {
			// 外部存储卡目录无论根目录还是递归遍历到的下级目录都不需要chmod
			String innerPath = StorageManagerWrapper.getInstance().getInternalVolumePath();
			// A path under the internal or the external volume path is left alone, which also ends
			// the upward climb once it reaches that volume.
			boolean isSdcardPath = !TextUtils.isEmpty(innerPath) && filePath.startsWith(innerPath);
			if (!isSdcardPath) {
				String externalPath = StorageManagerWrapper.getInstance().getExternalVolumePath();
				isSdcardPath = !TextUtils.isEmpty(externalPath) && filePath.startsWith(externalPath);
			}
			if (isSdcardPath) {
				ThemeLog.d(TAG,"filePath is sdcard path,"+file.getPath()+",don't need chmod,just exit.");
				return;
			}
		}

		chmod(file);

		// 递归处理上级目录，并处理当前目录下的文件
		File father = file.getParentFile();
		File[] childList = file.listFiles();

		// The climb stops at a parent whose absolute path ends in ".dwd": that parent is opened
		// but its own parents and files are not.
		if (father != null && father.exists() && !father.getAbsolutePath().endsWith(".dwd")) {
			chmodDir(father);
		} else if (father != null && father.exists() && father.getAbsolutePath().endsWith(".dwd")) {
			chmod(father);
		}
		if (childList != null && childList.length > 0) {
			for (int i = 0; i < childList.length; i++) {
				if (childList[i].exists() && childList[i].isFile()) {
					chmod(childList[i]);
				}
			}
		}
	}

	public static void chmodDirAsync(final File file) {
		// Runs the chmod work on ThreadManager's worker, so permissions are not yet changed when
		// this returns; the meaning of the 4 lies with FileActionTask.
		ThreadManager.getInstance().postRunnable(new FileActionTask(file, 4));
	}

	/**
	 * Opens dir and then everything under it recursively; a directory named exactly ".dwd" is
	 * opened itself but not entered.
	 */
	public static void chmodFile(File dir) {
		if (dir == null)
			return;

		chmod(dir);

		if (!dir.isDirectory() || ".dwd".equals(dir.getName()))
			return;

		File[] files = dir.listFiles();
		if (files == null)
			return;

		for (File file : files) {
			chmodFile(file);
		}
	}

	public static boolean isResInDataDir(int resType) {
		// True only for resType 1, 2, 4, 5, 7, 9, 10, 12, 13, 14, 16, 18 or 20; every other value
		// returns false.
		if (resType == 1 || resType == 16 || resType == 18 || resType == 20 || resType == 4 || resType == 5 || 
				resType == 9 || resType==10 || resType == 7  || resType == 2 || resType == 12|| resType == 13 || resType == 14) {
			return true;
		}
		return false;
	}

	public static boolean writeBitmapToFile(Bitmap bit, String filePath) {
		// Defaults to JPEG quality 90.
		return writeBitmapToFile(bit, filePath, 90);
	}

	/**
	 * Always encodes as JPEG, whatever the extension of filePath. Returns false for a null or
	 * recycled bitmap, an empty path, a failed directory creation or any exception.
	 */
	public static boolean writeBitmapToFile(Bitmap bit, String filePath, int quality) {
		if (null == bit || bit.isRecycled()) {
			ThemeLog.d(TAG, "writeBitmapToFile, bit is null");
			return false;
		}

		if (TextUtils.isEmpty(filePath)) {
			ThemeLog.d(TAG, "writeBitmapToFile, filePath is empty");
			return false;
		}

		ParcelFileDescriptor mFileDescriptor = null;
		File lockFile = new File(filePath);
		FileOutputStream fos = null;
		try {
			final File parent = lockFile.getParentFile();
			if (parent != null && !parent.exists()) {
				// Called only when parent is missing, so the false that mkThemeDirs gives for an
				// existing directory cannot occur here.
				boolean ret = ThemeFileUtils.mkThemeDirs(parent);
				if (!ret) {
					ThemeLog.e(TAG, "writeBitmapToFile mkDirs failed ");
					return false;
				} else {
					ThemeFileUtils.chmodFile(parent);
				}
			}

			ThemeLog.d(TAG, "writeBitmapToFile, lockFile:" + lockFile);

			// MODE_CREATE makes the file if it is missing; permissions are set right after it is
			// opened.
			mFileDescriptor = ParcelFileDescriptor.open(lockFile,
					ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
			if (mFileDescriptor != null) {
				ThemeFileUtils.chmod(lockFile);
				fos = new ParcelFileDescriptor.AutoCloseOutputStream(mFileDescriptor);
				bit.compress(Bitmap.CompressFormat.JPEG, quality, fos);
				// sync() forces the bytes to storage before true is returned, so a reader that
				// sees true reads the full image.
				fos.getFD().sync();
				return true;
			}
		} catch (Exception e) {
			ThemeLog.e(TAG, "writeBitmapToFile err: ", e);
		} finally {
			VivoIoUtils.closeSilently(fos);
			VivoIoUtils.closeSilently(mFileDescriptor);
		}
		return false;
	}

	/**
	 * Moves every regular file from the oldPathfile tree into the same relative place under
	 * newPathFile, recursing into subdirectories. A source that is not a directory does nothing,
	 * and the renameTo result is only logged.
	 */
	public static void rename(final File oldPathfile, File newPathFile) {
		try {
			if (oldPathfile.isDirectory()) {
				String[] filePath = oldPathfile.list();
				if (null == filePath) {
					return;
				}

				File oldfile;
				File newfile;
				for (String name : filePath) {
					oldfile = new File(oldPathfile.getPath() + "/" + name);
					newfile = new File(newPathFile.getPath() + "/" + name);
					if (oldfile.isFile()) {
						if (newfile.exists())
							newfile.delete();
						if (!newfile.getParentFile().exists()) {
							ThemeFileUtils.mkThemeDirs(newfile.getParentFile());
						}
						// An empty target file is created, with permissions, before renameTo moves
						// the source onto that path.
						ThemeFileUtils.createNewThemeFile(newfile);
						ThemeLog.d(TAG,
								"subFile  rename  resuult" + oldfile.renameTo(newfile) + oldfile);
					} else if (oldfile.isDirectory()) {
						rename(oldfile, newfile);
					}
				}
			}
		} catch (Exception e) {
			n_2.w("rename error=", e, TAG);
		}
	}

	public static void saveBitmapFile(Bitmap bit, String path) {
		// Defaults to JPEG; the overload always uses quality 100.
		saveBitmapFile(bit, path, Bitmap.CompressFormat.JPEG);
	}

	public static void saveBitmapFile(Bitmap bit, String path, Bitmap.CompressFormat format) {
		File file = new File(path);
		if (!file.getParentFile().exists()) {
			ThemeFileUtils.mkThemeDirs(file.getParentFile());
		}

		FileOutputStream fout = null;
		FileAccessLock fileAccessLock = null;
		try {
			// The write is done while holding the lock from FileLockUtils, and the finally block
			// releases it even when compression fails.
			fileAccessLock = FileLockUtils.lockSafeWrite(file.getAbsolutePath());
			fout = new FileOutputStream(file);
			bit.compress(format, 100, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			ThemeLog.e(TAG, "exception is " + e.getMessage());
		} finally {
			FileLockUtils.unlockSafeWrite(fileAccessLock);
			VivoIoUtils.closeFileOutputStreamAndChmod(fout, file);
		}
	}

	/**
	 * Returns the UTF-8 lines of path joined with no separators, so line breaks are lost; a
	 * missing file or a read error gives whatever was read so far, down to "".
	 */
	public static String getDataFromFile(String path) {
		StringBuilder builder = new StringBuilder();
		InputStreamReader isr = null;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		String line = "";
		BufferedReader reader = null;
		File file = new File(path);
		if (file.exists()) {
			try {
				fis = new FileInputStream(file);
				bis = new BufferedInputStream(fis);
				isr = new InputStreamReader(bis, "UTF-8");
				reader = new BufferedReader(isr);
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}

			} catch (Exception e) {
				ThemeLog.i(TAG, "error:" + e.getMessage());
			} finally {
				VivoIoUtils.closeSilently(reader);
				VivoIoUtils.closeSilently(isr);
				VivoIoUtils.closeSilently(bis);
				VivoIoUtils.closeSilently(fis);
			}
		}
		return builder.toString();
	}

	/**
	 * Like getDataFromFile, lines are joined with no separators; a path that
	 * MiscHelpers.fileExists rejects returns "".
	 */
	public static String readFile(final String filePath) {
		if (!MiscHelpers.fileExists(filePath))
			return "";
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = null;
		InputStreamReader isr = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(filePath);
			isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
			reader = new BufferedReader(isr);
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			ThemeLog.e(TAG, "readFile error = " + e.getMessage());
		} finally {
			VivoIoUtils.closeSilently(reader);
			VivoIoUtils.closeSilently(isr);
			VivoIoUtils.closeSilently(fis);
		}
		return builder.toString();
	}

	/**
	 * Returns null for a null or missing file and also when reading throws, so callers must tell
	 * null apart from "".
	 */
	public static String readFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		String result = null;
		StringBuffer buffer = new StringBuffer();
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader reader = null;
		try {
			fis = new FileInputStream(file);
			isr = new InputStreamReader(fis, "UTF8");
			reader = new BufferedReader(isr);
			// 读到空行即停止，行间以换行符连接
			for (String line = reader.readLine(); line != null && line.length() > 0; line = reader.readLine()) {
				buffer.append(line);
				buffer.append('\n');
			}
			if (buffer.length() > 0 && buffer.charAt(buffer.length() - 1) == '\n') {
				buffer.deleteCharAt(buffer.length() - 1);
			}
			result = buffer.toString();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			VivoIoUtils.closeSilently(fis);
			VivoIoUtils.closeSilently(isr);
			VivoIoUtils.closeSilently(reader);
		}
		return result;
	}

	/**
	 * The ZipException from opening or extracting the archive reaches the caller.
	 */
	public static void extractThemeAll(String zipPath, String dest) throws ZipException {
		extractThemeAll(new ZipFile(zipPath), dest);
	}

	public static void extractThemeAll(ZipFile zip, String dest) throws ZipException {
		if (zip == null || TextUtils.isEmpty(dest)) {
			ThemeLog.i(TAG, "extractThemeAll zip or destinationPath is null return");
			return;
		} else {
			// Create destination folder if it does not exist
			File destFolder = new File(dest);
			if (!destFolder.exists()) {
				ThemeFileUtils.mkThemeDirs(destFolder);
			}
			// After extraction the whole destination tree is opened with chmodFile, including
			// files that were already there.
			zip.extractAll(dest);
			ThemeLog.i(TAG, "chmodFile begin, zip path = " + zip.getFile().getPath());
			ThemeFileUtils.chmodFile(destFolder);
			c_2.D(new StringBuilder("chmodFile end, destinationPath = "), dest, TAG);
		}
	}

	/**
	 * Errors never reach the caller. On FileNotFoundException it logs owner details of destPath
	 * and of the entry name read as a path, plus that path's read, write and execute bits, to help
	 * explain the failure.
	 */
	public static void extractSingleZipFile(ZipFile zip, FileHeader fileHeader,
											String destPath) {
		try {
			zip.extractFile(fileHeader, destPath);
		} catch (Exception e) {
			ErrorLogger.logExceptionError(e, new StringBuilder("e: "), TAG);
			if (e instanceof FileNotFoundException) {
				try {
					FileOwnerInfo destFileOwnerInfo = ThemeFileUtils
							.getFileOwnerInfoFromPath(ApplicationHolder.getInstance(), destPath);
					String srcPath = fileHeader.getFileName();
					if (TextUtils.isEmpty(srcPath)) {
						ThemeLog.i(TAG, "extractSingleZipFile srcPath is empty, desFileOwnerInfo="
								+ destFileOwnerInfo);
						return;
					}
					FileOwnerInfo srcFileOwnerInfo = ThemeFileUtils
							.getFileOwnerInfoFromPath(ApplicationHolder.getInstance(), srcPath);
					File srcFile = new File(srcPath);
					if (srcFile.exists()) {
						ThemeLog.i(TAG,
								"extractSingleZipFile srcFile r=" + srcFile.canRead() + ", w="
										+ srcFile.canWrite() + ", exe=" + srcFile.canExecute());
					}
					ThemeLog.i(TAG, "extractSingleZipFile desFileOwnerInfo=" + destFileOwnerInfo
							+ ", srcFileOwnerInfo=" + srcFileOwnerInfo);
				} catch (Exception ex) {
					ThemeLog.e(TAG, "extractSingleZipFile file ex, fileName=" + (fileHeader == null ? "" : fileHeader.getFileName()));
				}
			}
		}
	}

	public static void extractThemeFile(ZipFile zip, FileHeader fileHeader, String dest) {
		// A null password is used for entries that are not encrypted.
		extractThemeFile(zip, fileHeader, dest, null);
	}

	/**
	 * Unlike extractThemeAll, extraction errors are logged and not thrown; the destination tree is
	 * opened with chmodFile only after a successful extraction.
	 */
	public static void extractThemeFile(ZipFile zip, FileHeader fileHeader, String dest,
										String password) {
		if (zip == null || TextUtils.isEmpty(dest)) {
			ThemeLog.i(TAG, "extractThemeFile zip or destinationPath is null return");
			return;
		} else {
			// Create destination folder if it does not exist
			File destFolder = new File(dest);
			if (!destFolder.exists()) {
				ThemeFileUtils.mkThemeDirs(destFolder);
			}
			try {
				zip.extractFile(fileHeader, dest, password);
				ThemeLog.i(TAG, "chmodFile begin, zip path = " + zip.getFile().getPath());
				ThemeFileUtils.chmodFile(destFolder);
				ThemeLog.i(TAG, "chmodFile end, destinationPath = " + dest);
			} catch (Exception e) {
				ErrorLogger.logExceptionError(e, new StringBuilder("e: "), TAG);
			}
		}
	}

	public static void deleteOtherTempFile(String path) {
		deleteOtherTempFile(path, true);
	}

	/**
	 * path names a file inside an item directory; the siblings of that item directory under the
	 * grandparent are the candidates for deletion. Example: for /r/123/v.mp4 the candidates are
	 * the other entries of /r, such as /r/456.
	 */
	public static void deleteOtherTempFile(String path, boolean allUnique) {
		if (TextUtils.isEmpty(path)) {
			ThemeLog.w(TAG, "deleteOtherTempFile param is invalid.");
			return;
		}
		File file = new File(path);
		// A path ending in "mockid/livepallerper.mp4" goes on even when the file does not exist,
		// since only its parent and grandparent are needed.
		if (!file.exists() && !path.endsWith("mockid/livepallerper.mp4")) {
			ThemeLog.w(TAG, "deleteOtherTempFile file not exists.");
			return;
		}
		// 返回由此抽象路径名表示的文件或目录的父路径名，如果此路径名没有指定父目录，则返回 null
		File etFile = file.getParentFile();
		if (etFile == null) {
			return;
		}
		File grandeFile = etFile.getParentFile();
		if (grandeFile == null) {
			return;
		}

		File[] listFiles = grandeFile.listFiles();
		if (listFiles == null) {
			ThemeLog.w(TAG, "deleteOtherTempFile grandeFile has no child.");
			return;
		}
		SimpleDateFormat sdf = null;
		String nowTime = null;
		// With allUnique false, candidates are judged by calendar day; the format is built once
		// and today's date is taken once for the whole loop.
		if (!allUnique) {
			sdf = new SimpleDateFormat("yyyyMMdd");
			Date date = new Date();
			nowTime = sdf.format(date);
		}

		HashSet<String> filterPaths = new HashSet<>();
		try {
			// Every value in the record JSON is an absolute path kept from deletion. If the record
			// cannot be read or parsed, the values collected so far are the only ones protected.
			JSONObject recordObject = new JSONObject(readFile(new File(ThemeConstants.RECORD_GALLERY_VIDEO_APPLY)));
			recordObject.keys().forEachRemaining(key -> {
				try {
					filterPaths.add(recordObject.getString(key));
				} catch (JSONException jsonException) {
					ErrorLogger.logExceptionError(jsonException, new StringBuilder("error ： "), TAG);
				}
			});
		} catch (Exception e) {
			ErrorLogger.logExceptionError(e, new StringBuilder("deleteOtherTempFile: recordJson error "), TAG);
		}
		for (File temp : listFiles) {
			if (!filterPaths.contains(temp.getAbsolutePath())) {
				if (allUnique) {
					ThemeLog.d(TAG, "deleteOtherTempFile: " + temp.getName());
					// With allUnique true, every sibling goes except the file's own item directory
					// and the entry named "extra_info".
					if (!temp.getName().equals(etFile.getName()) && !TextUtils.equals(temp.getName(), "extra_info")) {
						deleteDirectory(temp);
					}
				} else {
					try {
						// With allUnique false, a sibling's name is read as epoch milliseconds and
						// it is deleted when its local yyyyMMdd day differs from today; exceptions
						// are logged and the sibling stays.
						long parseLong = NumberUtils.parseLong(temp.getName());
						String format = sdf.format(new Date(parseLong));
						if (!TextUtils.equals(format, nowTime)) {
							deleteDirectory(temp);
						}
					} catch (Exception e) {
						PluginUtils.appendMessageAndWarn(e, new StringBuilder("deleteOtherTempFile exception:"), TAG);
					}
				}
			}
		}
	}

	/**
	 * 102 and any unlisted value map to shadow_thumb_0, 104 to the _second variant and 106 to the
	 * _land variant, all inside parent.
	 */
	public static String getUnlockShadowImagePath(String parent, int currentSelected) {
		File currentSelecedFile;
		switch (currentSelected) {
			case 102:
				currentSelecedFile = new File(parent, "shadow_thumb_0");
				break;
			case 104:
				currentSelecedFile = new File(parent, "shadow_thumb_0_second");
				break;
			case 106:
				currentSelecedFile = new File(parent, "shadow_thumb_0_land");
				break;
			default:
				currentSelecedFile = new File(parent, "shadow_thumb_0");
				break;
		}
		return currentSelecedFile.getAbsolutePath();
	}

	public static boolean isFileExistsAndNotEmpty(String filePath) {
		if (filePath == null || filePath.isEmpty()) {
			MiscHelpers.logDebugConcat("null:", filePath, TAG);
			return false;
		}
		if (filePath.startsWith("file://")) {
			filePath = filePath.replace("file://", "");
		}
		File f = new File(filePath);
		if (!f.exists()) {
			MiscHelpers.logDebugConcat("no exists:", filePath, TAG);
			return false;
		} else if (!f.isFile()) {
			MiscHelpers.logDebugConcat("no file: ", filePath, TAG);
			return false;
		} else {
			long fileSize = f.length();
			// A file of zero bytes counts as absent.
			if (fileSize <= 0) {
				MiscHelpers.logDebugConcat("fileSize <= 0: ", filePath, TAG);
				return false;
			} else {
				c_2.s(new StringBuilder("file exists: ").append(filePath).append(" ,").append(fileSize), " bytes", TAG);
				return true;
			}
		}
	}

	/**
	 * mimeType must not be null. Picks the image, audio or video collection by prefix and deletes
	 * the rows whose DATA column equals filePath; true only if at least one row was removed, and
	 * other types give false.
	 */
	public static boolean deleteFromMediaStore(ContentResolver resolver, String filePath, String mimeType) {
		Uri rawUri = null;
		if (mimeType.startsWith("image")) {
			rawUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		} else if (mimeType.startsWith("audio")) {
			rawUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		} else if (mimeType.startsWith("video")) {
			rawUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
		} else {
			return false;
		}

		if (rawUri == null) {
			return false;
		}

		return resolver.delete(rawUri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[]{filePath}) > 0;
	}

	/**
	 * 删除指定目录下的文件，遇到子目录时在该子目录中查找并返回其结果。
	 * @param dir 目录完整路径
	 * @param fileName 文件名
	 */
	public static boolean deleteFileWithResult(File dir, String fileName) {
		// Returns true after the first file whose name matches in dir; a delete failure leads on
		// to the next entry.
		try {
			if (dir != null && dir.exists()) {
				File files[] = dir.listFiles();
				if (files != null) {
					for (File file : files) {
						if (file.isDirectory()) {
							// The first subdirectory listed decides the result, so entries listed
							// after it in dir are not examined.
							return deleteFileWithResult(file, fileName);
						} else {
							if (file.exists() && TextUtils.equals(file.getName(), fileName)) {
								try {
									file.delete();
									return true;
								} catch (Exception e) {
									ThemeLog.e(TAG, "deleteFileWithResult error", e);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			ThemeLog.e(TAG, e.getMessage());
		}

		return false;
	}

	// 读取文件的owner info
	public static FileOwnerInfo getFileOwnerInfoFromPath(Context context, String filepath) {
		FileOwnerInfo fileOwnerInfo = new FileOwnerInfo();
		if (TextUtils.isEmpty((filepath))) {
			return fileOwnerInfo;
		}

		try {
			File targetFile = new File(filepath);
			FileOwnerAttributeView ownAttr = Files
					.getFileAttributeView(Paths.get(targetFile.getPath()), FileOwnerAttributeView.class);
			String ownerId = ownAttr.getOwner().toString();
			fileOwnerInfo.setOwnerId(ownerId);

			// 由owner的两段ID计算uid，再查询对应包名
			String[] split = ownerId.split("_");
			if (split.length > 1 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
				String temp1 = split[0];
				String temp2 = split[1];
				// The first character of each segment is dropped before the rest is parsed as a
				// number.
				String userIdSegment1 = temp1.substring(1);
				String userIdSegment2 = temp2.substring(1);

				int tempUID1 = NumberUtils.parseInt(userIdSegment1);
				int tempUID2 = NumberUtils.parseInt(userIdSegment2);
				// Example: owner "u0_a123" gives segments 0 and 123, so uid = 0 * 10000 + 10000 +
				// 123 = 10123.
				int uid = tempUID1 * 10000 + 10000 + tempUID2;
				Context newContent = context;
				if (context == null) {
					newContent = ApplicationHolder.getInstance();
				}
				if (newContent != null) {
					String[] packages = newContent.getPackageManager().getPackagesForUid(uid);
					if (packages != null && packages.length > 0) {
						// Only the first package listed for the uid is kept.
						fileOwnerInfo.setOwnerPackageName(packages[0]);
					}
				}
			}
		} catch (Exception e) {
			ThemeLog.e(TAG, "get owner ex", e);
		}

		return fileOwnerInfo;
	}

	public static boolean isFileInvalid(File file) {
		return file == null || !file.exists() || !file.isFile() || file.length() <= 0;
	}

	/**
	 * Copies srcPath to the content Uri built as localUri + "/resId" + thumbName in 1 KB chunks.
	 * True only when the output stream opened and the whole copy finished; a null stream or any
	 * exception gives false.
	 */
	public static boolean copyCropFileToThirdApp(Context context, String srcPath, String localUri, String thumbName) {
		ThemeLog.i(TAG, "copyCropFileToThirdApp");
		OutputStream os = null;
		InputStream is = null;
		boolean result = false;
		try {
			ThemeLog.i(TAG, "copyCropFileToThirdApp 1");
			os = context.getContentResolver().openOutputStream(
					Uri.parse(localUri + "/" + "resId" + thumbName));
			ThemeLog.i(TAG, "copyCropFileToThirdApp 2");
			is = new FileInputStream(srcPath);
			if (os != null) {
				byte[] buffer = new byte[1024];
				int len = 0;
				ThemeLog.i(TAG, "copyCropFileToThirdApp 3");
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);
					os.flush();
				}
				result = true;
				ThemeLog.i(TAG, "copyCropFileToThirdApp 4");
			}
		} catch (Exception e) {
			ThemeLog.e(TAG, "error :" + e.getMessage());
		} finally {
			VivoIoUtils.closeSilently(os);
			VivoIoUtils.closeSilently(is);
			ThemeLog.i(TAG, "copyCropFileToThirdApp end");
		}
		return result;
	}

	/**
	 * Takes ownership of pfd: the AutoCloseInputStream closes the descriptor when it is closed.
	 * destFile is overwritten, and only an IOException returns false.
	 */
	public static boolean writeParcelFile(ParcelFileDescriptor pfd, File destFile) {
		if (pfd == null || destFile == null) {
			return false;
		}
		InputStream inputStream = null;
		FileOutputStream out = null;
		try {
			inputStream = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
			out = new FileOutputStream(destFile);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				out.flush();
			}
		} catch (IOException e) {
			ThemeLog.e(TAG, "writeParcelFile fail exception is :" + e.getLocalizedMessage());
			return false;
		} finally {
			VivoIoUtils.closeSilently(inputStream);
			VivoIoUtils.closeSilently(out);
		}
		return true;
	}

	public static boolean checkDirExist(String path) {
		File file = new File(path);
		return file.exists() && file.isDirectory();
	}

	public static boolean equals(Bitmap src, Bitmap dest) {
		// The same reference, including two nulls, counts as equal; a single null does not.
		if (src == dest) {
			return true;
		}
		if (src != null && dest != null) {
			try {
				// sameAs compares dimensions, config and pixel data; if it throws, both widths are
				// logged and the bitmaps count as different.
				return src.sameAs(dest);
			} catch (Exception e) {
				ThemeLog.d(TAG, LogHelper.errorBuilder(e, "src width: ").append(src.getWidth())
						.append("    dest width: ").append(dest.getWidth()).toString());
				return false;
			}
		}
		return false;
	}

	/**
	 * Copies the live wallpaper's extracted video core file to the live wallpaper app; false when
	 * the core file is missing or the copy fails.
	 */
	public static boolean setApplyLiveWallpaperInfo(Context context, com.evmerel.theme.common.ThemeItem item, int applyType) {
		// Evaluation stops early, so the copy is tried only when the core path is non-empty and
		// the file exists; "default" is passed on to the copy unchanged.
		String corePath = ThemePathUtils.getInternalLiveWallpaperCorePath(item);
		return !TextUtils.isEmpty(corePath) && new File(corePath).exists()
				&& livewallpaper.LiveWallpaperUtil.copyFileToLivePaperApp(context, corePath, "default");
	}
}
