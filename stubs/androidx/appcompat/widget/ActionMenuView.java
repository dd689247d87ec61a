// Stand-in for androidx.appcompat's action menu view.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import unnamed.DelegateHolder;
import unnamed.ItemClickListener;

/**
 * Extends LinearLayout; the library's extends LinearLayoutCompat.
 */
public class ActionMenuView extends LinearLayout {
    public ItemClickListener onMenuItemClickListener;
    public DelegateHolder menuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
