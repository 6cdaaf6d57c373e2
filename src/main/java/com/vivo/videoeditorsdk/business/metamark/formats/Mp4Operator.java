/*
 * Reads and writes AIGC metadata in MP4 files through MovMetaEditor, storing it as one JSON string
 * under the key from MetaConfigManager.getAigcKey(). Only the path-based read and the path-to-path
 * writes work; every stream-based and path-to-stream method throws. A write merges the new fields
 * over either an empty record (producer) or the record already in the file (propagator). Writing
 * over the source file goes through temporary files.
 */
package com.vivo.videoeditorsdk.business.metamark.formats;

import com.google.gson.Gson;
import com.vivo.videoeditorsdk.business.metamark.AIGCMeta;
import com.vivo.videoeditorsdk.business.metamark.FileType;
import com.vivo.videoeditorsdk.business.metamark.config.MetaConfigManager;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MovMetaEditor;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Mp4Operator extends AbstractFileOperator {

	private static final String TAG = "Mp4Operator";

	private static final Gson gson = new Gson();


	@Override
	public AIGCMeta getAIGCMeta(InputStream inputStream) {
		throw new RuntimeException("unimplemented");

	}

	@Override
	public int writeMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta, boolean fromMetadata) {
		throw new RuntimeException("unimplemented");
	}

	@Override
	public int writeProducerAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta) {
		throw new RuntimeException("unimplemented");
	}

	@Override
	public int writePropagatorAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta) {
		throw new RuntimeException("unimplemented");
	}

	/**
	 * Returns null when the key is absent and an empty AIGCMeta when the stored value fails to
	 * parse as JSON. The editor is released before the returned map is used.
	 */
	@Override
	public AIGCMeta getAIGCMeta(String path) {
		MovMetaEditor mMovMetaEditor = new MovMetaEditor();
		mMovMetaEditor.setDataSource(path);
		HashMap<String, String> srcMetas = mMovMetaEditor.getSrcMetas();
		mMovMetaEditor.release();
		for(Map.Entry<String,String> entry : srcMetas.entrySet()){
			Logger.e(TAG,"meta:"+entry.getKey()+"===="+entry.getValue());
		}
		AIGCMeta aigcMeta = null;
		if (srcMetas.containsKey(MetaConfigManager.getAigcKey())) {
			try {
				String s = srcMetas.get(MetaConfigManager.getAigcKey());
				Gson gson = new Gson();
				aigcMeta = gson.fromJson(s, AIGCMeta.class);
			} catch (Exception e) {
				aigcMeta = new AIGCMeta();
			}
		}
		return aigcMeta;
	}

	@Override
	public int writeMeta(File input, OutputStream outputStream, AIGCMeta meta, boolean fromMetadata) {
		return 0;
	}

	@Override
	public int writeProducerAIGCMeta(String path,OutputStream outputStream, AIGCMeta meta) {
		throw new RuntimeException("unimplemented");
	}

	@Override
	public int writePropagatorAIGCMeta(String path,OutputStream outputStream, AIGCMeta meta) {
		throw new RuntimeException("unimplemented");
	}

	private int writeMeta(String path,OutputStream outputStream, AIGCMeta meta, boolean fromMetadata)  {
	    throw new RuntimeException("unimplemented");
    }

	@Override
	public int writeProducerAIGCMeta(String path,String output, AIGCMeta meta) {
		return writeMeta(path,output,meta,false);
	}

	@Override
	public int writePropagatorAIGCMeta(String path,String output, AIGCMeta meta) {
		return writeMeta(path,output,meta,true);
	}
	
	/**
	 * Returns -1 for any null argument, the negative status from setDataSource when the source
	 * can't be opened, or else the result of replaceMetas. For propagator writes (fromMetaData
	 * true) the stored record is the base, so fields left blank in meta keep their stored values.
	 * Producer writes start from an empty record.
	 */
	public int writeMeta(String path,String output, AIGCMeta meta, boolean fromMetaData) {
	    if (path == null || output == null || meta == null) {
            return -1;
        }
		MovMetaEditor mMovMetaEditor = new MovMetaEditor();
		int status = mMovMetaEditor.setDataSource(path);
		if (status < 0) {
			mMovMetaEditor.release();
            return status;
		}
		HashMap<String, String> srcMetas = mMovMetaEditor.getSrcMetas();

		AIGCMeta oldAigcMeta = null;
		if(fromMetaData) {
			if (srcMetas.containsKey(MetaConfigManager.getAigcKey())) {
				try {
					String s = srcMetas.get(MetaConfigManager.getAigcKey());
					oldAigcMeta = gson.fromJson(s, AIGCMeta.class);
				} catch (Exception e) {
					Logger.e(TAG, e.getMessage());
				}
			}
		}
		// A missing key and unparsable JSON both fall back to an empty record, so combine never
		// gets a null origin here.
		if(oldAigcMeta == null ){
			oldAigcMeta = new AIGCMeta();
		}
		AIGCMeta aigcMeta = combine(oldAigcMeta,meta);
		String s = gson.toJson(aigcMeta);
		HashMap<String, String> map = new HashMap<>();
		map.put(MetaConfigManager.getAigcKey(), s);
		boolean sameFile = path.equals(output);
		long currentTimeStamp = System.currentTimeMillis();
		// Writing over the source goes first to output + timestamp + ".tmp1"; for example, "a.mp4"
		// at timestamp 12345 becomes "a.mp412345.tmp1".
		String newPath = sameFile ? output + currentTimeStamp + ".tmp1" : output;
		int result = mMovMetaEditor.replaceMetas(map, newPath);
		// The original is moved aside to path + timestamp + ".tmp2" before the new file takes its
		// name, and the finally block deletes both temporary names. Because path equals output in
		// this branch, the ".tmp1" name there is the file written above.
		if (sameFile) {
			try {
				File sourcePath = new File(path);
				File targetPath = new File(path + currentTimeStamp + ".tmp2");
				sourcePath.renameTo(targetPath);
				File tmpTarget = new File(newPath);
				tmpTarget.renameTo(new File(output));
			} catch (Exception e) {
				Logger.e(TAG, e.getMessage());
			} finally {
				try {
					File p1 = new File(path + currentTimeStamp + ".tmp1");
					p1.delete();
					File p2 = new File(path + currentTimeStamp + ".tmp2");
					p2.delete();
				} catch (Exception e2) {
					Logger.e(TAG, e2.getMessage());
				}
			}
		}
		// The editor is released on every path past setDataSource, including the early return on a
		// bad status.
		mMovMetaEditor.release();

		return result;
	}

	@Override
	public String tmpFileSuffix() {
		return ".mp4";
	}


	@Override
	public FileType[] getAcceptedTypes() {
		return new FileType[] { FileType.MP4 };
	}

	@Override
	public AIGCMeta readMeta(File file) {
		return null;
	}


}
