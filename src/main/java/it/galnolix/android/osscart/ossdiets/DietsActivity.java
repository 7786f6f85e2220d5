/*
 * Hosts the diet screen fragments and relays events between them. A guest selection from
 * GuestsFrag goes to both DietInfoFrag and MealsFrag. A meal type change from MealsFilterFrag goes
 * to MealsFrag, and a zone change goes to GuestsFrag. Each fragment is looked up by its layout id
 * on every call, and a fragment that isn't found is skipped.
 */
package it.galnolix.android.osscart.ossdiets;

import android.app.ActionBar;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import it.galnolix.android.osscart.R;
import it.galnolix.android.osscart.application.BaseActivity;
import it.galnolix.android.osscart.beacon.OssBeaconManager;
import it.galnolix.android.osscart.info.GuestInfo;
import it.galnolix.android.osscart.ossguests.GuestsFrag;

public class DietsActivity extends BaseActivity implements GuestsFrag.OnGuestSelectedListener, MealsFilterFrag.OnFilterChangedListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        prepareTabHost(R.layout.activity_diets);

        ActionBar a = getActionBar();
        a.setDisplayHomeAsUpEnabled(true);
        a.setTitle(R.string.tab_diets);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, so the no-active-user view matches the state at that moment.
        updateNoActiveUserFragmentVisibility();
    }

    @Override
    public void onGuestSelected(GuestInfo guestInfo)
    {
        DietInfoFrag fdiet = getDietInfoFragment();
        if (fdiet != null)
        {
            // A null guest is sent as -1; DietInfoFrag reloads whenever that differs from its
            // stored id, including the initial 0.
            if (guestInfo != null)
                fdiet.onGuestChanged(guestInfo.mAna);
            else
                fdiet.onGuestChanged(-1);
        }

        MealsFrag fmeals = getMealsFragment();
        if (fmeals != null)
        {
            if (guestInfo != null)
                fmeals.onGuestChanged(guestInfo.mAna);
            else
                fmeals.onGuestChanged(-1L);
        }
    }

    @Override
    public void onMealTypeChanged(int mealTypeId)
    {
        MealsFrag fmeals = getMealsFragment();
        if (fmeals != null)
            fmeals.onMealTypeChanged(mealTypeId);
    }

    @Override
    public void onTZoneChanged(int tZone)
    {
        GuestsFrag f = getGuestsFragment();
        // The zone value that arrives here is the selected zone item's cst value, as sent by
        // MealsFilterFrag.
        if (f != null)
            f.onTZoneChanged(tZone);
    }

    /**
     * Recupera il riferimento al DietInfoFrag.
     *
     * @return riferimento al DietInfoFrag, oppure null se non lo trova.
     */
    private DietInfoFrag getDietInfoFragment()
    {
        FragmentManager fm = getFragmentManager();
        return (DietInfoFrag) fm.findFragmentById(R.id.id_frag_diet_info);
    }

    /**
     * Recupera il riferimento al MealsFrag.
     *
     * @return riferimento al MealsFrag, oppure null se non lo trova.
     */
    private MealsFrag getMealsFragment()
    {
        FragmentManager fm = getFragmentManager();
        return (MealsFrag) fm.findFragmentById(R.id.id_frag_meals);
    }

    /**
     * Recupera il riferimento al GuestsFrag.
     *
     * @return riferimento al GuestsFrag, oppure null se non lo trova.
     */
    private GuestsFrag getGuestsFragment()
    {
        FragmentManager fm = getFragmentManager();
        return (GuestsFrag) fm.findFragmentById(R.id.id_frag_guests);
    }

    @Override
    protected View setNoActiveUsersFoundView()
    {
        // Builds the view shown when no active user is found, for this activity.
        return OssBeaconManager.getInstance().setNoActiveUsersFoundView(DietsActivity.this);
    }
}
