package unnamed;

public interface ResultCallback {
    void complete(String token, String error);
}
