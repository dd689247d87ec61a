package unnamed;

/** Notification channels need nothing set up beforehand on the platform's own API. */
public final class ChannelApi {
    public static void prepare() {}
}
