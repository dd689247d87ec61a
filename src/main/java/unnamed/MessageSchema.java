package unnamed;

public interface MessageSchema {
    void writeTo(ProtoMessage message, WebMessageBridge writer) throws OutputException;
}
