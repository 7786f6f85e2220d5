/*
 * Shows which sort field and direction the scale list uses, as a list position and an ascending
 * flag. The user's changes are sent through OnBackgroundThread.executeInQueue to the sort use
 * case. Both observable values are set only when the use case fires its order-changed event, so
 * the view reflects the stored order, not the raw request. Until the first such event, neither
 * value is set.
 */
package it.galnolix.android.lib.scales.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import it.galnolix.android.lib.scales.OnBackgroundThread;
import it.galnolix.android.lib.scales.model.ScaleSelectionSortUseCase;

public class ScaleOrderSelectorViewModel extends ViewModel {
	
	private final ScaleSelectionSortUseCase.OrderChangedListener onOrderChanged;
	private MutableLiveData<Integer> selectedOrder = new MutableLiveData<Integer>();
	private MutableLiveData<Boolean> asc = new MutableLiveData<Boolean>();
	private ScaleSelectionSortUseCase sortUC;
	
	public ScaleOrderSelectorViewModel() {
		onOrderChanged = new ScaleSelectionSortUseCase.OrderChangedListener() {
			@Override
			public void orderChanged() {
				// Converts the stored field back to a list position: Since becomes 1 and any other
				// field becomes 0.
				selectedOrder.postValue(orderToPosition(sortUC.getOrderField()));
				asc.postValue(sortUC.isAsc());
			}
		};
		sortUC = new ScaleSelectionSortUseCase();
		sortUC.orderChangedEvent().add(onOrderChanged);
	}
	
	public LiveData<Integer> getSelectedOrder() {
		return selectedOrder;
	}
	
	public LiveData<Boolean> isAsc() {
		return asc;
	}
	
	@Override
	protected void onCleared() {
		super.onCleared();
		sortUC.orderChangedEvent().remove(onOrderChanged);
	}

	/**
	 * Nothing is posted here. The new position shows up only once the use case reports the change.
	 */
	public void changeOrder(int pos) {
		OnBackgroundThread.executeInQueue(() -> {
			sortUC.setOrderField(positionToOrder(pos));
		});
	}

	/**
	 * Inverse of positionToOrder for the two fields it handles; any field other than Since maps to
	 * position 0.
	 */
	private int orderToPosition(ScaleSelectionSortUseCase.FieldOrder order) {
		switch(order) {
		case Since:
			return 1;
		default:
			return 0;
		}
	}

	/**
	 * Position 0 gives Owner and 1 gives Since; any other value, such as 5 or -1, also falls back
	 * to Owner.
	 */
	private ScaleSelectionSortUseCase.FieldOrder positionToOrder(int pos) {
		switch(pos) {
		case 0:
			return ScaleSelectionSortUseCase.FieldOrder.Owner;
		case 1:
			return ScaleSelectionSortUseCase.FieldOrder.Since;
		default:
			return ScaleSelectionSortUseCase.FieldOrder.Owner;
		}
	}

	/**
	 * Like changeOrder, this posts nothing itself. The asc value updates only through the
	 * order-changed event.
	 */
	public void setAsc(boolean newVal) {
		OnBackgroundThread.executeInQueue(() -> {
			sortUC.setAsc(newVal);
		});
	}

}
