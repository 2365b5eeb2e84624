/*
 * Wraps an object and, when constructed, reads an int field and then a second value that may be an
 * enum or a plain int. For an enum it stores the ordinal; otherwise it stores the int itself.
 * Which branch runs depends on the static Check flags debugMode and verbose.
 */
package anticheat;

public final class IntOrEnumValue extends BaseHolder
{
    private int intValue;
    private int ordinal;
    private static final String lookupKey;
    
    public IntOrEnumValue(final Object o) {
        super(o);
        try {
            this.intValue = (int)Reflect.getField(o, "");
            Object field = o;
            // With both flags off, the second field is read. With both on, the code falls through
            // to the int cast while field still refers to o itself. In the other two combinations
            // it returns and ordinal stays zero.
            if (!Check.debugMode) {
                if (Check.verbose) {
                    return;
                }
                field = Reflect.getField(o, IntOrEnumValue.lookupKey);
                // enum constants are stored by their ordinal
                if (field instanceof Enum) {
                    this.ordinal = ((Enum)field).ordinal();
                    return;
                }
            }
            else if (!Check.verbose) {
                return;
            }
            // Reached when the value is not an enum, so it must unbox to int; otherwise the
            // ClassCastException is printed below.
            this.ordinal = (int)field;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private int getIntValue() {
        return this.intValue;
    }
    
    private int getOrdinal() {
        return this.ordinal;
    }
    
    static {
        // XOR-decodes the string with a seven-character key
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int index = 0;
        while (index < length) {
            charArray[index] ^= "@Bgzu$O".charAt(index % "@Bgzu$O".length());
            ++index;
        }
        lookupKey = new String(charArray).intern();
    }
}
