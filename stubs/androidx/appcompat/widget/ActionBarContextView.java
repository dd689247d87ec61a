// Stand-in for androidx.appcompat's action-mode bar view.
package androidx.appcompat.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

/**
 * Extends plain View; the library's class extends AbsActionBarView.
 */
public class ActionBarContextView extends View {
    public Animator visibilityAnimator;

    public ActionBarContextView(Context context) {
        super(context);
    }

    public static void setVisibleNow(ActionBarContextView view) {
        view.setVisibility(VISIBLE);
    }

    public static void setVisibilityNow(ActionBarContextView view, int visibility) {
        view.setVisibility(visibility);
    }
}
