/*
 * Shows a single-choice selection dialog from a background thread and blocks until it closes. The
 * strings are wrapped as items that carry their position. A one-step selector is launched on the
 * main thread through a dialog launcher, and the calling thread waits on a one-count latch that
 * the result listener releases. On success the chosen item's position is returned; otherwise only
 * the result kind is set. The static helper creates a fresh instance, with its own latch, for each
 * call.
 */
package it.galnolix.android.lib.stepselector;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import it.galnolix.android.lib.stepselector.adapters.BasicTextAdapter;
import it.galnolix.android.lib.stepselector.dataproviders.ListDataProvider;
import it.galnolix.android.lib.stepselector.launchers.DialogStepSelectorLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class SyncStepSelector {
    /**
     * value stays null unless result is Success.
     */
    public static class SyncResult<T> {
        public StepSelectorResult.Result result;
        public T value;
    }

    public static SyncResult<Integer> selectBetween(Context context, FragmentManager fragmentManager, String title, String description, List<String> values) {
        return new SyncStepSelector(context).selectBetween(fragmentManager, title, description, values);
    }

    private Context context;
    private CountDownLatch latch;
    private StepSelectorResult result;
    /**
     * Called with the final result; it stores the result before counting down, so the waiting
     * thread sees it once await returns.
     */
    private StepSelectorDialogFragment.Listeners.OnResult onResult = new StepSelectorDialogFragment.Listeners.OnResult() {
        @Override
        public void onResult(StepSelectorResult result) {
            SyncStepSelector.this.result = result;
            latch.countDown();
        }
    };

    private SyncStepSelector(Context context) {
        this.context = context.getApplicationContext();

        this.latch = new CountDownLatch(1);
    }

    public SyncResult<Integer> selectBetween(FragmentManager fragmentManager, String title, String description, List<String> values) {
        // The dialog is shown on the main thread, so waiting there would never return.
        if(isMainThread())
            throw new SyncOperationFromMainThread("Cannot use a sync API on the main thread as it would block waiting for itself to complete!!! Call this from a background thread instead");

        List<Item> items = new ArrayList<>();
        for(int i = 0; i < values.size(); i++) {
            Item item = new Item();
            // The position lets the answer be reported as an index into values.
            item.position = i;
            item.text = values.get(i);

            items.add(item);
        }

        // The single-argument adapter uses each text both as the label and as the selection key.
        Step step = Step.<Item>newStep().withData(new ListDataProvider<>(items))
                .withTitle(title)
                .withDescription(description)
                .withAdapter(new BasicTextAdapter<>(it -> it.text))
                .build();

        // Launching is posted to the main thread, since the caller is on a background thread.
        Executor mainThreadExecutor = ContextCompat.getMainExecutor(this.context);
        mainThreadExecutor.execute(() -> {
           StepSelector.newFor(step).launch(new DialogStepSelectorLauncher(fragmentManager, onResult));
        });

        try {
            // Blocks until the listener counts down; interruption is rethrown unchecked.
            latch.await();
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }

        SyncResult<Integer> result = new SyncResult<>();

        result.result = this.result.getResult();

        if(result.result == StepSelectorResult.Result.Success) {
            // The only step is index 0; the first selected object is cast back to Item.
            Item item = (Item) this.result.getFirstResultForStep(0);
            result.value = item.position;
        }

        return result;
    }

    private static class Item {
        public int position;
        public String text;
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
