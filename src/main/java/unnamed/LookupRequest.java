package unnamed;

public final class LookupRequest {
    public final String name;

    public LookupRequest(String name) {
        this.name = name;
    }
}
