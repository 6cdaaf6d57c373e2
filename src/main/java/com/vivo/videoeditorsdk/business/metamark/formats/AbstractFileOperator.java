/*
 * Base for operators that work on whole files rather than streams. The stream-based write
 * overloads throw, and the path-to-path writes open the output file and pass it to the
 * path-to-stream overload that a subclass supplies. Reading by path goes to readMeta.
 */
package com.vivo.videoeditorsdk.business.metamark.formats;

import com.vivo.videoeditorsdk.business.metamark.AIGCMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract  class AbstractFileOperator extends AbstractOperator {
    @Override
    public int writeProducerAIGCMeta(String path,OutputStream outputStream, AIGCMeta meta)  {
        throw new RuntimeException("not implement ");
    }

    @Override
    public int writePropagatorAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta)  {
        throw new RuntimeException("not implement ");
    }

    @Override
    public int writeProducerAIGCMeta(String path,String output, AIGCMeta meta) throws IOException {
        // try-with-resources closes the output file once the delegated write returns or throws.
        try( FileOutputStream fos = new FileOutputStream(output)){
            return writeProducerAIGCMeta(path,fos,meta);
        }
    }


    @Override
    public int writePropagatorAIGCMeta(String path,OutputStream outputStream, AIGCMeta meta)  {
        throw new RuntimeException("not implement ");
    }

    @Override
    public int writePropagatorAIGCMeta(String path,String output, AIGCMeta meta) throws IOException {
        try(FileOutputStream fos = new FileOutputStream(output) ){
            return writePropagatorAIGCMeta(path,fos,meta);
        }

    }

    @Override
    public AIGCMeta getAIGCMeta(String path)  {
        return readMeta(new File(path));
    }

    public abstract String tmpFileSuffix();

    public abstract AIGCMeta readMeta(File file);

    public abstract int writeMeta(File input, OutputStream outputStream, AIGCMeta meta, boolean fromMetadata);

}
