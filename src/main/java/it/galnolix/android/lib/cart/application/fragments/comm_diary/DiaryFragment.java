/*
 * Shows the diary entries for one day, loaded by DiaryEntriesLoader and filtered by date, profile
 * relation and guest ana. The day comes from the arguments, or is the current time when no
 * argument is set, and the fab can add entries only for today. Bus events change the day, sort
 * order, guest or profile filter, and each change goes through requery, which rebuilds the loader
 * from the current fields. Picking a guest in the guest dialog opens the edit dialog with a new
 * entry for that guest and the logged operator.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.Loader;

import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.events.GuestDialogSelectedEvent;
import it.galnolix.android.lib.cart.application.events.GuestSelectedEvent;
import it.galnolix.android.lib.cart.application.events.OperatorSelectedEvent;
import it.galnolix.android.lib.cart.application.events.SelectedProfileSpinnerFilterEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.DayPositionSelectedEvent;
import it.galnolix.android.lib.cart.application.events.comm_diary.SortOrderSelectedEvent;
import it.galnolix.android.lib.cart.application.fragments.dialog.GuestsListDialog;
import it.galnolix.android.lib.cart.application.fragments.dialog.comm_diary.DiaryEntryEditContentDialog;
import it.galnolix.android.lib.cart.application.loaders.DiaryEntriesLoader;
import it.galnolix.android.lib.cart.model.builders.DiaryEntryDataBuilder;
import it.galnolix.android.lib.cart.model.data.DiaryEntryData;
import it.galnolix.android.lib.cart.model.data.GuestData;
import it.galnolix.android.lib.cart.model.registrators.DiaryEntryRegistrator;
import it.galnolix.android.lib.cart.utils.CartUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryFragment extends BaseDiaryFragment
{
	/**
	 * Argument key holding the day in milliseconds, written by newInstance and read in
	 * onCreateView.
	 */
	protected static final String EXTRA_DAY_SELECTED = "EXTRA_DAY_SELECTED";
	protected static final String FRAG_TAG_GUESTS_LIST = "fragment_guest_list";

	/**
	 * -1 means no day is known; updateEmptyFragmentVisibility treats any value at or below -1 as
	 * an empty list.
	 */
	protected long mDiaryDate = -1L;
	/**
	 * Guest filter passed to the loader: 0 until a GuestSelectedEvent supplies a guest's ana.
	 */
	protected int mAna = 0;

	/**
	 * Crea una nuova istanza di {@link DiaryFragment}.
	 * @param dayMillis Milliesimi del giorno di cui visualizzare le comunicazioni.
	 * @return Instanza di {@link DiaryFragment}.
	 */
	public static DiaryFragment newInstance(final long dayMillis)
	{
		DiaryFragment diaryFragment =  new DiaryFragment();

		Bundle bundle = new Bundle(1);
		bundle.putLong(DiaryFragment.EXTRA_DAY_SELECTED, dayMillis);
		diaryFragment.setArguments(bundle);

		return diaryFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// With no arguments, or no day stored under the key, the fragment shows the current day.
		if (this.getArguments() == null)
			this.mDiaryDate = System.currentTimeMillis();
		else
			this.mDiaryDate = this.getArguments().getLong(DiaryFragment.EXTRA_DAY_SELECTED, System.currentTimeMillis());

		// The click listener is attached only for today's date; for any other day
		// updateFabVisibility also keeps the fab GONE.
		if (TimestampManager.isTimestampInCurrentDay(this.mDiaryDate))
		{
			this.mFab.setBackgroundTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.colorAccent)));
			this.mFab.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					DiaryFragment.this.showGuestsListDialog();
				}
			});
		}

		return rootView;
	}

	@Override
	public Loader<List<Object>> onCreateLoader(int id, Bundle args)
	{
		switch (id)
		{
			// startLoading runs before the loader is built, so the loading state holds until the
			// loader delivers results.
			case LOADER_DIARY_ENTRIES_ID:
				this.startLoading();
				return new DiaryEntriesLoader(this.mDiaryDate, this.mProfileRel, this.mAna);
		}

		// Any other id gets a bare Loader, which delivers no data.
		return new Loader<>(BaseApplication.getInstance());
	}

	@Override
	public void requery()
	{
		// restartLoader drops the running loader and calls onCreateLoader again, so mDiaryDate,
		// mProfileRel and mAna must be set before this call.
		this.getLoaderManager().restartLoader(LOADER_DIARY_ENTRIES_ID, null, this);
		this.mListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void updateFabVisibility()
	{
		// The fab is hidden while loading, for any day other than today, or when canAddDiaryEntry
		// refuses. For example, yesterday's date gives GONE even after loading ends.
		boolean closeFab = this.mIsLoading || !TimestampManager.isTimestampInCurrentDay(this.mDiaryDate)
					|| !this.canAddDiaryEntry();

		this.mFab.setVisibility(closeFab ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void updateEmptyFragmentVisibility()
	{
		super.updateEmptyFragmentVisibility();

		// The empty view shows when there is no day or no rows, but never while a load is running.
		boolean emptyFrag = (this.mDiaryDate <= -1L		|| this.mListAdapter.getData().size() == 0) && !this.mIsLoading;
		super.updateEmptyFragmentVisibility(emptyFrag);
	}

	@Override
	public void onSortOrderChange(int order)
	{
		// Stores the new order, then reloads the list.
		this.mSortOrder = order;
		this.requery();
	}
	@Override
	protected boolean deleteDiaryEntry()
	{
		// Controlla se c'è la possibilita' di cancellare direttamente l'entry
		if(mSelectedDiaryEntry.getTxt() == -1)
			DiaryEntryDataBuilder.getInstance().deleteDiaryEntryById(this.mSelectedDiaryEntry.get_id());
		else
			DiaryEntryDataBuilder.getInstance().setDeleteDiaryEntryById(this.mSelectedDiaryEntry.get_id());

		// Reports success on both paths: an entry with txt -1 is removed by id, any other entry is
		// only flagged for deletion.
		return true;
	}
	@Override
	protected void setDiaryEntryAsRead(){
		// Marks the selected entry as read for the operator who is currently logged in.
		DiaryEntryRegistrator.getInstance().setDiaryEntryRead(CartUtils.getInstance().getActiveLoggedOperatorRia(),this.mSelectedDiaryEntry);
	}
	/**
	 * Visualizza la form di scelta del guest.
	 */
	protected void showGuestsListDialog()
	{
		GuestsListDialog fragment = GuestsListDialog.newInstance();
		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		// The dialog is added with a tag and no container view.
		transaction.add(fragment, DiaryFragment.FRAG_TAG_GUESTS_LIST);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	protected void showDiaryEntryEditContentDialog(final DiaryEntryData diaryEntryData)
	{
		// Opens the editor on an existing entry.
		DiaryEntryEditContentDialog dialog = DiaryEntryEditContentDialog.newInstance(diaryEntryData);

		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		transaction.add(dialog, "fragment_diary_entry_edit_content");
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	@Override
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseEvent eEvent)
	{
		// Only events that accept this class are handled. Whichever branch runs, setClassAsUpdated
		// then records this class on the event.
		if (eEvent.shouldClassBeUpdated(this.getClass()))
		{
			if (eEvent instanceof DayPositionSelectedEvent)
			{
				long dayMillis = ((DayPositionSelectedEvent) eEvent).getPositionSelectedDay();
				// The same day is ignored, so no reload happens. A new day is stored before
				// requery so the new loader uses it, and the fab is rechecked because it depends
				// on the day being today.
				if(dayMillis != this.mDiaryDate)
				{
					this.mDiaryDate = dayMillis;
					this.requery();
					this.updateFabVisibility();
				}
			}
			else if(eEvent instanceof SortOrderSelectedEvent)
			{
				this.onSortOrderChange(((SortOrderSelectedEvent) eEvent).getOrder());
				this.requery();
			}
			else if(eEvent instanceof GuestDialogSelectedEvent)
			{
				// Builds an unsaved entry from the chosen guest's ana and names plus the logged
				// operator's ria and full name, and opens it in the edit dialog.
				final GuestData guestData = ((GuestDialogSelectedEvent) eEvent).getGuestData();
				DiaryEntryData diaryEntryData = new DiaryEntryData();
				diaryEntryData.setAna(guestData.getAna());
				diaryEntryData.setGuestFirstname(guestData.getFirstName());
				diaryEntryData.setGuestLastname(guestData.getLastName());
				diaryEntryData.setRia(CartUtils.getInstance().getActiveLoggedOperatorRia());
				diaryEntryData.setRiaName(CartUtils.getInstance().getActiveLoggedOperator().getCompleteName());
				DiaryEntryEditContentDialog dialog = DiaryEntryEditContentDialog.newInstance(diaryEntryData);

				FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
				transaction.add(dialog, "fragment_diary_entry_edit_content");
				transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				transaction.commit();
			}
			else if(eEvent instanceof GuestSelectedEvent)
			{
				// The guest's ana becomes the loader filter.
				this.mAna = ((GuestSelectedEvent) eEvent).getGuestData().getAna();
				this.requery();
			}
			else if(eEvent instanceof UpdateLayoutEvent
				|| eEvent instanceof ResetLayoutEvent
				|| eEvent instanceof OperatorSelectedEvent)
			{
				this.requery();
			}
			else if (eEvent instanceof SelectedProfileSpinnerFilterEvent)
			{
				// The selected profile relation becomes the loader filter.
				this.mProfileRel = ((SelectedProfileSpinnerFilterEvent) eEvent).getSelectedProfileRel();
				this.requery();
			}
			eEvent.setClassAsUpdated(this.getClass());
		}
	}
}
