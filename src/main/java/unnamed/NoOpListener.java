package unnamed;

public final class NoOpListener implements ChangeListener {
    @Override
    public void onChanged() {}
}
