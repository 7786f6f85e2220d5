/*
 * Runs a load method on a background executor and reports its start and end to a listener on the
 * UI executor. load posts a true notification, then the background task runs the method and posts
 * false. The listener is read when each notification runs, not when it is posted, so a listener
 * set after load but before the first post still receives it.
 */
package it.galnolix.android.lib.services.vm;

import java.util.concurrent.Executor;

public class AsyncVm {

    private Executor uiExec;
    private Executor backgroundExec;
    private Runnable loadMethod;
    private boolean loading;
    private LoadListener listener;

    public interface LoadListener{
        void loadingChanged(boolean loading);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        // The field changes at once on the calling thread, but the listener is handed the value
        // captured for this call, so posts arrive as true then false in order.
        uiExec.execute(() -> {
            LoadListener listener = this.listener;
            if(listener != null)
                listener.loadingChanged(loading);
        });
    }

    public AsyncVm(Executor uiExec, Executor backgroundExec, Runnable loadMethod) {
        this.uiExec = uiExec;
        this.backgroundExec = backgroundExec;
        this.loadMethod = loadMethod;
    }

    public void load() {
        setLoading(true);
        backgroundExec.execute(() -> {
            loadMethod.run();
            setLoading(false);
        });
    }
}
