package unnamed;

public final class TaskSource {
    public final PendingTask task = new PendingTask();
}
