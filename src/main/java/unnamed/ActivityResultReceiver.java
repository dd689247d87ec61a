package unnamed;

public interface ActivityResultReceiver {
    void onActivityResult(Object result);
}
