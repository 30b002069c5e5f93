/*
 * Callback pair for a task's start and its later progress updates.
 */
package com.hw.android.utils;

public interface ProgressListener
{
    public void onStart();
    
    public void onUpdate(Object progress);
}
