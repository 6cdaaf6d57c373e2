/*
 * Writes raw bytes, such as PCM audio frames, to a dump file opened in the constructor. That file
 * is either a new temporary file in a fixed directory or a file named by the caller and truncated
 * on open. If opening fails, the error is logged, the stream stays null and later writes do
 * nothing. The stream is closed only on finalization.
 */
package com.vivo.videoeditorsdk.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.assets.LogHelper;

public class DataDump {
    public FileOutputStream fileDumpStream;
    public File dumpFile;

    public String TAG = "DataDump";

    @Override
    public void finalize() throws Throwable {
        if(fileDumpStream != null){
            fileDumpStream.close();
        }
        super.finalize();
    }

    public DataDump(){
        fileDumpStream = null;
        File sdPath =  new File("/sdcard/VideoEditor");
        try {
            // createTempFile picks a unique name that starts with "audiodump" and ends in ".pcm".
            // It throws IOException if the file cannot be created.
            dumpFile = File.createTempFile("audiodump",".pcm",sdPath);
            fileDumpStream = new FileOutputStream(dumpFile, false);
            Logger.v(TAG,"dump file " + dumpFile.getAbsolutePath());
        }
        catch ( IOException e) {
            LogHelper.logIoError("constructor exception ", e, TAG);
        }
    }

    public DataDump(String fileName) {
        fileDumpStream = null;
        dumpFile = new File(fileName);
        try {
            dumpFile.createNewFile();
            fileDumpStream = new FileOutputStream(dumpFile, false);
        }
        catch ( FileNotFoundException e) {
            Logger.e(TAG,"constructor first exception " + e);
        } catch (IOException e) {
            LogHelper.logIoError("constructor second exception ", e, TAG);
        }
    }

    public void writeData( byte dataToWrite[],int length){
        // Writes stop once the file on disk is larger than 30 MiB (31,457,280 bytes).
        if(dumpFile.length() > 30*1024*1024){
            return;
        }
        try{
            if( fileDumpStream != null)
                fileDumpStream.write(dataToWrite,0,length);
        } catch (IOException e) {
            LogHelper.logIoError("writeData exception ", e, TAG);
        }
    }

    public void writeData(ByteBuffer audioFrame, int size) {
        // Uses the buffer's backing array from index zero and ignores its position, so the buffer
        // must be array-backed.
        writeData(audioFrame.array(),size);
    }
}
