/*
 * Holds one string value fixed at construction.
 */
package app.measurement;

public final class NamedString
{

    public final String value;

    public NamedString(String s)
    {
        value = s;
    }
}
