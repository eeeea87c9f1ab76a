package app.sync;

import java.util.concurrent.CountDownLatch;

import app.tasks.CompletionListener;

/**
 * Opens its latch once the task it listens to is complete, whatever the outcome.
 */
public final class MemberRunnable implements CompletionListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public final void onCanceled() {
        latch.countDown();
    }
}
