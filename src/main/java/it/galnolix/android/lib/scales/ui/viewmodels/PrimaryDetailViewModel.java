/*
 * Holds two observable lists of entry view models, a primary list and a detail list, both built
 * from the currently selected filled scale. A scale reaches load by two paths: loadScale fetches
 * the selection on a background thread, while a selection-change event passes the new scale
 * straight to load. Owner changes also go through loadScale. load logs the scale with a log
 * visitor, then runs a primary visitor and a details visitor over it and posts each result. The
 * listeners registered in the constructor are removed in onCleared.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.OwnerGateway;
import it.galnolix.android.lib.scales.ScaleContext;
import it.galnolix.android.lib.scales.entries.LogVisitor;
import it.galnolix.android.lib.scales.model.FilledScaleDetails;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.DetailsViewModelVisitor;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.PrimaryViewModelVisitor;

import java.util.List;

public class PrimaryDetailViewModel extends ViewModel {
	
	/**
	 * Both lists are written only with postValue, so load may run on any thread.
	 */
	private final MutableLiveData<List<EntryViewModel>> primaryEntries = new MutableLiveData<>();
	private final MutableLiveData<List<EntryViewModel>> detailEntries = new MutableLiveData<>();
	private final ScaleUseCase.ScaleSelectionListener onScaleSelectionChanged;
	private final OwnerGateway.OnCurrentOwnerChanged onOwnerChanged;
	private final ScaleUseCase uc;

	public PrimaryDetailViewModel() {
		onScaleSelectionChanged = new ScaleUseCase.ScaleSelectionListener() {
			@Override
			public void selectionChanged(final FilledScaleDetails sd) {
				load(sd);
			}
		};
		onOwnerChanged = new OwnerGateway.OnCurrentOwnerChanged() {
			@Override
			public void currentOwnerChanged() {
				loadScale();
			}
		};
		uc = new ScaleUseCase();
		// Starts the first fill at once, on a background thread, before the listeners are
		// registered.
		loadScale();
		uc.addScaleSelectionListener(onScaleSelectionChanged);
		ScaleContext.ownerGateway.onCurrentOwnerChangedEvent().add(onOwnerChanged);
	}

	public LiveData<List<EntryViewModel>> getPrimaryEntries() {
		return primaryEntries;
	}
	
	public LiveData<List<EntryViewModel>> getDetailEntries() {
		return detailEntries;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		uc.removeScaleSelectionListener(onScaleSelectionChanged);
		ScaleContext.ownerGateway.onCurrentOwnerChangedEvent().remove(onOwnerChanged);
	}

	/**
	 * Public so the screen can force a refresh, for example after the owner changes.
	 */
	public void loadScale() {
		OnBackgroundThread.execute(() -> {
			FilledScaleDetails sd = uc.getSelectedFilledScale();
			load(sd);
		});
	}

	/**
	 * Each call builds new visitors, so nothing carries over between loads.
	 */
	private void load(FilledScaleDetails sd) {
		LogVisitor logVisitor = new LogVisitor();
		logVisitor.accept(sd);
		logVisitor.doLog();
		PrimaryViewModelVisitor pvmw = new PrimaryViewModelVisitor();
		pvmw.accept(sd);
		List<EntryViewModel> primaryVms = pvmw.getViewModels();
		// The primary list is posted before the detail list, so for a moment an observer can see
		// the new primary list next to the old detail list.
		primaryEntries.postValue(primaryVms);
		DetailsViewModelVisitor dvmw = new DetailsViewModelVisitor();
		dvmw.accept(sd);
		List<EntryViewModel> detailsVms = dvmw.getViewModels();
		detailEntries.postValue(detailsVms);
	}

}
