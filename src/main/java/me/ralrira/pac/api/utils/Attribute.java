package me.ralrira.pac.api.utils;

/**
 * One named value that a check records with a violation.
 */
public class Attribute
{
    private final String name;
    private final Object value;

    private Attribute(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * The only way to build one. Name and value are stored as given, nulls included.
     */
    public static Attribute get(String name, Object value)
    {
        return new Attribute(name, value);
    }

    public String getName()
    {
        return name;
    }

    public Object getValue()
    {
        return value;
    }
}
