/*
 * Reads the whole content of the public file field into memory as a byte array, and returns null
 * when reading fails.
 */
package com.evmerel.theme.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileByteReader {
    public File file;
    public String fileName;
    public String mimeType = "application/octet-stream";
    public String filePath;

    public byte[] getFileBytes() {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try
        {
            // file must be set before the call; a missing or unreadable file raises an
            // IOException, which is caught below and ends in the null return.
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of file, and it may fill less than the 1024-byte buffer, so
            // only len bytes are copied each time.
            while((len = fis.read(buffer))!=-1){
                bos.write(buffer,0,len);
            }
            return bos.toByteArray();
        }catch(IOException e){
            e.printStackTrace();
        } finally {
            // Each close has its own catch, so a failure closing the input stream still lets the
            // output stream be closed.
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(bos!=null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
