package unnamed;

public interface InstallDiagnostics {
    void onProfileCompressed();
    void onInstallResult(int resultCode, Object resultDetails);
}
