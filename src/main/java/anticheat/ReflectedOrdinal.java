/*
 * Wraps a handle and caches the ordinal of an enum field read by reflection; a failed read leaves
 * it 0.
 */
package anticheat;

public final class ReflectedOrdinal extends BaseHolder {

   private int ordinal;


   public ReflectedOrdinal(Object handle) {
      super(handle);

      try {
         this.ordinal = ((Enum)Reflect.getField(handle, "")).ordinal();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private int getOrdinal() {
      return this.ordinal;
   }
}
