/*
 * Shows a guest's full details through two child fragments from the layout: an info card and a
 * DetailInfoFragment. guestAna and showPhoto are only stored by their setters; updateViewModel
 * pushes them to the view model and the card, and runs once after the view is created and again on
 * UpdateLayoutEvent or ResetLayoutEvent. The view model is created for the detail child and handed
 * to it as its data provider, so setting the guest ana on it refreshes that list.
 */
package it.galnolix.android.lib.cart.application.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.ResetLayoutEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.viewmodel.GuestDetailInfoViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuestFullInfoFragment  extends Fragment {
    /**
     * Photo display is on unless a caller turns it off before the next updateViewModel.
     */
    private boolean showPhoto = true;
    private int guestAna;
    private GuestDetailInfoViewModel viewModel;

    public void setGuestAna(int guestAna) {
        this.guestAna = guestAna;
    }

    public void setShowPhoto(boolean showPhoto) {
        this.showPhoto = showPhoto;
    }

    private void updateViewModel() {
        // Before onViewCreated the view model is still null and this step is skipped.
        if (viewModel != null) {
            viewModel.setGuestAna(guestAna);
        }

        // The card child is looked up each time; if it is not in the layout, nothing is pushed to
        // it.
        GuestInfoCardFragment guestInfoFragment = (GuestInfoCardFragment) getChildFragmentManager().findFragmentById(R.id.fragment_guest_full_info_card);
        if (guestInfoFragment != null) {
            guestInfoFragment.setGuestAna(guestAna);
            guestInfoFragment.setDisplayPhoto(showPhoto);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("GuestFullInfoFragment", "Creating GuestFullInfoFragment fragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; as the subscription is not sticky,
        // layout events posted while stopped are not seen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guest_full_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DetailInfoFragment detailInfoFragment = (DetailInfoFragment) getChildFragmentManager().findFragmentById(R.id.fragment_guest_full_info_detail);
        // The view model is scoped to the detail child, so it lives as long as that child and not
        // this fragment.
        viewModel = new ViewModelProvider(detailInfoFragment).get(GuestDetailInfoViewModel.class);
        detailInfoFragment.setDataProvider(viewModel);
        // Runs after viewModel is assigned, so the guest ana reaches the view model and not just
        // the card.
        updateViewModel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
        // Both layout events only push the stored ana and photo flag again; neither changes them.
        if (event instanceof UpdateLayoutEvent || event instanceof ResetLayoutEvent) {
            updateViewModel();
        }
    }
}
