package unnamed;

public final class DelegateHolder {
    public final Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }

    public void onMenuModeChange(MenuModel menu) {
        ((MenuCallback) delegate).onMenuModeChange(menu);
    }
}
