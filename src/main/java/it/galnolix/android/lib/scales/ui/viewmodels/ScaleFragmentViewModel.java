/*
 * Builds one observable list of entry view models from the currently selected filled scale. The
 * visitor type that builds the list can be swapped through a supplier. loadScale works on a
 * background thread: it gets the selected scale, logs it through a log visitor, and then asks the
 * supplier for a visitor. That visitor walks the scale and its view models are posted.
 * Data-changed events call loadScale again. The constructor does not load anything, so the list
 * has no value until loadScale is first called.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.entries.LogVisitor;
import it.galnolix.android.lib.scales.model.FilledScaleDetails;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.lib.scales.ui.viewmodels.entries.EntryViewModel;

import java.util.List;
import java.util.function.Supplier;

public class ScaleFragmentViewModel extends ViewModel {
	
	private final MutableLiveData<List<EntryViewModel>> entries = new MutableLiveData<>();
	private final ScaleUseCase.DataChanged onDataChanged;
	/**
	 * Not final, so it can be replaced after construction. The supplier is called once for each
	 * load, which gives every load its own visitor.
	 */
	private Supplier<BaseViewModelVisitor> vmGenerator;
	private final ScaleUseCase uc;

	public ScaleFragmentViewModel() {
		uc = new ScaleUseCase();
		// Default generator, used until setViewModelVisitorGenerator is called.
		vmGenerator = ViewModelVisitor::new;
		onDataChanged = new ScaleUseCase.DataChanged() {
			@Override
			public void dataChanged() {
				loadScale();
			}
		};
		uc.dataChangedEvent().add(onDataChanged);
	}

	public LiveData<List<EntryViewModel>> getEntries() {
		return entries;
	}

	@Override
	protected void onCleared() {
		uc.dataChangedEvent().remove(onDataChanged);
	}

	/**
	 * Only loads that start after this call use the new supplier. A load already running keeps the
	 * visitor it has.
	 */
	public void setViewModelVisitorGenerator(Supplier<BaseViewModelVisitor> vmGenerator) {
		this.vmGenerator = vmGenerator;
	}

	public void loadScale() {
		OnBackgroundThread.execute(() -> {
			FilledScaleDetails scale = uc.getSelectedFilledScale();
			LogVisitor logVisitor = new LogVisitor();
			logVisitor.accept(scale);
			logVisitor.doLog();
			BaseViewModelVisitor vmw = vmGenerator.get();
			vmw.accept(scale);
			List<EntryViewModel> vms = vmw.getViewModels();
			entries.postValue(vms);
		});
	}

}
