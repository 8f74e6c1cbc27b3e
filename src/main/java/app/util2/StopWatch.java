/*
 * Tracks several overlapping intervals of one session against the server-adjusted clock: start
 * opens the session, and getSessionElapsed closes it, sets clockNow and stores the session length
 * in timeLimit. Lap, pause and suspend each keep their own start stamp, where 0 means not open;
 * the getters measure an open interval up to clockNow, cap or drop it against timeLimit, and clear
 * the stamp once measured. Stamps earlier than startTime are pulled up to startTime or discarded.
 */
package app.util2;

public class StopWatch {

    private long timeLimit;
    private long startTime;
    private long lapStart;
    private long accumulatedTime;
    private long suspendStart;
    private long clockNow;
    private long pauseStart;

    private long pausedFlag;
    private long lastLapElapsed;
    private long lastSuspendElapsed;

    public StopWatch(String name) {
        this(name, true);
    }

    private boolean exceedsLimit(long millis) {
        return millis - timeLimit > 0;
    }

    private boolean isBeforeStart(long millis) {
        return millis - startTime < 0;
    }

    /**
     * Stores the lap length and closes the lap; with no open lap it returns the previously stored
     * value.
     */
    public long endLap() {
        if (lapStart > 0) {
            lastLapElapsed = DateUtils.getServerTimeMillis() - lapStart;
        }
        lapStart = 0;
        return lastLapElapsed;
    }

    public long refreshClock() {
        clockNow = DateUtils.getServerTimeMillis();
        return clockNow;
    }

    /**
     * Adds the time since pause to accumulatedTime and clears the pause: a pause at 1000 and a
     * resume at 1600 add 600; with no open pause the total is unchanged.
     */
    public long resume() {
        if (pauseStart > 0 && isBeforeStart(pauseStart)) pauseStart = startTime;

        if (pauseStart > 0) {
            accumulatedTime += DateUtils.getServerTimeMillis() - pauseStart;
        }
        pausedFlag = 0;
        pauseStart = 0;
        return accumulatedTime;
    }

    public long endSuspend() {
        if (suspendStart > 0) {
            lastSuspendElapsed = DateUtils.getServerTimeMillis() - suspendStart;
        }
        suspendStart = 0;
        return lastSuspendElapsed;
    }

    /**
     * This measures up to clockNow, so refreshClock or getSessionElapsed must run first. It
     * returns 0 once endLap has stored a value, and it caps the result at timeLimit.
     */
    public long getSegmentElapsed() {
        if (lapStart == 0) {
            return 0;
        }
        if (lapStart > 0 && isBeforeStart(lapStart)) lapStart = startTime;

        if (lastLapElapsed == 0) {
            long elapsed = clockNow - lapStart;
            lapStart = 0;
            return exceedsLimit(elapsed) ? timeLimit : elapsed;
        } else {
            return 0;
        }
    }

    /**
     * Only the first call after start measures; later calls return the stored value because
     * startTime is cleared.
     */
    public long getSessionElapsed() {
        if (startTime > 0) {
            timeLimit = refreshClock() - startTime;
            startTime = 0;
        }
        return timeLimit;
    }

    /**
     * A stored total above timeLimit, or an open pause whose total up to clockNow exceeds it,
     * returns timeLimit and clears all pause state: timeLimit 5000, accumulated 3000 and a pause
     * open since clockNow − 2500 return 5000. Otherwise an open pause is closed at clockNow and
     * its total returned.
     */
    public long getAccumulated() {
        if (accumulatedTime == 0 && pauseStart == 0) return 0;

        if (accumulatedTime > timeLimit) {
            long limit = timeLimit;
            pausedFlag = 0;
            pauseStart = 0;
            accumulatedTime = 0;
            return limit;
        }

        if (pausedFlag == 0 && pauseStart > 0 && (accumulatedTime + clockNow - pauseStart) > timeLimit) {
            long limit = timeLimit;
            pausedFlag = 0;
            pauseStart = 0;
            accumulatedTime = 0;
            return limit;
        }

        if (pausedFlag == 0 && pauseStart > 0) {
            long total = accumulatedTime + clockNow - pauseStart;
            pausedFlag = 0;
            pauseStart = 0;
            accumulatedTime = 0;
            return total;
        }
        return accumulatedTime;
    }

    /**
     * Unlike getSegmentElapsed, an open suspend longer than timeLimit is reported as 0 rather than
     * capped.
     */
    public long getSuspendTotal() {
        if (suspendStart == 0) {
            return 0;
        }
        if (suspendStart > 0 && isBeforeStart(suspendStart)) suspendStart = startTime;

        if (lastSuspendElapsed == 0) {
            long elapsed = clockNow - suspendStart;
            suspendStart = 0;
            return exceedsLimit(elapsed) ? 0 : elapsed;
        }
        return 0;
    }

    public void reset() {
        startTime = 0;
        lapStart = 0;
        pauseStart = 0;
        suspendStart = 0;
        clockNow = 0;
        lastLapElapsed = 0;
        pausedFlag = 0;
        lastSuspendElapsed = 0;
        accumulatedTime = 0;
        timeLimit = 0;
    }

    public void startLap() {
        lapStart = DateUtils.getServerTimeMillis();
        if (isBeforeStart(lapStart)) {
            lapStart = 0;
        }
    }

    public void start() {
        startTime = DateUtils.getServerTimeMillis();
    }

    public void pause() {
        pauseStart = DateUtils.getServerTimeMillis();
        if (isBeforeStart(pauseStart)) {
            pauseStart = startTime;
        }
        pausedFlag = 0;
    }

    public void suspend() {
        suspendStart = DateUtils.getServerTimeMillis();
        if (isBeforeStart(suspendStart)) suspendStart = 0;
    }

    public StopWatch(String name, boolean enabled) {
    }
}
