/*
 * The base for typed reads and writes of raw memory through a sun.misc.Unsafe. Each method takes a
 * target object and a byte offset, and subclasses supply the actual access.
 */
package app.analytics;

import sun.misc.Unsafe;

/**
 * Memory accessor backed by {@link Unsafe}.
 */
public abstract class UnsafeAccessor {
  /**
   * Set once by the constructor for subclasses to use.
   */
  public final Unsafe unsafe;

  public UnsafeAccessor(Unsafe unsafe) {
    this.unsafe = unsafe;
  }

  public abstract void putByte(Object target, long offset, byte value);

  public abstract void putBoolean(Object target, long offset, boolean value);

  public abstract double getDouble(Object target, long offset);

  public abstract float getFloat(Object target, long offset);

  public abstract void putDouble(Object target, long offset, double value);

  public abstract void putFloat(Object target, long offset, float value);

  public abstract boolean getBoolean(Object target, long offset);

}
