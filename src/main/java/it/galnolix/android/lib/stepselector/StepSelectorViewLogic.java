/*
 * Drives a multi-step selection screen. onCreate binds the views and button listeners, then looks
 * up the step list in the static repository under the key the subclass supplies, and loads the
 * first step. Each step load detaches the previous adapter's selection listener and wires the new
 * one. It fills the title, description, icon and divider, and fetches items from the step's data
 * provider, which is given every step's selection so far. Back and next move between steps: going
 * back from the first step cancels, and going next from the last closes with a success result
 * holding each step's selections. Subclasses supply the key, focus, touch dispatch and
 * closeWithResult.
 */
package it.galnolix.android.lib.stepselector;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class StepSelectorViewLogic {
    /**
     * Step lists shared by all instances, keyed by the string getResultKey returns; onCreate
     * cancels when nothing is registered under that key.
     */
    public static Map<String, List<Step>> stepRepository = new HashMap<>();
    public static String RESULT_KEY = "resultKey";

    /**
     * Finished results by key; they are read only through pickResult, which removes them.
     */
    static Map<String, StepSelectorResult> results = new HashMap<>();

    /**
     * Reads the key from the intent extra named by RESULT_KEY and delegates to the string
     * overload.
     */
    public static StepSelectorResult pickResult(Intent intent) {
        return pickResult(intent.getStringExtra(RESULT_KEY));
    }

    public static StepSelectorResult pickResult(String key) {
        // Removing means each result can be picked once; a second call with the same key, or an
        // unknown key, returns null.
        return results.remove(key);
    }

    private List<Step> steps;
    private int currentStepIndex;
    /**
     * Null until the first loadStep, which uses that to know there is no earlier adapter to
     * detach.
     */
    private Step currentStep;

    /**
     * Holds the application context taken in the constructor, used for the input method service
     * and for building dividers.
     */
    private Context applicationContext;

    RecyclerView recyclerView;
    private TextView title;
    private TextView description;
    private Button cancelButton;
    private Button backButton;
    private Button nextButton;
    private ImageView titleIcon;
    /**
     * The decoration currently added to the list, kept so updateDivider can remove it before
     * adding the next step's.
     */
    private RecyclerView.ItemDecoration decorator;

    public StepSelectorViewLogic(Context appContext) {
        applicationContext = appContext.getApplicationContext();
    }

    /**
     * Must run before any navigation, since it binds every view that the other methods use; with
     * no registered steps it closes as cancelled and loads nothing.
     */
    public void onCreate(View layout) {

        recyclerView = layout.findViewById(R.id.step_selector_list);
        title = layout.findViewById(R.id.step_selector_title);
        description = layout.findViewById(R.id.step_selector_description);
        titleIcon = layout.findViewById(R.id.step_selector_icon);

        cancelButton = layout.findViewById(R.id.step_selector_cancel);
        cancelButton.setOnClickListener(this::onCancelClicked);

        backButton = layout.findViewById(R.id.step_selector_back);
        backButton.setOnClickListener(this::onBackClicked);

        nextButton = layout.findViewById(R.id.step_selector_next);
        nextButton.setOnClickListener(this::onNextClicked);

        String resultKey = getResultKey();

        this.steps = StepSelectorViewLogic.stepRepository.get(resultKey);
        if(steps == null) {
            cancel();
            return;
        }

        loadStep(0);
    }

    private void onBackClicked(View view) {
        previousPage();
    }

    private void onCancelClicked(View view) {
        cancel();
    }

    private void cancel() {
        closeWithResult(StepSelectorResult.makeCancelled());
    }

    private void onNextClicked(View view) {
        nextPage();
    }

    private void previousPage() {
        // Back on the first step cancels the whole selection instead of moving.
        if(currentStepIndex == 0) {
            cancel();
            return;
        }
        loadStep(currentStepIndex - 1);
    }

    private void nextPage() {
        // Next on the last step finishes with the collected selections.
        if(currentStepIndex == steps.size() - 1) {
            finish();
            return;
        }
        loadStep(currentStepIndex + 1);
    }

    private void finish() {
        closeWithResult(StepSelectorResult.makeSuccess(getRawResult()));
    }

    protected abstract void closeWithResult(StepSelectorResult result);

    /**
     * One entry per step in step order, including steps not reached yet, each holding whatever
     * that step's adapter currently has selected.
     */
    private List<List<Object>> getRawResult() {
        List<List<Object>> result = new ArrayList<>();

        for(int i = 0; i < steps.size(); i++) {
            Set<Object> selection = steps.get(i).getAdapter().getSelectedItems();

            List<Object> selectionList = new ArrayList<>();
            // Copies the set into its own list; the order is the set's iteration order.
            selectionList.addAll(selection);

            result.add(selectionList);
        }

        return result;
    }

    protected abstract String getResultKey();

    protected abstract boolean dispatchTouchEvent(MotionEvent event);

    private void hideKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    protected abstract View getCurrentFocus();

    private void loadStep(int tentativeIndex) {
        // The direction is judged against the old index after clamping, e.g. at index 2 loading 1
        // gives -1, so backward; reloading the same index counts as forward.
        int index = clamp(tentativeIndex, 0, steps.size() - 1);

        boolean goingForward = index - currentStepIndex >= 0;

        if(currentStep != null) {
            // Stops the previous step's adapter from triggering button updates or auto-advance
            // once it is off screen.
            currentStep.getAdapter().setItemSelectionListener(null);
        }

        currentStepIndex = index;
        currentStep = steps.get(currentStepIndex);

        currentStep.getAdapter().setItemSelectionListener(this::onItemSelectionChanged);
        currentStep.getAdapter().setValidSelectionChangedListener(this::onValidSelectionChanged);

        setStepTitle(currentStep.getTitle());
        updateDescription(currentStep.getDescription());

        // Cleared before fetching data, so a step that is skipped below never gets attached to the
        // list.
        recyclerView.setAdapter(null);

        // Passing all selections lets a later step's items depend on earlier choices.
        List<?> items = currentStep.getDataProvider().getData(new Selection(getRawResult()));

        // A step with exactly one item selects it and moves on in the direction of travel; going
        // back onto such a step at index 0 cancels, and going forward onto one at the last index
        // finishes.
        if (currentStep.shouldSkipSingleSelection() && items.size() == 1) {
            currentStep.getAdapter().forceSelect(items.get(0));

            if(goingForward)
                nextPage();
            else
                previousPage();

            return;
        }

        StepSelectorListAdapter adapter = currentStep.getAdapter();

        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        updateDivider();
        adapter.setMaxSelectableItems(currentStep.getMaxSelections());

        // INVISIBLE rather than GONE keeps the button's space on the first step.
        if (canGoBack()) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }

        updateNextButton();

        updateIcon();
    }

    private void onValidSelectionChanged() {
        updateNextButton();
    }

    private void updateDivider() {
        // Removing the old decoration first stops dividers from stacking across steps.
        if(decorator != null)
            recyclerView.removeItemDecoration(decorator);

        // NoDivider leaves the list without a divider, DefaultDivider uses the library default,
        // and any other value is passed to the divider constructor.
        if(currentStep.getDivider() == Step.NoDivider)
            return;

        if(currentStep.getDivider() == Step.DefaultDivider)
            decorator = new StepSelectorDivider(getApplicationContext());
        else
            decorator = new StepSelectorDivider(getApplicationContext(), currentStep.getDivider());

        recyclerView.addItemDecoration(decorator);
    }

    private Context getApplicationContext() {
        return applicationContext;
    }

    private void updateIcon() {
        int iconId = currentStep.getIconId();
        // A zero icon id means no icon, and GONE frees its space.
        if(iconId == 0) {
            titleIcon.setVisibility(View.GONE);
        } else {
            titleIcon.setVisibility(View.VISIBLE);
            titleIcon.setImageResource(iconId);
        }
    }

    private void onItemSelectionChanged(Object data, boolean selected) {
        // The button is refreshed on every change; auto-advance then needs the count to equal the
        // maximum exactly, e.g. with max 2 the second pick advances and the first does not.
        updateNextButton();

        if(currentStep.shouldAutoAdvance()) {
            // Advances only when the count equals the maximum exactly and the selection is valid.
            if (currentStep.getMaxSelections() == currentStep.getAdapter().getSelectedItems().size() && canGoForth()) {
                nextPage();
            }
        }
    }

    /**
     * System back behaves like the back button: previous step, or cancel on the first.
     */
    public void onBackPressed() {
        previousPage();
    }

    private void updateNextButton() {
        // With auto-advance and min equal to max, reaching the exact count moves on by itself, so
        // the button is hidden; otherwise it shows and is enabled only when canGoForth allows.
        if(currentStep.shouldAutoAdvance() && currentStep.getMinSelections() == currentStep.getMaxSelections()) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(canGoForth());
        }
    }

    private void setStepTitle(String text) {
        setTextViewSafe(title, text);
    }

    private void updateDescription(String text) {
        // A null description hides the view, while a null title is shown as empty text.
        if(text == null) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(text);
        }
    }

    private void setTextViewSafe(TextView textView, String text) {
        if (text == null)
            text = "";

        textView.setText(text);
    }

    /**
     * The count must lie within min and max inclusive, and every selected item must pass the step
     * validator; e.g. min 1 with nothing selected fails before any validation runs.
     */
    private boolean canGoForth() {
        int selectedCount = currentStep.getAdapter().getSelectedItems().size();

        boolean result = selectedCount >= currentStep.getMinSelections() && selectedCount <= currentStep.getMaxSelections();
        if (!result)
            return false;

        for (Object item : currentStep.getAdapter().getSelectedItems()) {
            if(!currentStep.getValidator().isValid(item)) {
                return false;
            }
        }

        return true;
    }

    private boolean canGoBack() {
        return currentStepIndex > 0;
    }

    /**
     * Bounds v to the range, e.g. clamp(5, 0, 3) gives 3 and clamp(-1, 0, 3) gives 0.
     */
    private int clamp(int v, int min, int max) {
        if (v < min)
            return min;

        if (v > max)
            return max;

        return v;
    }
}
