/*
 * Builds a string from a reflected field of the wrapped object, either taking a String directly or
 * joining two fields of the nested object with a colon.
 */
package anticheat;

public final class StringValue extends BaseHolder
{
    private String value;
    
    public StringValue(final Object obj) {
        super(obj);
        try {
            final Object field = Reflect.getField(obj, Keys.value.getName());
            // With debugMode on, a non-String returns with value null and a String is joined. With
            // debugMode off, a String is stored and then overwritten by the join only if verbose
            // is set, while a non-String is joined.
            if (Check.debugMode) {
                if (!(field instanceof String)) {
                    return;
                }
            }
            else if (field instanceof String) {
                this.value = (String)Reflect.getField(obj, Keys.value.getName());
                if (!Check.verbose) {
                    return;
                }
            }
            // otherwise the value is joined from two fields of the nested object
            this.value = Reflect.getField(field, "") + ":" + Reflect.getField(field, "");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public final String getValue() {
        return this.value;
    }
}
