/*
 * Exposes the scale definitions a user can choose from as observable row view models, each
 * carrying its name, description, selected flag and its own select action. reload runs through
 * OnBackgroundThread.executeInQueue, asks the selection use case for the definitions, maps them
 * and posts the list. Nothing is loaded in the constructor, so the list has no value until reload
 * is called or a data-changed event arrives. onCleared removes the data-changed listener again.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.model.ScaleDefinitionSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.lib.scales.model.SelectableScaleDefinition;

import java.util.List;
import java.util.stream.Collectors;

public class ScaleDefinitionSelectorViewModel extends ViewModel {
	
	/**
	 * It has no value until the first reload finishes.
	 */
	private final MutableLiveData<List<SelectableScaleDefinitionViewModel>> scaleDefs = new MutableLiveData<>();
	private final ScaleUseCase.DataChanged onDataChanged;
	private final ScaleDefinitionSelectionUseCase uc;

	public ScaleDefinitionSelectorViewModel() {
		onDataChanged = new ScaleUseCase.DataChanged() {
			@Override
			public void dataChanged() {
				reload();
			}
		};
		uc = new ScaleDefinitionSelectionUseCase();
		new ScaleUseCase().dataChangedEvent().add(onDataChanged);
	}
	
	public LiveData<List<SelectableScaleDefinitionViewModel>> getScaleDefinitions() {
		return scaleDefs;
	}

	public void reload() {
		OnBackgroundThread.executeInQueue(() -> {
			// postValue is used because the queued task runs off the main thread.
			scaleDefs.postValue(loadVms());
		});
	}
	
	private List<SelectableScaleDefinitionViewModel> loadVms() {
		return uc.getScaleDefinitions().stream()
				.map(this::toVm)
				.collect(Collectors.toList());
	}

	private SelectableScaleDefinitionViewModel toVm(SelectableScaleDefinition model) {
		// The select action is bound here to its own model, so each row selects exactly the
		// definition it was built from.
		SelectableScaleDefinitionViewModel vm = new SelectableScaleDefinitionViewModel() {
			@Override
			public void select() {
				OnBackgroundThread.executeInQueue(() -> {
					ScaleContext.logger.logInfo("Selected model");
					model.select();
					// Reloading after the selection refreshes the selected flag on every row.
					reload();
				});
			}
		};
		// The enclosing class can set these private fields because Java lets a class reach the
		// private members of its nested classes.
		vm.description = model.getDescription();
		vm.name = model.getName();
		vm.selected = model.isSelected();
		return vm;
	}

	@Override
	protected void onCleared() {
		new ScaleUseCase().dataChangedEvent().remove(onDataChanged);
	}

	/**
	 * Read-only row data for one definition; only the enclosing view model fills it in.
	 */
	public abstract static class SelectableScaleDefinitionViewModel {
		private String description;
		private String name;
		private boolean selected;

		public boolean isSelected() {
			return selected;
		}

		public abstract void select();

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}
		
	}

}
