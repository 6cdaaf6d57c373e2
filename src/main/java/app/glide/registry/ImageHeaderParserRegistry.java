/*
 * A public, mutable list of ImageHeaderParser instances, kept in insertion order.
 */
package app.glide.registry;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();
}
