package unnamed;

public interface ConnectionReportCallback {
    void onReportServiceBinding(ConnectionStatus result);
}
