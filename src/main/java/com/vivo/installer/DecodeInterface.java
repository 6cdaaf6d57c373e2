/*
 * Declares decoding of a patch file or of byte buffers, with stream handles created and freed by
 * id, plus an in-place decode that reports its input offset.
 */
package com.vivo.installer;

/**
 *解包接口
 */
public interface DecodeInterface {
    int VZSTD = 1;

    public void decode(String sPatch, String sNewApk, int decodeMode);

    public long createDStream();

    public byte[] decode(long id, byte[] sPathInByte, int decodeMode);

    public long freeDStream(long id);

    public int zstdExtDecodeInplace(long id, byte[] tempInBuffer, int unzippedOff, int inSize, byte[] oBuffer, int oBufferSize, int whichPatch);

    public int zstdExtGetInplaceInputOffset(long id);

}
