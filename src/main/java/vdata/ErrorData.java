/*
 * Result of reading an unrecognized tag, which validate always accepts.
 */
package vdata;

public final class ErrorData extends AlgoData {

   public ErrorData(String type) {
      super(type);
   }

   @Override
   public final void validate() {
   }
}
