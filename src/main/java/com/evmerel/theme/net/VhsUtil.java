package com.evmerel.theme.net;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;

import java.io.InputStream;

/**
 * With the vhs switch on, Glide's network images go through HttpDns as the app's Volley stack does:
 * each url's host is rewritten by DnsUrlRewriter before Glide's own http fetcher loads it. The
 * cache key stays the original url.
 */
public final class VhsUtil {
    private VhsUtil() {
    }

    public static void replaceGlideUrlLoader(Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
                return new DnsGlideUrlLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    static final class DnsGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
        private final HttpGlideUrlLoader httpLoader = new HttpGlideUrlLoader();
        private final DnsUrlRewriter rewriter = new DnsUrlRewriter();

        @Override
        public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
            GlideUrl dnsUrl = new GlideUrl(rewriter.rewriteUrl(model.toStringUrl()), model::getHeaders);
            LoadData<InputStream> data = httpLoader.buildLoadData(dnsUrl, width, height, options);
            return data == null ? null : new LoadData<>(model, data.fetcher);
        }

        @Override
        public boolean handles(GlideUrl model) {
            return true;
        }
    }
}
