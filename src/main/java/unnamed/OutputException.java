package unnamed;

public final class OutputException extends Exception {
    public OutputException(Throwable cause) {
        super(cause);
    }
}
