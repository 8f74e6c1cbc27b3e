package android.device;

/**
 * Stand-in for the Urovo platform SDK's InitListener (android.device): told whether the binding to
 * the device service succeeded.
 */
public interface InitListener {

    void onState(STATUS status);

    enum STATUS {
        SUCCESS, FAILED
    }
}
