/*
 * One frame's header: type code, entry count and data offset.
 */
package caldeto;

public final class FrameHeader {
    public short startFrame;
    public short frameCount;
    public int dataOffset;
}
