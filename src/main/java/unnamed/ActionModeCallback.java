package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCallback implements ViewAnimationListener {
    public int mode;
    public final ActionBarContextView view;
    public boolean finished;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.view = actionBarContextView;
        this.finished = false;
    }

    @Override
    public final void onFinish() {
        if (finished) return;
        ActionBarContextView bar = this.view;
        bar.j = null;
        ActionBarContextView.b(bar, mode);
    }

    @Override
    public final void onFinishAndHide() {
        this.finished = true;
    }

    @Override
    public final void onDestroy() {
        ActionBarContextView.a(this.view);
        this.finished = false;
    }
}
