package unnamed;

/** Takes back presses while enabled. */
public abstract class BackCallback {
    public boolean enabled;

    public BackCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void onBack();
}
