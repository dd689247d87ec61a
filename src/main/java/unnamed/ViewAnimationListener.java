package unnamed;

public interface ViewAnimationListener {
    void onFinish();
    void onFinishAndHide();
    void onDestroy();
}
