package unnamed;

public interface RequestResolver {
    Object resolveRequest(LookupRequest request);
}
