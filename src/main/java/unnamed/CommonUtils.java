package unnamed;

public final class CommonUtils {
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static PendingTask failedTask(Exception e) {
        PendingTask task = new PendingTask();
        task.complete(null, e);
        return task;
    }

    public static PendingTask completedTask(Object result) {
        PendingTask task = new PendingTask();
        task.complete(result, null);
        return task;
    }
}
