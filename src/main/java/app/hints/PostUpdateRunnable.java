package app.hints;

/**
 * Posted to the handler once an interaction data update has run.
 */
public final class PostUpdateRunnable
        implements Runnable {

    @Override
    public final void run() {

        // Nothing left to do once the update has run.

    }
}
