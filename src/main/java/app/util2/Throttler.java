/*
 * Rate-limits an action by local wall-clock time: allow returns true and records the moment only
 * when more than intervalMillis has passed since the last allowed call, and reset sets the mark to
 * 0 so the next call passes.
 */
package app.util2;

public class Throttler{

    private long lastTriggerMillis;
    private long intervalMillis;

    public Throttler(long intervalMillis){
        this.intervalMillis = intervalMillis;
    }

    public boolean allow(){
        long now = System.currentTimeMillis();
        if(now - lastTriggerMillis > intervalMillis) {
            lastTriggerMillis = now;
            return true;
        } else {
            return false;
        }
    }

    public void reset() {
        lastTriggerMillis = 0;
    }
}
