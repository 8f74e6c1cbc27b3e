/*
 * Measures elapsed milliseconds against the server-adjusted clock: start records a reading, and
 * getElapsed and getElapsedText report the difference since then.
 */
package app.util2;

public class ElapsedTimer {
    private long startMillis;

    public ElapsedTimer(String name) {
        this(name, true);
    }

    public long getElapsed() {
        return DateUtils.getServerTimeMillis() - startMillis;
    }

    public String getElapsedText() {
        return getElapsed() + "ms";
    }

    public void start() {
        startMillis = DateUtils.getServerTimeMillis();
    }

    public ElapsedTimer(String name, boolean enabled) {
    }

    public void stop(){
    }
}
