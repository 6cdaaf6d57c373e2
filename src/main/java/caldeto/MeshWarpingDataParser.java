/*
 * Decodes a little-endian binary block of mesh frames and blends neighbouring frames into a
 * caller's coordinate array. init2 must run first: it reads one 8-byte header per frame, then the
 * baseline mesh that frame 0 points to. interpolate maps a 0..1 position onto the frame list and
 * has readFrameData decode the one or two frames it needs, keeping the last two decoded frames in
 * frameBufferA and frameBufferB so that a position moving within the same pair decodes nothing
 * new.
 */
package caldeto;

import ai.config.CvConfig;
import app.display.util.MiscUtils;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class MeshWarpingDataParser extends MeshDataBase {
    /**
     * FrameHeader entries in file order, so the list index is the frame number.
     */
    public ArrayList frames = new ArrayList();
    /**
     * Frame 0's coordinates, the base that type 2 and type 4 frames are added to.
     */
    public float[] baseVertices;
    public float[] frameBufferA;
    public float[] frameBufferB;

    /**
     * Frame numbers held in frameBufferA and frameBufferB; init2 sets -1, meaning the buffer holds
     * no frame.
     */
    public int cachedIndexA;
    public int cachedIndexB;

    /**
     * Clamps the position to 0..1 and scales it by the frame count (info.vsrAlgorithmVersion)
     * minus one; e.g. with 5 frames, 0.6 gives 2.4, so frames 2 and 3 are blended with weights 0.6
     * and 0.4, while 1.0 gives exactly 4.0 and frame 4 is used alone, which keeps nextPos inside
     * the list. A null or too-short outData is left untouched.
     */
    @Override
    public final void interpolate(float[] outData, float weightInput) {
        if (outData != null && outData.length >= this.vertexCount) {
            if (weightInput >= 1.0f) {
                weightInput = 1.0f;
            }
            if (weightInput <= 0.0f) {
                weightInput = 0.0f;
            }
            long currentTimeMillis = System.currentTimeMillis();
            float posF = weightInput * ((float) (this.info.vsrAlgorithmVersion - 1));
            int floorPos = (int) posF;
            // chooseMode and frameType only feed the debug log: 1 and 3 are cache hits, 2 and 4
            // decode one frame, 5 decodes two, 0 is the exact-frame path.
            int chooseMode;
            short frameType;
            if (posF > ((float) floorPos)) {
                float weight = posF - ((float) floorPos);
                int nextPos = floorPos + 1;
                float[] bufPrev;
                float[] bufNext;
                FrameHeader headPrev = (FrameHeader) this.frames.get(floorPos);
                FrameHeader headNext = (FrameHeader) this.frames.get(nextPos);
                // The floor frame is already in buffer A; frame nextPos is decoded into B only
                // when B holds a different frame.
                if (floorPos == this.cachedIndexA) {
                    if (nextPos == this.cachedIndexB) {
                        bufPrev = this.frameBufferA;
                        bufNext = this.frameBufferB;
                        chooseMode = 1;
                        frameType = 0;
                    } else {
                        bufPrev = this.frameBufferA;
                        readFrameData(nextPos, headNext, this.frameBufferB);
                        frameType = headNext.startFrame;
                        this.cachedIndexB = nextPos;
                        bufNext = this.frameBufferB;
                        chooseMode = 2;
                    }
                } else if (floorPos == this.cachedIndexB) {
                    if (nextPos == this.cachedIndexA) {
                        bufPrev = this.frameBufferB;
                        bufNext = this.frameBufferA;
                        chooseMode = 3;
                        frameType = 0;
                    } else {
                        bufPrev = this.frameBufferB;
                        readFrameData(nextPos, headNext, this.frameBufferA);
                        frameType = headNext.startFrame;
                        this.cachedIndexA = nextPos;
                        bufNext = this.frameBufferA;
                        chooseMode = 4;
                    }
                } else {
                    readFrameData(floorPos, headPrev, this.frameBufferA);
                    this.cachedIndexA = floorPos;
                    readFrameData(nextPos, headNext, this.frameBufferB);
                    this.cachedIndexB = nextPos;
                    bufPrev = this.frameBufferA;
                    bufNext = this.frameBufferB;
                    chooseMode = 5;
                    frameType = 0;
                }

                // The two weights sum to the scale, giving a linear blend in scaled units; x
                // values sit at even indices and y values at odd ones.
                float wPrev = (1.0f - weight) * this.scaleX;
                float wNext = weight * this.scaleX;
                for (int i = 0; i < this.vertexCount; i += 2) {
                    outData[i] = 0.0f + ((bufPrev[i] * wPrev) + (bufNext[i] * wNext));
                }
                float hPrev = (1.0f - weight) * this.scaleY;
                float hNext = weight * this.scaleY;
                for (int i2 = 1; i2 < this.vertexCount; i2 += 2) {
                    outData[i2] = 0.0f + ((bufPrev[i2] * hPrev) + (bufNext[i2] * hNext));
                }
            } else {
                // Exact frame: it is decoded straight into outData without using or updating the
                // two cache buffers, then scaled in place unless both scales are 1.
                readFrameData(floorPos, (FrameHeader) this.frames.get(floorPos), outData);
                if (!(this.scaleX == 1.0f && this.scaleY == 1.0f)) {
                    for (int i3 = 0; i3 < this.vertexCount; i3 += 2) {
                        outData[i3] = 0.0f + (outData[i3] * this.scaleX);
                    }
                    for (int i4 = 1; i4 < this.vertexCount; i4 += 2) {
                        outData[i4] = 0.0f + (outData[i4] * this.scaleY);
                    }
                }
                chooseMode = 0;
                frameType = 0;
            }

            currentTimeMillis = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis > 1) {
                MiscUtils.logDebug("MeshWarpingDataParser", "getFrameData():WARNING: update data du=" + currentTimeMillis + ", framePos=" + posF + ", switchIndex=" + chooseMode + ", frameType=" + (int) frameType);
            }
        }
    }

    /**
     * Stores the config and bytes, sizes the buffers and reads the frame table; readFrameData
     * keeps reading this.data afterwards.
     */
    @Override
    public final void init2(CvConfig config, byte[] rawBytes) {
        this.info = config;
        this.data = rawBytes;
        // vertexCount counts floats, two per lattice point; e.g. serviceVersion 2 and cvVersion 3
        // give 3*4*2 = 24, the same size MeshGrid uses for rows=serviceVersion, cols=cvVersion.
        this.vertexCount = (config.serviceVersion + 1) * ((config.cvVersion + 1) * 2);
        ByteBuffer wrap = ByteBuffer.wrap(rawBytes);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        // Each header is a short type, a short count and an int offset, 8 bytes, read one after
        // another starting at byte 200.
        wrap.position(200);
        for (int i = 0; i < this.info.vsrAlgorithmVersion; i++) {
            FrameHeader frameHeader = new FrameHeader();
            frameHeader.startFrame = wrap.getShort();
            frameHeader.frameCount = wrap.getShort();
            frameHeader.dataOffset = wrap.getInt();
            this.frames.add(frameHeader);
        }
        this.baseVertices = new float[this.vertexCount];
        this.frameBufferA = new float[this.vertexCount];
        this.frameBufferB = new float[this.vertexCount];
        this.cachedIndexA = -1;
        this.cachedIndexB = -1;
        // Frame 0 is expected to have type 0 or 1; any other value is only logged. At least one
        // header is required, since frames.get(0) on the next line throws when the list is empty.
        if (!(this.frames.isEmpty() || ((FrameHeader) this.frames.get(0)).startFrame == (short) 1 || ((FrameHeader) this.frames.get(0)).startFrame == (short) 0)) {
            MiscUtils.logError("MeshWarpingDataParser", "init():frame0 data is error");
        }
        // Frame offsets are relative to info.mattingAlgorithmVersion; the baseline is stored as
        // vertexCount 4-byte floats.
        wrap.position(this.info.mattingAlgorithmVersion + ((FrameHeader) this.frames.get(0)).dataOffset);
        for (int j = 0; j < this.vertexCount; j++) {
            this.baseVertices[j] = wrap.getFloat();
        }
    }

    /**
     * Decode one frame's warp data into outData.
     * frameType is obtained from the FrameHeader's startFrame field.
     *
     * @param frameIndex  the frame number; frame 0 is the baseline mesh
     * @param frameHeader frame header for this frame
     * @param outData     output array for vertex positions
     */
    public final void readFrameData(int frameIndex, FrameHeader frameHeader, float[] outData) {
        int j;
        int frameType = frameHeader.startFrame;

        // Frame 0 ignores its header type.
        if (frameIndex == 0) {
            // Frame 0 is always the baseline mesh
            System.arraycopy(this.baseVertices, 0, outData, 0, this.vertexCount);
            return;
        }

        switch (frameType) {
            case 2:
                // Type 2: every coordinate is a short offset from the baseline, in hundredths
                ByteBuffer buf_type2 = ByteBuffer.wrap(this.data);
                buf_type2.order(ByteOrder.LITTLE_ENDIAN);
                buf_type2.position(this.info.mattingAlgorithmVersion + frameHeader.dataOffset);

                // Validate frame data size
                int expectedBytes_type2 = frameHeader.frameCount * 2;
                // frameCount counts points, so twice its value should equal vertexCount; a
                // mismatch is only logged, and vertexCount shorts are read anyway.
                if (expectedBytes_type2 != this.vertexCount) {
                    MiscUtils.logError("MeshWarpingDataParser",
                            "readFrameData(): ERROR: frameIndex=" + frameIndex + ", verticesCount error: " + (frameHeader.frameCount * 2) + " != " + this.vertexCount);
                }

                for (j = 0; j < this.vertexCount; j++) {
                    // Read short and convert: baseX + offset/100.0f
                    float baseX = this.baseVertices[j];
                    // For example, a base of 540.0 with a stored -250 gives 537.5.
                    int offset = buf_type2.getShort();
                    float x = baseX + ((float) offset / 100.0f);
                    outData[j] = x;
                }
                break;

            case 4:
                // Type 4: DIFFERENTIAL format - only read changed vertices
                // First, initialize all vertices with baseline
                System.arraycopy(this.baseVertices, 0, outData, 0, this.vertexCount);

                ByteBuffer buf_type4 = ByteBuffer.wrap(this.data);
                buf_type4.order(ByteOrder.LITTLE_ENDIAN);
                // Here frameCount is the number of 6-byte change records; points without a record
                // keep their baseline value.
                buf_type4.position(this.info.mattingAlgorithmVersion + frameHeader.dataOffset);

                // Read and apply differential changes
                for (j = 0; j < frameHeader.frameCount; j++) {
                    // Read grid coordinates
                    int gridX = buf_type4.get();
                    // get() returns a signed byte, so a coordinate above 127 reads as negative and
                    // its record is dropped by the check below.
                    int gridY = buf_type4.get();

                    // Read differential values
                    float diffX = (float) buf_type4.getShort() / 100.0f;
                    float diffY = (float) buf_type4.getShort() / 100.0f;

                    // Calculate vertex index and apply diff
                    int cols_type4 = 1 + this.info.serviceVersion;
                    // A skipped record has already consumed its 6 bytes, so the following records
                    // stay aligned.
                    if (gridX < 0 || gridX >= cols_type4 || gridY < 0) {
                        continue;
                    }
                    // For example, serviceVersion 2 gives 3 points per row, so gridX 1, gridY 2
                    // maps to (2*3+1)*2 = 14 and writes indices 14 and 15.
                    int vertexOffset_type4 = ((gridY * cols_type4 + gridX) * 2);
                    if (vertexOffset_type4 + 1 >= this.vertexCount
                            || vertexOffset_type4 + 1 >= outData.length
                            || vertexOffset_type4 + 1 >= this.baseVertices.length) {
                        continue;
                    }

                    outData[vertexOffset_type4] = this.baseVertices[vertexOffset_type4] + diffX;
                    outData[vertexOffset_type4 + 1] = this.baseVertices[vertexOffset_type4 + 1] + diffY;
                }
                break;

            default:
                // Other types: FULL format - read all vertices as floats
                ByteBuffer buf_default = ByteBuffer.wrap(this.data);
                buf_default.order(ByteOrder.LITTLE_ENDIAN);
                buf_default.position(this.info.mattingAlgorithmVersion + frameHeader.dataOffset);

                // Same size rule as type 2, but these floats are absolute and do not use the
                // baseline.
                int expectedBytes_default = frameHeader.frameCount * 2;
                if (expectedBytes_default != this.vertexCount) {
                    MiscUtils.logError("MeshWarpingDataParser",
                            "readFrameData(): ERROR: index=" + frameIndex + ", verticesCount error: " + (frameHeader.frameCount * 2) + " != " + this.vertexCount);
                }

                for (j = 0; j < this.vertexCount; j++) {
                    outData[j] = buf_default.getFloat();
                }
                break;
        }
    }
}
