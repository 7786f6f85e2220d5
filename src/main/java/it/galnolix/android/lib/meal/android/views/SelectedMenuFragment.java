/*
 * Shows one person's selected menu. In onStart it gets a SelectedMenuViewModel scoped to this
 * fragment and observes its state. Each new state goes to the adapter, and the fragment shows
 * either the list or a "no user" message. A person set through setUser is held and forwarded once
 * the view model exists. When a state names a course for note editing, the fragment opens a
 * SelectMenuNoteDialog, which later writes the edited note back to the same view model.
 */
package it.galnolix.android.lib.meal.android.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.meal.R;
import it.galnolix.android.lib.meal.android.viewmodels.SelectedMenuViewModel;
import it.galnolix.android.lib.meal.usecase.Person;

public class SelectedMenuFragment extends Fragment {

    private SelectedMenuViewModel vm;
    private RecyclerView list;
    private SelectedDishAdapter adapter;
    private View noUserMessage;
    private Person person;
    private Observer<SelectedMenuViewModel.PresentableState> onStateChanged = new Observer<SelectedMenuViewModel.PresentableState>() {
        @Override
        public void onChanged(SelectedMenuViewModel.PresentableState state) {

            boolean showNoUserSelectedMessage = state.getShowNoUserSelectedMessage();

            list.setVisibility(showNoUserSelectedMessage ? View.GONE : View.VISIBLE);
            noUserMessage.setVisibility(showNoUserSelectedMessage ? View.VISIBLE : View.GONE);

            adapter.setState(state);

            // The course is non-null only when the state asks for the note editor to open.
            SelectedMenuViewModel.SelectedCourse course = state.getSelectedCourseForNoteEditing();

            if (course != null) {

                displayEditNoteDialog(course);
                // Tells the view model right after showing the dialog that the editor has been
                // shown.
                vm.onNoteEditorShown();
            }
        }
    };

    public void setUser(Person person) {

        this.person = person;
        updateViewModel();
    }

    /**
     * vm is null until onStart, so an early setUser only stores the person. onStart forwards it at
     * the end.
     */
    private void updateViewModel() {

        if (vm == null) {
            return;
        }

        vm.setPerson(person);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.selected_menu_fragment, container, false);

        adapter = new SelectedDishAdapter();

        list = root.findViewById(R.id.selected_menu_fragment_list);
        list.setAdapter(adapter);
        noUserMessage = root.findViewById(R.id.selected_menu_fragment_no_user_container);

        return root;
    }

    /**
     * vm is only set in onStart, so this must not be called before then.
     */
    public void fast() {

        vm.fast();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The view model is scoped to this fragment, so the note dialog reaches the same instance
        // through getParentFragment.
        vm = new ViewModelProvider(this).get(SelectedMenuViewModel.class);

        // The observer is tied to this fragment's lifecycle, so updates stop when the fragment is
        // no longer started.
        vm.state().observe(this, onStateChanged);

        updateViewModel();
    }

    public void reload() {

        updateViewModel();
    }

    /**
     * The dialog's fields are filled before show. If the dialog is recreated, it gets them back
     * through its saved instance state.
     */
    private void displayEditNoteDialog(SelectedMenuViewModel.SelectedCourse course) {

        SelectMenuNoteDialog dialog = new SelectMenuNoteDialog();
        dialog.setText(course.getCurrentNote());
        dialog.person = course.getPerson();
        dialog.courseId = course.getCourseId();
        dialog.mealId = course.getMealId();
        dialog.show(getChildFragmentManager(), "NOTE_DIALOG");
    }

    /**
     * Public and static so the fragment manager can recreate the dialog with its no-argument
     * constructor.
     */
    public static class SelectMenuNoteDialog extends EditNoteDialog {

        public Person person;
        public String courseId;
        public String mealId;

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);

            // Person goes into the Bundle as a Serializable and is cast back when the state is
            // restored.
            outState.putSerializable("person", person);
            outState.putString("mealId", mealId);
            outState.putString("courseId", courseId);
        }

        @Override
        public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);

            person = (Person) savedInstanceState.getSerializable("person");
            mealId = savedInstanceState.getString("mealId");
            courseId = savedInstanceState.getString("courseId");
        }

        @Override
        void onEditDone(String text) {

            // Looks up the view model through the parent fragment, the same instance the fragment
            // created in onStart, so the note update reaches the observed state.
            SelectedMenuViewModel vm = new ViewModelProvider(getParentFragment()).get(SelectedMenuViewModel.class);
            vm.updateNote(mealId, courseId, text);
        }
    }
}
