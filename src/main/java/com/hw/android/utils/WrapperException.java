/*
 * RuntimeException wrapper; CrashHandler shows its cause's message rather than its own.
 */
package com.hw.android.utils;

public class WrapperException
    extends RuntimeException
{
    public WrapperException(Throwable t)
    {
        super(t);
    }
}
