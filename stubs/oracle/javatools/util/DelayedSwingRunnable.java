// Stand-in for the host IDE's platform class: only the members the gallery calls.
package oracle.javatools.util;

import javax.swing.Timer;

/** Runs a runnable once on the Swing event thread after a delay, or earlier through run(). */
public class DelayedSwingRunnable implements Runnable {
    private final Runnable _runnable;
    private final Timer _timer;
    private boolean _done;

    public DelayedSwingRunnable(int delayMillis, Runnable runnable) {
        _runnable = runnable;
        _timer = new Timer(delayMillis, e -> run());
        _timer.setRepeats(false);
        _timer.start();
    }

    @Override
    public void run() {
        synchronized (this) {
            if (_done) {
                return;
            }
            _done = true;
        }
        _timer.stop();
        _runnable.run();
    }
}
