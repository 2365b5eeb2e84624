package anticheat;

import java.lang.reflect.Field;

/**
 * Reads and writes packet fields by name.
 */
public final class Reflect {
    /**
     * A field declared by the object's own class.
     */
    public static Object getField(final Object o, final String name) throws Exception {
        // Searches only the object's own class, so an inherited field throws NoSuchFieldException.
        final Field field = o.getClass().getDeclaredField(name);
        // Lets private fields be read. Every failure here is thrown to the caller.
        field.setAccessible(true);
        return field.get(o);
    }

    /**
     * A field of the object's class or of one of its superclasses.
     */
    public static Object readField(final Object o, final String name) throws Exception {
        final Field field = findField(o.getClass(), name);
        field.setAccessible(true);
        return field.get(o);
    }

    /**
     * A failed write is logged and leaves the object as it was.
     */
    public static void setField(final Object o, final String name, final Object value) {
        try {
            // Searches only the object's own class, as getField does. setInheritedField also
            // searches superclasses.
            final Field field = o.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // A value of the wrong type throws, and the error is printed below.
            field.set(o, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void setInheritedField(final Object o, final String name, final Object value) {
        try {
            final Field field = findField(o.getClass(), name);
            field.setAccessible(true);
            field.set(o, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static Field findField(final Class<?> type, final String name) throws NoSuchFieldException {
        // Walks up to Object. When a subclass hides a field, the nearest declaration wins.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            }
        }
        // Reached only when no class up the chain declares the name.
        throw new NoSuchFieldException(name);
    }
}
