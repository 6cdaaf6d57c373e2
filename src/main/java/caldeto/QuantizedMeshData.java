/*
 * Holds every frame pre-decoded in one array and blends neighbouring frames on request, so
 * interpolate never reads the byte source. init2 reads the frame count (info.vsrAlgorithmVersion)
 * times vertexCount little-endian values, frame after frame, starting at byte
 * info.mattingAlgorithmVersion. dataType 0 reads 4-byte floats and any other type reads 2-byte
 * signed shorts. interpolate blends the same way as MeshWarpingDataParser, with x at even indices
 * scaled by scaleX, y at odd indices by scaleY, and short data also multiplied by 0.1.
 */
package caldeto;

import ai.config.CvConfig;

public final class QuantizedMeshData extends MeshDataBase {
    /**
     * A float[] when dataType is 0, otherwise a short[]; frame f starts at index f*vertexCount.
     */
    public Object frameData;
    public final int dataType;

    public QuantizedMeshData(int type) {
        this.dataType = type;
    }

    @Override
    public final void init2(CvConfig config, byte[] rawBytes) {
        int i;
        int floatCount;
        float[] floats;
        int byteIndex;
        short[] shorts;
        switch (this.dataType) {
            case 0:
                this.info = config;
                this.data = rawBytes;
                this.vertexCount = (config.serviceVersion + 1) * ((config.cvVersion + 1) * 2);
                i = config.mattingAlgorithmVersion;
                // The *4/4 cancels, leaving frames times vertexCount values; e.g. 5 frames of 24
                // give 120 floats read from 480 bytes.
                floatCount = (((config.vsrAlgorithmVersion * this.vertexCount) * 4) / 4);
                floats = new float[floatCount];
                byteIndex = i;
                for (i = 0; i < floatCount; i++) {
                    // Assembles a little-endian int from four bytes and reinterprets its bits as a
                    // float.
                    floats[i] = Float.intBitsToFloat((((rawBytes[byteIndex] & 255) | ((rawBytes[byteIndex + 1] & 255) << 8)) | ((rawBytes[byteIndex + 2] & 255) << 16)) | ((rawBytes[byteIndex + 3] & 255) << 24));
                    byteIndex += 4;
                }
                this.frameData = floats;
                return;
            default:
                this.info = config;
                this.data = rawBytes;
                this.vertexCount = (config.serviceVersion + 1) * ((config.cvVersion + 1) * 2);
                i = config.mattingAlgorithmVersion;
                floatCount = (((config.vsrAlgorithmVersion * this.vertexCount) * 2) / 2);
                shorts = new short[floatCount];
                byteIndex = i;
                for (i = 0; i < floatCount; i++) {
                    // Little-endian 16-bit value; the cast to short keeps it signed.
                    shorts[i] = (short) ((rawBytes[byteIndex] & 255) | ((rawBytes[byteIndex + 1] & 255) << 8));
                    byteIndex += 2;
                }
                this.frameData = shorts;
                return;
        }
    }

    /**
     * Nothing is written when outData is null or shorter than vertexCount. The clamped 0..1
     * position is scaled by frames minus one; e.g. 3 frames and 0.75 give 1.5, blending the frames
     * at offsets 1*vertexCount and 2*vertexCount half and half.
     */
    @Override
    public final void interpolate(float[] outData, float weightInput) {
        int i;
        float f;
        float f2;
        float weight1;
        float weight2;
        switch (this.dataType) {
            case 0:
                if (outData != null && outData.length >= this.vertexCount) {
                    if (weightInput >= 1.0f) {
                        weightInput = 1.0f;
                    }
                    if (weightInput <= 0.0f) {
                        weightInput = 0.0f;
                    }
                    float posF = weightInput * ((float) (this.info.vsrAlgorithmVersion - 1));
                    int floorPos = (int) posF;
                    if (posF > ((float) floorPos)) {
                        weightInput = posF - ((float) floorPos);
                        // i and floorPos are reused as the start offsets of the lower and upper
                        // frame.
                        i = floorPos * this.vertexCount;
                        floorPos = (floorPos + 1) * this.vertexCount;
                        f = (1.0f - weightInput) * this.scaleX;
                        f2 = weightInput * this.scaleX;
                        for (int j = 0; j < this.vertexCount; j += 2) {
                            outData[j] = 0.0f + ((((float[]) this.frameData)[i + j] * f) + (((float[]) this.frameData)[floorPos + j] * f2));
                        }
                        weight1 = (1.0f - weightInput) * this.scaleY;
                        weight2 = weightInput * this.scaleY;
                        for (int k = 1; k < this.vertexCount; k += 2) {
                            outData[k] = 0.0f + ((((float[]) this.frameData)[i + k] * weight1) + (((float[]) this.frameData)[floorPos + k] * weight2));
                        }
                        return;
                    }
                    // Exact frame, including position 1.0: one frame is copied and always scaled,
                    // even when both scales are 1.
                    i = floorPos * this.vertexCount;
                    for (int l = 0; l < this.vertexCount; l += 2) {
                        outData[l] = 0.0f + (((float[]) this.frameData)[i + l] * this.scaleX);
                    }
                    for (int m = 1; m < this.vertexCount; m += 2) {
                        outData[m] = 0.0f + (((float[]) this.frameData)[i + m] * this.scaleY);
                    }
                    return;
                }
                return;
            default:
                if (outData != null && outData.length >= this.vertexCount) {
                    if (weightInput >= 1.0f) {
                        weightInput = 1.0f;
                    }
                    if (weightInput <= 0.0f) {
                        weightInput = 0.0f;
                    }
                    float posF = weightInput * ((float) (this.info.vsrAlgorithmVersion - 1));
                    int floorPos = (int) posF;
                    if (posF > ((float) floorPos)) {
                        weightInput = posF - ((float) floorPos);
                        i = floorPos * this.vertexCount;
                        floorPos = (floorPos + 1) * this.vertexCount;
                        // Shorts are in tenths, so the 0.1 factor is folded into both weights;
                        // e.g. values 5000 and 6000 at weight 0.5 with scaleX 1 give 550.
                        f = ((1.0f - weightInput) / 10.0f) * this.scaleX;
                        float w1 = this.scaleX * (weightInput / 10.0f);
                        for (int j = 0; j < this.vertexCount; j += 2) {
                            outData[j] = 0.0f + ((((short[]) this.frameData)[i + j] * f) + (((short[]) this.frameData)[floorPos + j] * w1));
                        }
                        f2 = ((1.0f - weightInput) / 10.0f) * this.scaleY;
                        float w2 = (weightInput / 10.0f) * this.scaleY;
                        for (int k = 1; k < this.vertexCount; k += 2) {
                            outData[k] = 0.0f + ((((short[]) this.frameData)[i + k] * f2) + (((short[]) this.frameData)[floorPos + k] * w2));
                        }
                        return;
                    }
                    i = floorPos * this.vertexCount;
                    // A single short frame gives value times 0.1 times the scale; e.g. 5400 with
                    // scaleY 0.5 gives 270.
                    f = this.scaleX * 0.1f;
                    for (int l = 0; l < this.vertexCount; l += 2) {
                        outData[l] = 0.0f + (((short[]) this.frameData)[i + l] * f);
                    }
                    f = this.scaleY * 0.1f;
                    for (int m = 1; m < this.vertexCount; m += 2) {
                        outData[m] = 0.0f + (((short[]) this.frameData)[i + m] * f);
                    }
                    return;
                }
                return;
        }
    }
}
