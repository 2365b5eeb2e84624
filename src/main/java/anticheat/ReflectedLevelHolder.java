/*
 * Wraps a handle and copies its level and value fields, read through Reflect, at construction.
 */
package anticheat;

public final class ReflectedLevelHolder extends BaseHolder {

   private int level;
   private Object value;


   public ReflectedLevelHolder(Object handle) {
      super(handle);

      try {
         this.level = ((Integer)Reflect.getField(handle, Keys.LEVEL_FIELD.getName())).intValue();
         this.value = Reflect.getField(handle, Keys.VALUE_FIELD.getName());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final int getLevel() {
      return this.level;
   }

   private Object getValue() {
      return this.value;
   }
}
