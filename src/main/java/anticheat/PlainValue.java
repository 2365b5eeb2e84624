/*
 * Holds the wrapped object through BaseHolder without reading any of its fields.
 */
package anticheat;

public final class PlainValue extends BaseHolder
{
    public PlainValue(final Object o) {
        super(o);
    }
}
