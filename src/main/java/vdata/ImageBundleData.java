/*
 * AlgoData kind for a batch of main and auxiliary images plus capture results. It is built either
 * from buffer specs or, through the String constructor, empty for readData to fill.
 */
package vdata;

import com.vivo.vivo3rdalgointerface.exception.UnsupportedInputException;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.datastruct.VImageIPC;

public final class ImageBundleData extends AlgoData {

   public VImageIPC[] images;
   public VImageIPC[] auxImages;
   public CaptureResultComposition[] captureResults;

   public ImageBundleData(ImageBufferSpec[] imageSpecs, ImageBufferSpec[] auxImageSpecs, CaptureResultComposition[] captureResults) {
      super(ImageBundleData.class.getName());
      this.images = new VImageIPC[imageSpecs.length];
      this.auxImages = new VImageIPC[auxImageSpecs.length];

      // One index walks both arrays. With 2 image specs and 1 aux spec, i of 0 and 1 fill images
      // and i of 2 fills auxImages[0]. A null spec leaves a null entry, which validate later
      // rejects.
      for(int i = 0; i < imageSpecs.length + auxImageSpecs.length; ++i) {
         VImageIPC image;
         ImageBufferSpec spec;
         if(i < imageSpecs.length) {
            spec = imageSpecs[i];
         } else {
            spec = auxImageSpecs[i - imageSpecs.length];
         }

         if(i < imageSpecs.length) {
            VImageIPC[] images = this.images;
            if(spec == null) {
               image = null;
            } else {
               image = new VImageIPC(spec);
            }

            images[i] = image;
         } else {
            VImageIPC[] auxImages = this.auxImages;
            int auxIndex = i - imageSpecs.length;
            if(spec == null) {
               image = null;
            } else {
               image = new VImageIPC(spec);
            }

            auxImages[auxIndex] = image;
         }
      }

      // Stored as the given reference, and not checked by validate.
      this.captureResults = captureResults;
   }

   public ImageBundleData(String type) {
      super(type);
   }

   /**
    * Walks images and then auxImages with the same combined index. The first null entry, or the
    * first failing VImageIPC.validate, ends in UnsupportedInputException; for a failure the
    * original message is kept.
    */
   @Override
   public final void validate() throws UnsupportedInputException {
      int i = 0;

      while(i < this.images.length + this.auxImages.length) {
         VImageIPC image;
         if(i < this.images.length) {
            image = this.images[i];
         } else {
            image = this.auxImages[i - this.images.length];
         }

         if(image == null) {
            throw new UnsupportedInputException("some elements in images are null");
         }

         try {
            VImageIPC.validate(image);
            ++i;
         } catch (Exception e) {
            throw new UnsupportedInputException(e.getMessage());
         }
      }

   }
}
