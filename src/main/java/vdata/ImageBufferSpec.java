/*
 * Describes one image buffer: its format, shared memory and size. The four-argument constructor
 * derives per-plane byte sizes and row strides from the format name. An unknown format leaves both
 * arrays null.
 */
package vdata;

import android.os.SharedMemory;

public final class ImageBufferSpec {

   public String format;
   public int height;
   public SharedMemory memory;
   public int[] planeSizes;
   public int[] strides;
   public int width;

   /**
    * Leaves format and memory null and all sizes zero.
    */
   public ImageBufferSpec() {
      this.width = 0;
      this.height = 0;
      this.strides = null;
      this.planeSizes = null;
   }

   public ImageBufferSpec(String format, SharedMemory memory, int width, int height) {
      this.width = 0;
      this.height = 0;
      this.strides = null;
      this.planeSizes = null;
      this.format = format;
      this.memory = memory;

      // Byte size of each plane for the given format
      int[] planeSizes;
      // Sizes use integer arithmetic with the multiplication first, so formats with fractional
      // bytes per pixel round down. For example, MIPI_RAW10 at 1920x1080 gives 2073600*5/4 =
      // 2592000, and RGB565 at 1920x1080 gives 4147200.
      switch(format) {
      case "R4G4B4A4":
      case "RGB565":
      case "RAW12_UNPACKED":
      case "NV16":
      case "YUYV":
      case "RAW10_UNPACKED":
      case "RAW16":
         planeSizes = new int[]{width * height * 2};
         break;
      case "R8G8B8":
         planeSizes = new int[]{width * height * 3};
         break;
      case "MIPI_RAW10":
         planeSizes = new int[]{width * height * 5 / 4};
         break;
      case "MIPI_RAW12":
         planeSizes = new int[]{width * height * 3 / 2};
         break;
      case "GRAY":
      case "ALPHA8":
         planeSizes = new int[]{width * height};
         break;
      case "I420":
      case "NV12":
      case "NV21":
      case "YU12":
      case "YV12": {
         // Two planes: luma is width*height and chroma is half of that, so 1920x1080 gives 2073600
         // and 1036800.
         planeSizes = new int[2];
         int lumaSize = width * height;
         int chromaSize = lumaSize / 2;
         planeSizes[0] = lumaSize;
         planeSizes[1] = chromaSize;
         break;
      }
      case "R8G8B8A8":
         planeSizes = new int[]{width * height * 4};
         break;
      case "RGBAF16":
         planeSizes = new int[]{width * height * 8};
         break;
      default:
         planeSizes = null;
         break;
      }

      this.planeSizes = planeSizes;
      this.width = width;
      this.height = height;

      // Row stride in bytes of each plane
      int[] strides;
      // The stride applies the same bytes-per-pixel rule to the width alone, so MIPI_RAW12 at
      // width 4000 gives 6000. The YUV group gets two strides, each equal to the width, one per
      // plane.
      switch(format) {
      case "R4G4B4A4":
      case "RGB565":
      case "RAW12_UNPACKED":
      case "YUYV":
      case "RAW10_UNPACKED":
      case "RAW16":
         strides = new int[]{width * 2};
         break;
      case "R8G8B8":
         strides = new int[]{width * 3};
         break;
      case "MIPI_RAW10":
         strides = new int[]{width * 5 / 4};
         break;
      case "MIPI_RAW12":
         strides = new int[]{width * 3 / 2};
         break;
      case "GRAY":
      case "ALPHA8":
         strides = new int[]{width};
         break;
      case "I420":
      case "NV12":
      case "NV16":
      case "NV21":
      case "YU12":
      case "YV12":
         strides = new int[]{width, width};
         break;
      case "R8G8B8A8":
         strides = new int[]{width * 4};
         break;
      case "RGBAF16":
         strides = new int[]{width * 8};
         break;
      default:
         strides = null;
         break;
      }

      this.strides = strides;
   }
}
