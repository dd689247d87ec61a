package unnamed;

public final class ResolverHost {
    public final Resolver resolver;

    public ResolverHost(Resolver resolver) {
        this.resolver = resolver;
    }

    public interface Resolver {
        Object resolve(LookupRequest request);
    }
}
