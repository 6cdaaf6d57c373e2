/*
 * Converts between text, files, assets and direct buffers in native byte order, for float
 * coordinate data and for a cube table. getByteBufferFromCube parses a text cube file into a
 * binary buffer that starts with the edge size as a float, and generateCubeFile passes that result
 * to saveBufferToFile. readBufferFromFile and readAssetToByteBuffer load such bytes back from a
 * file or an app asset. growCapacity copies a buffer into a larger one. Every method is static and
 * they share no state.
 */
package com.vivo.videoeditorsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.adapter.DispatchConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.stream.Collectors;

public class BufferUtil {

    private final static int FLOAT_SIZE = 4;

    public static FloatBuffer createDirectFloatBuffer(float[] coordinate) {
        // Four bytes per float. Native order lets native readers take the floats as they are.
        FloatBuffer directTextureBuffer = ByteBuffer.allocateDirect(coordinate.length * FLOAT_SIZE)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
        directTextureBuffer.put(coordinate);
        // put leaves the position at the end, so clear moves it back to 0 with the limit at
        // capacity, and the caller reads every coordinate from the start.
        directTextureBuffer.clear();
        return directTextureBuffer;
    }

    /**
     * grow capacity by origin capacity * 2
     */
    public static ByteBuffer growCapacity(ByteBuffer in)
    {
//        larger the in byte buffer
        return growCapacity(in, in.capacity() * 2);
    }
    /**
     * grow capacity by given capacity
     */
    public static ByteBuffer growCapacity(ByteBuffer in, int capacity){
        // An equal capacity passes this check. For example, a capacity of 8 doubles to 16, and a
        // capacity of 0 doubles to 0, which is also accepted.
        if (capacity < in.capacity()){
            throw new IllegalArgumentException("new capacity must greater than old");
        }
        ByteBuffer out;
        if (in.isDirect()){
            // The copy stays direct or heap like the input, but it keeps the default big-endian
            // order whatever order the input had.
            out = ByteBuffer.allocateDirect(capacity);
        }else{
            out = ByteBuffer.allocate(capacity);
        }
        final int pos = in.position();
        final int limit = in.limit();
        // clear makes the whole capacity readable, so bytes past the old limit are copied too. The
        // saved position and limit are then put back on both buffers, so the caller continues
        // where it stopped.
        in.clear();
        out.put(in);
        in.position(pos);
        in.limit(limit);
        out.position(pos);
        out.limit(limit);
        return out;
    }

    public static FloatBuffer createDirectFloatBuffer(int size) {
        FloatBuffer directTextureBuffer = ByteBuffer.allocateDirect(size * FLOAT_SIZE)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        return directTextureBuffer;
    }


    static public boolean hasDecimalPoint(String input){
        return input.contains(".");
    }

    static public void appendCubeRow(final ByteBuffer buffer, final String input){
        // Splits on single spaces, so a run of spaces yields an empty token and parseFloat throws.
        // Only the first three tokens are used.
        String[] segs = input.split(" ");
        buffer.putFloat(Float.parseFloat(segs[0].trim()));
        buffer.putFloat(Float.parseFloat(segs[1].trim()));
        buffer.putFloat(Float.parseFloat(segs[2].trim()));
    }

    static public void generateCubeFile(final String inFilePath,
                                        final String outFilePath){
        // A null or empty input path writes nothing and creates no output file.
        if (TextUtils.isEmpty(inFilePath)){
            return;
        }
        ByteBuffer out = getByteBufferFromCube(inFilePath);
        saveBufferToFile(out, outFilePath);
    }

    static public void saveBufferToFile(ByteBuffer buffer, final String targetFilePath){
        try(FileChannel outChannel = FileChannel
                //目标文件
                .open(Paths.get(targetFilePath), StandardOpenOption.CREATE,
                        StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING)) {
            // The whole buffer is written from index 0 up to its limit, whatever its current
            // position.
            buffer.rewind();
            outChannel.write(buffer);
        } catch (IOException e) {
            throw new RuntimeException("Error saving buffer to file", e);
        }
    }


    static public ByteBuffer getByteBufferFromCube(final String inFilePath){
        try {
            final List<String> list = Files.lines(Paths.get(inFilePath))
                    .limit(2)
                    .collect(Collectors.toList());

            // The edge size is the second token of the file's second line. For "X 33", size is 33,
            // and the buffer takes 4 + 33·33·33·3·4 = 431248 bytes.
            final String firstLine = list.get(1).trim();
            String[] sizeSeg = firstLine.split(" ");
            final int size = Integer.parseInt(sizeSeg[1]);
            System.currentTimeMillis();
            ByteBuffer out = ByteBuffer.allocateDirect(4 + size * size * size * 3 * 4);
            out.order(ByteOrder.nativeOrder());
            // The first four bytes hold the size as a float, and the data lines are written after
            // it.
            out.putFloat(size);
            Files.lines(Paths.get(inFilePath))
                    .filter(new FilterPredicate(28))
                    .forEach(new DispatchConsumer(8, out));
            // rewind sets the position back to the size float and leaves the limit at capacity.
            out.rewind();
            return out;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static public ByteBuffer readAssetToByteBuffer(Context context, final String filePath){

        Log.d("LogCubeLutRender", "readAssetToByteBuffer() called with: context = [" + context + "], assetPath = [" + filePath + "]");

        try(InputStream inputStream = context.getAssets().open(filePath);
            ReadableByteChannel rc = Channels.newChannel(inputStream)){
            // The buffer is sized from available() and filled by one read, and flip limits it to
            // the bytes that read returned.
            ByteBuffer byteBuffer = ByteBuffer.allocateDirect(inputStream.available());
            byteBuffer.order(ByteOrder.nativeOrder());
            rc.read(byteBuffer);
            byteBuffer.flip();
            return byteBuffer;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static public ByteBuffer readBufferFromFile(final String filePath){
        Path path = Paths.get(filePath);
        try (FileChannel inChannel = FileChannel.open(path, StandardOpenOption.READ)){
            // The file size is cast to int, and the buffer is filled by one read call and flipped
            // for reading.
            ByteBuffer byteBuffer =  ByteBuffer.allocateDirect((int)inChannel.size());
            byteBuffer.order(ByteOrder.nativeOrder());
            inChannel.read(byteBuffer);
            byteBuffer.flip();
            return byteBuffer;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
