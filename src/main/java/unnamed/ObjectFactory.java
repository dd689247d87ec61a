package unnamed;

public final class ObjectFactory {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    public WebMessageBridge create() {
        return new WebMessageBridge(kind);
    }
}
