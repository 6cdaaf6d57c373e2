/*
 * Base type for values sent between processes in a Parcel, with one subclass per payload kind and
 * the subclass's class name as its type tag. writeData writes the tag and then that kind's fields.
 * readData reads the tag and then the same fields in the same order, so the two methods must
 * change together. Each subclass adds validate for its input checks.
 */
package vdata;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

import com.vivo.vivo3rdalgointerface.exception.UnsupportedInputException;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.callback.AlgoCallbackProxy;
import com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface;
import com.vivo.vivo3rdalgoservice.datastruct.VImageIPC;

import logging.AlgoLogger;
import logging.LogTag;

public abstract class AlgoData {

   public static final LogTag logger = new LogTag("VData");

   /**
    * Class name of the concrete kind, or for ErrorData the unrecognized tag that was read.
    */
   public final String type;

   public AlgoData(String type) {
      this.type = type;
   }

   /**
    * Returns null when the tag read is null. An unrecognized tag is logged and returned as an
    * ErrorData carrying that tag, so the tag Unknown written by writeData reads back as ErrorData.
    */
   public static AlgoData readData(Parcel parcel) {
      String type = parcel.readString();
      IVivoAlgoCallbackInterface callback = null;
      AlgoData data = null;
      if(type != null) {
         if(ImageBundleData.class.getName().compareTo(type) == 0) {
            // The three arrays are read in the order writeData writes them. An array written as
            // null reads back null and leaves the matching field null.
            Parcelable[] images = parcel.readParcelableArray(VImageIPC.class.getClassLoader());
            Parcelable[] auxImages = parcel.readParcelableArray(VImageIPC.class.getClassLoader());
            Parcelable[] captureResults = parcel.readParcelableArray(CaptureResultComposition.class.getClassLoader());
            String name = ImageBundleData.class.getName();
            // Each element is cast one at a time because readParcelableArray returns Parcelable[].
            ImageBundleData bundle = new ImageBundleData(name);
            if(images != null) {
               bundle.images = new VImageIPC[images.length];

               for(int i = 0; i < images.length; ++i) {
                  bundle.images[i] = (VImageIPC)images[i];
               }
            }

            if(auxImages != null) {
               bundle.auxImages = new VImageIPC[auxImages.length];

               for(int i = 0; i < auxImages.length; ++i) {
                  bundle.auxImages[i] = (VImageIPC)auxImages[i];
               }
            }

            if(captureResults != null) {
               bundle.captureResults = new CaptureResultComposition[captureResults.length];

               for(int i = 0; i < captureResults.length; ++i) {
                  bundle.captureResults[i] = (CaptureResultComposition)captureResults[i];
               }
            }

            data = bundle;
         } else if(CallbackData.class.getName().compareTo(type) == 0) {
            IBinder binder = parcel.readStrongBinder();
            if(binder != null) {
               // In the same process the binder yields the local callback object directly.
               // Otherwise calls go through a proxy that holds the remote binder. A null binder
               // gives a CallbackData with a null callback.
               IInterface localInterface = binder.queryLocalInterface("com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface");
               if(localInterface != null && localInterface instanceof IVivoAlgoCallbackInterface) {
                  callback = (IVivoAlgoCallbackInterface)localInterface;
               } else {
                  AlgoCallbackProxy proxy = new AlgoCallbackProxy();
                  callback = proxy;
                  proxy.remote = binder;
               }
            }

            data = new CallbackData(callback);
         } else if(SharedMemoryData.class.getName().compareTo(type) == 0) {
            SharedMemory memory = (SharedMemory)parcel.readParcelable(SharedMemory.class.getClassLoader());
            String name = SharedMemoryData.class.getName();
            SharedMemoryData memoryData = new SharedMemoryData(name);
            data = memoryData;
            memoryData.memory = memory;
         }
      }

      if(type != null && data == null) {
         String message = "read data from parcel failed: ".concat(type);
         AlgoLogger.error(logger, message);
         data = new ErrorData(type);
      }

      return data;
   }

   public static void writeData(AlgoData data, Parcel parcel) {
      // Null data, and any kind other than the three below, writes only the tag Unknown with no
      // payload.
      if(data == null) {
         parcel.writeString("Unknown");
      } else {
         String bundleName = ImageBundleData.class.getName();
         String type = data.type;
         if(bundleName.compareTo(type) == 0) {
            parcel.writeString(type);
            ImageBundleData bundle = (ImageBundleData)data;
            parcel.writeParcelableArray(bundle.images, 0);
            parcel.writeParcelableArray(bundle.auxImages, 0);
            parcel.writeParcelableArray(bundle.captureResults, 0);
         } else if(CallbackData.class.getName().compareTo(type) == 0) {
            parcel.writeString(type);
            // The callback is sent as its binder, which readData turns back into a local object or
            // a proxy.
            parcel.writeStrongBinder(((CallbackData)data).callback.asBinder());
         } else if(SharedMemoryData.class.getName().compareTo(type) == 0) {
            parcel.writeString(type);
            parcel.writeParcelable(((SharedMemoryData)data).memory, 0);
         } else {
            parcel.writeString("Unknown");
         }
      }
   }

   public abstract void validate() throws UnsupportedInputException;
}
