/*
 * Tracks one visibility animation of an ActionBarContextView. Starting it makes the bar visible.
 * Ending it, unless it was canceled, clears the bar's animator and applies finalVisibility.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

public final class ActionModeCallback implements ViewAnimationListener {
    public int finalVisibility;
    public final ActionBarContextView view;
    public boolean canceled;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.view = actionBarContextView;
        this.canceled = false;
    }

    @Override
    public final void onAnimationEnd() {
        // A cancel leaves the bar as it is. The flag is reset on the next start, so the same
        // instance can drive a later animation.
        if (canceled) return;
        ActionBarContextView bar = this.view;
        bar.visibilityAnimator = null;
        ActionBarContextView.setVisibilityNow(bar, finalVisibility);
    }

    @Override
    public final void onAnimationCancel() {
        this.canceled = true;
    }

    @Override
    public final void onAnimationStart() {
        ActionBarContextView.setVisibleNow(this.view);
        this.canceled = false;
    }
}
