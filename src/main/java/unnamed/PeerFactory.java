package unnamed;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** Makes the one ReplyProxy for a reply proxy boundary. */
public final class PeerFactory implements Callable<Object> {
    public final JsReplyProxyBoundaryInterface boundary;

    public PeerFactory(int kind, JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @Override
    public Object call() {
        return new ReplyProxy(boundary);
    }
}
