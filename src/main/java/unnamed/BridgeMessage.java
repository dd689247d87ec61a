package unnamed;

/** A page message: text, or the bytes of an array buffer. */
public final class BridgeMessage {
    public final String text;
    public final byte[] bytes;

    public BridgeMessage(String text) {
        this.text = text;
        this.bytes = null;
    }

    public BridgeMessage(byte[] bytes) {
        this.text = null;
        this.bytes = bytes;
    }

    public String getText() {
        return text;
    }
}
