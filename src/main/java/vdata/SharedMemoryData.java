/*
 * AlgoData kind wrapping one SharedMemory that readData sets. validate performs no checks.
 */
package vdata;

import android.os.SharedMemory;

public final class SharedMemoryData extends AlgoData {

   public SharedMemory memory;

   public SharedMemoryData(String type) {
      super(type);
   }

   @Override
   public final void validate() {
   }
}
