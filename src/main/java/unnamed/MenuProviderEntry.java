package unnamed;

public final class MenuProviderEntry {
    public final Provider provider;

    public MenuProviderEntry(Provider provider) {
        this.provider = provider;
    }

    public interface Provider {
        boolean consumeSelection();
    }
}
