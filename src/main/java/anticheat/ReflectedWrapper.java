/*
 * Wraps a handle with no state beyond what BaseHolder keeps.
 */
package anticheat;

public final class ReflectedWrapper extends BaseHolder {
   public ReflectedWrapper(Object handle) {
      super(handle);
   }
}
