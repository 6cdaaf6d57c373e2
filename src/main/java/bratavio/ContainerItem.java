/*
 * Immutable record of one container item: its MIME type, a semantic label, its byte length and its
 * padding, which BrataVioDescription uses to place the image and video ranges.
 */
package bratavio;

public final class ContainerItem {
    public final String mime;
    public final String semantic;
    public final long length;
    public final long padding;

    public ContainerItem(String mime, String semantic, long length, long padding) {
        this.mime = mime;
        this.semantic = semantic;
        this.length = length;
        this.padding = padding;
    }

    @Override
    public String toString() {
        return "ContainerItem{" +
                "mime='" + mime + '\'' +
                ", semantic='" + semantic + '\'' +
                ", length=" + length +
                ", padding=" + padding +
                '}';
    }
}
