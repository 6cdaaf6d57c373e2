// Stands in for the video editor SDK's MetamarkOperator: reads and writes the AIGC metadata of one
// kind of media file, from streams, paths or into an output file; writes return a status code.
package com.vivo.videoeditorsdk.business.metamark;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface MetamarkOperator {
    int writeProducerAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta);

    int writePropagatorAIGCMeta(InputStream inputStream, OutputStream outputStream, AIGCMeta meta);

    int writeProducerAIGCMeta(String path, OutputStream outputStream, AIGCMeta meta) throws IOException;

    int writePropagatorAIGCMeta(String path, OutputStream outputStream, AIGCMeta meta) throws IOException;

    int writeProducerAIGCMeta(String path, String output, AIGCMeta meta) throws IOException;

    int writePropagatorAIGCMeta(String path, String output, AIGCMeta meta) throws IOException;

    AIGCMeta getAIGCMeta(InputStream inputStream) throws IOException;

    AIGCMeta getAIGCMeta(String path) throws IOException;
}
