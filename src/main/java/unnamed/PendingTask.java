package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** A result that arrives later; its listeners run on the main thread. */
public final class PendingTask {
    public Object result;
    public Exception error;
    private boolean done;
    private final List<CallbackAdapter> listeners = new ArrayList<>();

    public void complete(Object result, Exception error) {
        synchronized (this) {
            this.result = result;
            this.error = error;
            done = true;
        }
        notifyListeners();
    }

    public void addCompletionListener(CallbackAdapter listener) {
        synchronized (this) {
            listeners.add(listener);
            if (!done) return;
        }
        notifyListeners();
    }

    private void notifyListeners() {
        List<CallbackAdapter> ready;
        synchronized (this) {
            ready = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CallbackAdapter listener : ready) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        }
    }
}
