/*
 * Counts finished sync steps and runs onComplete exactly once, when the count reaches three. The
 * steps set failed for the completion action to read.
 */
package com.hw.android.order.activity;

/**
 * Step counter for when sync is done.
 */
final class SyncStepCounter {
    
    boolean failed = false;

    private int count;
    private Runnable onComplete;
    private int total = 3;

    public SyncStepCounter(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    final void onStepDone() {
        ++count;
        if (count == total) {
            onComplete.run();
        }
    }

}
