/*
 * Declares an empty diary container: it builds no view of its own, and its layout update and event
 * handlers do nothing.
 */
package it.galnolix.android.lib.cart.application.fragments.comm_diary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import it.galnolix.android.lib.base.application.events.BaseEvent;
import it.galnolix.android.lib.base.application.events.UpdateLayoutEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiaryContainerFragment extends Fragment implements UpdateLayoutEvent.UpdateLayoutInterface {

    private static final String FRAG_DAYS_LIST = "fragment_days_list";

    public static DiaryContainerFragment newInstance() {
        return new DiaryContainerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without any view hierarchy.
        return null;
    }

    /**
     * Receives nothing unless something registers this fragment with an EventBus, which this class
     * does not do itself.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent event) {
    }


    @Override
    public void updateLayout() {
    }
}
