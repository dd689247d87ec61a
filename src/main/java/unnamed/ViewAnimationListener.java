package unnamed;

public interface ViewAnimationListener {
    void onAnimationEnd();
    void onAnimationCancel();
    void onAnimationStart();
}
