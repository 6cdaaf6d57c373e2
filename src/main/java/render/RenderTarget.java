package render;

/**
 * Something that a GL render view draws; GLRenderView.setRender takes one.
 */
public interface RenderTarget {
}
