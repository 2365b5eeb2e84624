/*
 * Wraps an object and reads two fields from it by reflection when constructed: an int kept as
 * level, and an enum of which only the ordinal is kept. If either read or cast throws, the trace
 * is printed and any field not yet set stays zero.
 */
package anticheat;

public final class EnumValue extends BaseHolder
{
    private int level;
    private int ordinal;
    /**
     * Set by the static block below, which runs before any constructor can use it.
     */
    private static final String lookupKey;
    
    public EnumValue(final Object o) {
        super(o);
        try {
            this.level = (int)Reflect.getField(o, "");
            // Keeping the ordinal rather than the constant means callers compare positions in the
            // enum's declaration order.
            this.ordinal = ((Enum)Reflect.getField(o, EnumValue.lookupKey)).ordinal();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private int getLevel() {
        return this.level;
    }
    
    public final int getOrdinal() {
        return this.ordinal;
    }
    
    static {
        // XOR-decodes the string with a seven-character key
        final char[] charArray = "".toCharArray();
        final int length = charArray.length;
        int index = 0;
        while (index < length) {
            charArray[index] ^= "\u001cdL^\u007f#r".charAt(index % "\u001cdL^\u007f#r".length());
            ++index;
        }
        lookupKey = new String(charArray).intern();
    }
}
