/*
 * Empty abstract subclass of ByteOutput that adds no members.
 */
package app.analytics;

public abstract class BaseExtension
        extends ByteOutput
{
}
