/*
 * Base for metadata operators that work on streams. Producer and propagator writes both end in
 * writeMeta and differ only in the fromMetadata flag: false for producer, true for propagator. The
 * path overloads open the input file as a stream, and the path-to-path ones also open the output
 * file. combine merges new metadata over existing metadata for subclasses to use, and the
 * writeMeta default here writes nothing and returns 0.
 */
package com.vivo.videoeditorsdk.business.metamark.formats;

import com.vivo.videoeditorsdk.business.metamark.AIGCMeta;
import com.vivo.videoeditorsdk.business.metamark.FileType;
import com.vivo.videoeditorsdk.business.metamark.MetamarkOperator;
import com.vivo.videoeditorsdk.business.metamark.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

public abstract   class AbstractOperator implements  MetamarkOperator {



    @Override
    public int writeProducerAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta) {
        return writeMeta(inputStream,outputStream,meta,false);
    }

    @Override
    public int writePropagatorAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta)  {
        return writeMeta(inputStream,outputStream,meta,true);
    }

    @Override
    public int writeProducerAIGCMeta(String path,OutputStream outputStream, AIGCMeta meta) throws IOException {
        return writeProducerAIGCMeta(Files.newInputStream(new File(path).toPath()),
                outputStream, meta);
    }


    @Override
    public int writePropagatorAIGCMeta(String path,OutputStream outputStream, AIGCMeta meta) throws IOException {
        return writePropagatorAIGCMeta(Files.newInputStream(new File(path).toPath()),
                outputStream, meta);
    }

    @Override
    public int writeProducerAIGCMeta(String path,String output, AIGCMeta meta) throws IOException {
        try( FileOutputStream fos = new FileOutputStream(output)){
            return writeProducerAIGCMeta(path,fos,meta);
        }
    }

    @Override
    public int writePropagatorAIGCMeta(String path,String output, AIGCMeta meta) throws IOException {
        try(FileOutputStream fos = new FileOutputStream(output) ){
            return writePropagatorAIGCMeta(path,fos,meta);
        }
    }

    /**
     * Copies each field of aigcMeta that StringUtils.isBlank does not report as blank onto origin,
     * then returns origin itself, changed in place. Blank fields keep origin's value; for example,
     * an origin producer "X" with a new producer "Y" ends as "Y". With a null origin, aigcMeta is
     * returned unchanged.
     */
    public  AIGCMeta combine(AIGCMeta origin,AIGCMeta aigcMeta){
        if(null == origin){
            return  aigcMeta;
        }
        if(! StringUtils.isBlank(aigcMeta.getLabel())){
            origin.setLabel(aigcMeta.getLabel());
        }
        if(!StringUtils.isBlank(aigcMeta.getContentProducer())){
            origin.setContentProducer(aigcMeta.getContentProducer());
        }
        if(!StringUtils.isBlank(aigcMeta.getProduceID())){
            origin.setProduceID(aigcMeta.getProduceID());
        }
        if(!StringUtils.isBlank(aigcMeta.getReservedCode1())){
            origin.setReservedCode1(aigcMeta.getReservedCode1());
        }
        if(!StringUtils.isBlank(aigcMeta.getContentPropagator())){
            origin.setContentPropagator(aigcMeta.getContentPropagator());
        }
        if(!StringUtils.isBlank(aigcMeta.getPropagateID())){
            origin.setPropagateID(aigcMeta.getPropagateID());
        }
        if(!StringUtils.isBlank(aigcMeta.getReservedCode2())){
            origin.setReservedCode2(aigcMeta.getReservedCode2());
        }
        return origin;
    }

    @Override
    public AIGCMeta getAIGCMeta(String path) throws IOException {
        // Opens the file as a stream and delegates to the stream overload declared by
        // MetamarkOperator.
        return getAIGCMeta(Files.newInputStream(new File(path).toPath())) ;
    }

    public int writeMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta, boolean fromMetadata){
       return 0;
    }

    public abstract FileType[] getAcceptedTypes() ;
}
