package caldeto;

import ai.config.CvConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads a mesh .bin asset: a header of little-endian ints, then the frames of vertex positions in
 * the form the header's compression type names.
 * Header (offsets in bytes): 0 source width, 4 source height, 8 grid columns, 12 grid rows,
 * 16 frame count, 20 compression type, 24 offset of the frame data. Compression 0 stores every
 * frame as floats, 1 as shorts in tenths of a pixel, 2 as a frame table at byte 200 with each
 * frame encoded on its own (see MeshWarpingDataParser).
 */
public final class MeshDataHolder {
    /** The header, in the fields the mesh readers take it in. */
    public CvConfig header;
    public MeshDataBase meshData;

    public void load(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        CvConfig header = new CvConfig();
        header.algorithmInfoVersion = buffer.getInt();
        header.vFaceAlgorithmVersion = buffer.getInt();
        header.serviceVersion = buffer.getInt();
        header.cvVersion = buffer.getInt();
        header.vsrAlgorithmVersion = buffer.getInt();
        header.imgCaptionAlgorithmVersion = buffer.getInt();
        header.mattingAlgorithmVersion = buffer.getInt();
        switch (header.imgCaptionAlgorithmVersion) {
            case 0:
                meshData = new QuantizedMeshData(0);
                break;
            case 1:
                meshData = new QuantizedMeshData(1);
                break;
            case 2:
                meshData = new MeshWarpingDataParser();
                break;
            default:
                throw new IllegalArgumentException("unknown mesh compression " + header.imgCaptionAlgorithmVersion);
        }
        meshData.init2(header, bytes);
        this.header = header;
    }
}
