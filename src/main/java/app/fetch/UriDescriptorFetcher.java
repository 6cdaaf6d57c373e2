/*
 * A Glide LocalUriFetcher that opens a content Uri read-only through a ContentResolver and returns
 * a file descriptor instead of a stream. The superclass calls loadResource to open the data and
 * later close to release it. descriptorType is fixed at construction, so every switch here takes
 * the same branch for the whole life of one fetcher.
 */
package app.fetch;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

import app.format.TextHelper;

import com.bumptech.glide.load.data.LocalUriFetcher;

/**
 * descriptorType 0 yields an AssetFileDescriptor and any other value yields a
 * ParcelFileDescriptor. loadResource, close and getDataClass must all agree on this.
 */
public final class UriDescriptorFetcher extends LocalUriFetcher {
  public final int descriptorType;

  public UriDescriptorFetcher(ContentResolver contentResolver, Uri uri, int i) {
    super(contentResolver, uri);
    this.descriptorType = i;
  }

  @Override
  public final void close(Object data) throws IOException {
      switch (this.descriptorType) {
          case 0 :
              ((AssetFileDescriptor) data).close();
              break;
          default:
              ((ParcelFileDescriptor) data).close();
              break;
      }
  }

  @Override
  public final Class getDataClass() {
      switch (this.descriptorType) {
          case 0:
              return AssetFileDescriptor.class;
          default:
              return ParcelFileDescriptor.class;
      }
  }

  @Override
  public final Object loadResource(Uri uri, ContentResolver resolver) throws FileNotFoundException {
      AssetFileDescriptor descriptor;
      switch (this.descriptorType) {
          case 0:
              // Mode "r" opens the Uri for reading only, and a null result from the resolver
              // becomes a FileNotFoundException that names the uri.
              descriptor = resolver.openAssetFileDescriptor(uri, "r");
              if (descriptor != null) {
                  return descriptor;
              }
              throw new FileNotFoundException(TextHelper.concatUri("FileDescriptor is null for: ", uri));
          default:
              descriptor = resolver.openAssetFileDescriptor(uri, "r");
              if (descriptor == null) {
                  throw new FileNotFoundException(TextHelper.concatUri("FileDescriptor is null for: ", uri));
              }
              // It is opened the same way as case 0, and only its ParcelFileDescriptor is
              // returned, so close later closes that descriptor.
              return descriptor.getParcelFileDescriptor();
      }
  }
}
