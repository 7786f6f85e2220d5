/*
 * Builds the list state for one person's selected menu and carries the user's actions back to
 * MenuUseCase. setPerson stores the person under this object's monitor and starts a rebuild on the
 * IO dispatcher. rebuildState turns each meal into a header item followed by one dish item per
 * course, then posts a PresentableState. Each item's callback runs a use-case action and then
 * rebuilds synchronously in the same coroutine. Rebuilds are serialized by rebuildLock, and
 * postIfCurrent drops results built for a person who is no longer selected.
 */
package it.galnolix.android.lib.meal.android.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import it.galnolix.android.lib.meal.usecase.Menu
import it.galnolix.android.lib.meal.usecase.MenuUseCase
import it.galnolix.android.lib.meal.usecase.Person
import it.galnolix.android.lib.meal.usecase.SelectedMeal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectedMenuViewModel : ViewModel() {

    /**
     * Written with postValue because rebuilds run off the main thread.
     */
    private val state = MutableLiveData<PresentableState>()
    private val menuUseCase = MenuUseCase()
    private var person: Person? = null
    private val rebuildLock = Any()

    fun state(): LiveData<PresentableState> = state

    fun setPerson(person: Person?) {
        synchronized(this) { this.person = person }
        updateStateAsynch()
    }

    private fun postIfCurrent(forPerson: Person?, newState: PresentableState) {
        // Identity check: a rebuild for person A that finishes after setPerson(B) posts nothing,
        // so only the current person's state reaches observers.
        synchronized(this) { if (forPerson === person) state.postValue(newState) }
    }

    private fun updateStateAsynch() {
        viewModelScope.launch(Dispatchers.IO) { updateStateSynch() }
    }

    // One rebuild at a time, so an older one can't post its state after a newer one.
    private fun updateStateSynch() = synchronized(rebuildLock) { rebuildState() }

    private fun rebuildState() {
        val listItems: ArrayList<ListItemVm> = ArrayList()
        // With no person, the result is showNoUserSelectedMessage true and an empty list, posted
        // only if the person is still null.
        val person = this.person ?: run { postIfCurrent(null, PresentableState(true, listItems)); return }
        val menu = menuUseCase.getMenuFor(person)
        // Items stay in menu order: a meal with two courses yields header, dish, dish.
        menu.meals.forEach { meal ->
            listItems.add(object: MealListItemVm(meal.name) {
                override fun fast() {
                    // Fasts only this meal, identified by its defId.
                    viewModelScope.launch(Dispatchers.IO) {
                        menuUseCase.fast(person, meal.defId)
                        // Called directly rather than through updateStateAsynch, so the rebuild
                        // runs after the action completes in this coroutine.
                        updateStateSynch()
                    }
                }
            })
            meal.courses.forEach { course ->
                listItems.add(generateItemVm(meal, course, menu))
            }
        }
        postIfCurrent(person, PresentableState(false, listItems))
    }

    private fun generateItemVm(meal: SelectedMeal, course: it.galnolix.android.lib.meal.usecase.SelectedCourse, menu: Menu): DishListItemVm {
        // Reads the person field, not the local captured in rebuildState.
        val availableDishes = menuUseCase.getAvailableDishesFor(person, meal.defId, course.defId)
        val availables = availableDishes
            .map { dish -> object: AvailableDishVm(dish.name, dish.isBlendable) {
                override fun select() {
                    viewModelScope.launch(Dispatchers.IO) {
                        menuUseCase.selectDish(dish)
                        updateStateSynch()
                    }
                }
            } }
        // Index of the currently selected dish, -1 when none is selected
        val selectedIndex = availableDishes.indexOfFirst { it.isSelected }
        return object: DishListItemVm(
                course.name,
                selectedIndex,
                availables,
                course.dish.notes,
                course.blend,
        ) {
            override fun editNotes() {
                // Reuses the items already shown and only adds the course to edit; nothing is
                // rebuilt and the use case is not called.
                val listItems = state.value!!.listItems
                val selectedCourse = SelectedCourse(menu.person, meal.defId, course.defId, course.dish.notes)
                state.postValue(PresentableState(false, listItems, selectedCourse))
            }
            override fun toggleBlend() {
                viewModelScope.launch(Dispatchers.IO) {
                    // Sends the inverse of the blend value captured when this item was built.
                    menuUseCase.setBlend(!course.blend, menu.person, meal.defId, course.defId)
                    updateStateSynch()
                }
            }
        }
    }

    /**
     * Fasts the whole menu of the current person; unlike the per-meal fast, no meal id is passed.
     */
    fun fast() {
        viewModelScope.launch(Dispatchers.IO) {
            menuUseCase.fast(person)
            updateStateSynch()
        }
    }

    fun onNoteEditorShown() {
        // Reposts the same items without selectedCourseForNoteEditing, so a LiveData observer
        // re-attaching later does not see the edit request again.
        val listItems = state.value!!.listItems
        state.postValue(PresentableState(false, listItems))
    }

    fun updateNote(mealId: String, courseId: String, newText: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Saves the text, then rebuilds so the dish item shows the new notes.
            menuUseCase.updateNotesForSelected(person, mealId, courseId, newText)
            updateStateSynch()
        }
    }

    @Suppress("CanBeParameter")
    open class ListItemVm(val type: Int)
    // Item type 1: meal header
    abstract class MealListItemVm(val text: String) : ListItemVm(1) {
        abstract fun fast()
    }
    // Item type 0: selected dish of a course
    abstract class DishListItemVm(val title: String,
                                  val selected: Int,
                                  val availableDishes: List<AvailableDishVm>,
                                  val notes: String,
                                  val blend: Boolean
                                 ) : ListItemVm(0) {
        abstract fun editNotes()
        abstract fun toggleBlend()
        /**
         * An empty string hides the notes.
         */
        fun areNotesVisible() = notes != ""
        /**
         * Looks up the dish at the selected index in availableDishes.
         */
        fun isBlendable() = availableDishes[selected].blendable
    }
    abstract class AvailableDishVm(val name: String, val blendable: Boolean) {
        abstract fun select()
        override fun toString() = name
    }
    /**
     * The defaults describe the no-person screen: the message shown and an empty list.
     */
    class PresentableState(val showNoUserSelectedMessage: Boolean = true,
                              val listItems: ArrayList<ListItemVm> = ArrayList(),
                              val selectedCourseForNoteEditing: SelectedCourse? = null
    )
    class SelectedCourse(val person: Person, val mealId: String, val courseId: String, val currentNote: String)
}
