/*
 * Reads a field of the wrapped object as text when constructed: a String may be kept as is, or an
 * Integer or String re-read and converted with toString, depending on the Check flags.
 */
package anticheat;

public final class TextValue extends BaseHolder
{
    private String text;
    
    public TextValue(final Object obj) {
        super(obj);
        try {
            final Object field = Reflect.getField(obj, this.text = "");
            final boolean convert;
            // With both flags off, a String is stored directly and an Integer is converted. With
            // either flag on, only a String is converted. Any other type leaves text as it was
            // assigned in the read above.
            if (Check.debugMode || Check.verbose) {
                convert = field instanceof String;
            }
            else {
                if (field instanceof String) {
                    this.text = (String)field;
                    return;
                }
                convert = field instanceof Integer;
            }
            if (!convert) {
                return;
            }
            // the field is read again and stored as text
            this.text = Reflect.getField(obj, "").toString();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private String getText() {
        return this.text;
    }
}
