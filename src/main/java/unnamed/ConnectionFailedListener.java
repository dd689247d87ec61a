package unnamed;

public interface ConnectionFailedListener {
    void onConnectionFailed(ConnectionStatus result);
}
