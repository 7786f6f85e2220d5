/*
 * Builds rows for the scales of the selected scale definition, together with a flag that shows
 * while a load runs. Two steps share the loadedScales field. load fetches the scales and then
 * calls filterAndOrder, which filters, sorts and maps that list and posts the rows. A definition
 * selection, a scale creation or a data change triggers a full reload. A filter or order change
 * reruns only filterAndOrder. Both kinds of work go through OnBackgroundThread.executeInQueue. The
 * constructor loads nothing, and onCleared removes each listener it registered.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.R;
import it.galnolix.android.lib.scales.TimeLog;
import it.galnolix.android.lib.scales.entries.AnswerStatus;
import it.galnolix.android.lib.scales.model.ScaleDefinitionSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleSelectionFilterUseCase;
import it.galnolix.android.lib.scales.model.ScaleSelectionSortUseCase;
import it.galnolix.android.lib.scales.model.ScaleSelectionUseCase;
import it.galnolix.android.lib.scales.model.ScaleUseCase;
import it.galnolix.android.lib.scales.model.SelectableScale;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ScaleSelectionViewModel extends AndroidViewModel {
	
	private final MutableLiveData<List<ScaleViewModel>> scales = new MutableLiveData<>();
	/**
	 * Starts as false, so observers see no loading indicator before the first load.
	 */
	private final MutableLiveData<Boolean> showLoad = new MutableLiveData<>(false);
	private final ScaleSelectionSortUseCase order;
	private final ScaleSelectionSortUseCase.OrderChangedListener onOrderChanged;
	private final ScaleDefinitionSelectionUseCase.ScaleDefinitionSelectionListener onDefinitionSelected;
	private final ScaleUseCase.ScaleCreationListener onScaleCreated;
	/**
	 * Holds the raw fetch result, before filtering. Filter and order changes reuse it without
	 * fetching again.
	 */
	private List<SelectableScale> loadedScales;
	private final ScaleSelectionFilterUseCase.FilterChanged onFilterChanged;
	private final ScaleSelectionFilterUseCase filter;
	private final ScaleUseCase.DataChanged onDataChanged;

	public ScaleSelectionViewModel(Application application) {
		super(application);
		onOrderChanged = new ScaleSelectionSortUseCase.OrderChangedListener() {
			@Override
			public void orderChanged() {
				// Only the filtered and sorted view is rebuilt here; the scales are not fetched
				// again.
				OnBackgroundThread.executeInQueue(() -> filterAndOrder());
			}
		};
		// Selecting a different definition changes which scales exist, so it needs a full reload
		// rather than a refilter.
		onDefinitionSelected = new ScaleDefinitionSelectionUseCase.ScaleDefinitionSelectionListener() {
			@Override
			public void onScaleDefinitionSelected() {
				reload();
			}
		};
		onScaleCreated = new ScaleUseCase.ScaleCreationListener() {
			@Override
			public void scaleCreated() {
				reload();
			}
		};
		onFilterChanged = new ScaleSelectionFilterUseCase.FilterChanged() {
			@Override
			public void filterChanged() {
				OnBackgroundThread.executeInQueue(() -> filterAndOrder());
			}
		};
		onDataChanged = new ScaleUseCase.DataChanged() {
			@Override
			public void dataChanged() {
				reload();
			}
		};
		new ScaleUseCase().addScaleCreationListener(onScaleCreated);
		new ScaleUseCase().dataChangedEvent().add(onDataChanged);
		new ScaleDefinitionSelectionUseCase().addSelectionListener(onDefinitionSelected);
		order = new ScaleSelectionSortUseCase();
		order.orderChangedEvent().add(onOrderChanged);
		filter = new ScaleSelectionFilterUseCase();
		filter.filterChangedEvent().add(onFilterChanged);
	}

	public LiveData<Boolean> showLoad() {
		return showLoad;
	}
	
	public LiveData<List<ScaleViewModel>> getScales() {
		return scales;
	}
	
	public void reload() {
		OnBackgroundThread.executeInQueue(() -> {
			load();
		});
	}
	
	private void load() {
		// The flag is true only while the fetch and the first filter pass run.
		showLoad.postValue(true);
		TimeLog.time(() -> {
			// Replaces the whole list, so later filter and order changes work on the fresh data.
			loadedScales = new ScaleSelectionUseCase().getSelectableScalesForSelectedScaleDef();
			filterAndOrder();
		}, "Loaded scales");
		showLoad.postValue(false);
	}

	/**
	 * Runs on the queue, also for filter and order changes, so it never sorts the loaded scales while
	 * a load reads them. It may run before any load has.
	 */
	private void filterAndOrder() {
		if(loadedScales == null)
			loadedScales = new ArrayList<>();
		TimeLog.time(() -> {
			// The filter reads loadedScales, and the rows are built from its result, so scales
			// that are filtered out get no row.
			List<SelectableScale> filtered = filter.filter(loadedScales);
			// Sorting works on the filtered list, and the stream below reads that same list
			// afterwards.
			order.order(filtered);
			List<ScaleViewModel> vms = filtered.stream()
				.map(this::toVm)
				.collect(Collectors.toList());
			scales.postValue(vms);
		}, "Filter and order scales");
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		new ScaleUseCase().dataChangedEvent().remove(onDataChanged);
		new ScaleUseCase().removeScaleCreationListener(onScaleCreated);
		new ScaleDefinitionSelectionUseCase().removeSelectionListener(onDefinitionSelected);
		order.orderChangedEvent().remove(onOrderChanged);
		filter.filterChangedEvent().remove(onFilterChanged);
	}

	/**
	 * Copies the display values of one scale into a row. The row's select and delete actions are
	 * bound to that scale.
	 */
	private ScaleViewModel toVm(final SelectableScale ss) {
		ScaleViewModel svm = new ScaleViewModel() {
			@Override
			public void select() {
				// Both actions are queued behind any pending load. The list is not reloaded here.
				OnBackgroundThread.executeInQueue(() -> ss.select());
			}

			@Override
			public void delete() {
				OnBackgroundThread.executeInQueue(() -> ss.delete());
			}
		};
		// Null and empty parts are dropped: surname "S" and name "N" give "S N", surname "S" with
		// a null name gives "S", and two empty parts give "".
		svm.owner = joinNonEmpty(" ", ss.getOwnerSurname(), ss.getOwnerName());
		// Setting the zone lets the formatter show a temporal without its own zone, such as an
		// Instant, in the device's local time. A new formatter is built for each row.
		DateTimeFormatter dtf = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm").withZone(ZoneId.systemDefault());
		svm.since = getApplication().getString(R.string.scale_selection_item_since, dtf.format(ss.getCreation()));
		svm.closed = ss.getState() == SelectableScale.State.Closed;
		// Any status other than NotAnswered counts, so a minimally answered scale is shown as
		// completed.
		svm.completed = ss.getAnswerStatus() != AnswerStatus.NotAnswered;
		svm.canBeDeleted = ss.canBeDeleted();
		svm.id = ss.getId();
		svm.spot = ss.getSpot();
		// Only null hides the spot; an empty spot string is still shown.
		svm.showSpot = ss.getSpot() != null;
		// Each index becomes "description: value"; for example, description "X" with value 3 gives
		// "X: 3".
		svm.indexes = ss.getIndexes().stream().map(index -> index.getDescription() + ": " + index.getValue()).collect(Collectors.toList());
		return svm;
	}

	private String joinNonEmpty(String separator, String... strings) {
		return Arrays.stream(strings)
				.filter(s -> s != null && !s.equals(""))
				.collect(Collectors.joining(separator));
	}

	/**
	 * Row data for one scale. Only toVm fills the fields, and it also supplies select and delete
	 * for each row.
	 */
	public abstract static class ScaleViewModel {
		private String id;
		public boolean closed;
		private boolean completed;
		private String owner;
		private String since;
		private boolean canBeDeleted;
		private String spot;
		private boolean showSpot;
		private List<String> indexes;
		public boolean isClosed() {
			return closed;
		}
		public boolean isCompleted() {
			return completed;
		}
		public String getSince() {
			return since;
		}
		public String getOwner() {
			return owner;
		}
		public List<String> getIndexes() {
			return indexes;
		}
		public boolean shouldShowSpot() {
			return showSpot;
		}
		public String getSpot() {
			return spot;
		}
		public String getId() { return id; }
		public boolean canBeDeleted() {
			return canBeDeleted;
		}
		public abstract void select();
		public abstract void delete();
	}

}
