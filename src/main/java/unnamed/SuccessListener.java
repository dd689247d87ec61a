package unnamed;

public interface SuccessListener {
    void onSuccess(Object result);
}
