package it.galnolix.android.lib.cart.application.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.BaseUtils;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.application.loaders.ServicesMarkLoader;
import it.galnolix.android.lib.cart.model.data.ServiceTypeData;

import java.util.HashSet;
import java.util.Set;

public class ServiceTypesAdapter extends RecyclerViewBaseAdapter {

    /**
     * Holds the selected ats values rather than row positions, so several rows can be selected at
     * once and a selection stays with its item if the list changes.
     */
    private Set<Integer> mSelectedServices = new HashSet<>();


    public ServiceTypesAdapter() {
        super();
        this.mResLayout = R.layout.row_service_type;
    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View v) {
        return new ServicesTypesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ServicesTypesViewHolder holderView = (ServicesTypesViewHolder) holder;
        final ServiceTypeData item = (ServiceTypeData) getItem(position);

        // Color.parseColor throws on a string it cannot parse. When the color is empty, the
        // recycled row keeps the color from its previous bind.
        if (!TextUtils.isEmpty(item.getColor())) {
            int colorServiceService = Color.parseColor(item.getColor());
            holderView.mColorService.setBackgroundColor(colorServiceService);
        }

        holderView.mServiceDescr.setText(item.getDescr());

        holderView.itemView.setBackgroundColor(ContextCompat.getColor(holderView.itemView.getContext(),
                mSelectedServices.contains(item.getAts()) ? R.color.colorPrimary : R.color.white));


        BaseUtils.addRippleEffect(holderView.itemView);

        // The base method always returns -1, so the badge shows only when a subclass returns a
        // positive count. INVISIBLE keeps the badge's space in the row.
        final int notDoneServices = getNumberOfTodoServices(item.getAts());
        if (notDoneServices > 0) {
            holderView.mServiceAlertBadge.setVisibility(View.VISIBLE);
            holderView.mServiceAlertBadge.setText(String.valueOf(notDoneServices));
        } else
            holderView.mServiceAlertBadge.setVisibility(View.INVISIBLE);


        setServicesDoneIcon(holderView, item.getAts());
    }

    /**
     * Setta l'icona effettuato in base alla verifica dello marcamento dei servizi.
     * La verifica viene fatta per singolo SPECIALIZZATA.
     * Se tutti i servizi della SPECIALIZZATA sono marcati, allora si mostra l'icona
     *
     * @param holderView holderView della specialiazzata
     * @param ats        ats della specializata
     */
    private void setServicesDoneIcon(ServicesTypesViewHolder holderView, int ats) {
        //recupero lo stato di marcamento per la singola SPECIALIZZATA
        final ServicesMarkLoader servicesMarkLoader = new ServicesMarkLoader(holderView.mAllServicesDone);
        // A new loader is created on every bind and is given only the icon view to update.
        servicesMarkLoader.execute(-1, ats);
    }

    @Override
    public void setSelectedPositionAndNotify(int position) {
        ServiceTypeData item = (ServiceTypeData) mData.get(position);
        final int ats = item.getAts();
        // Toggles the item, so tapping a selected row deselects it.
        if (mSelectedServices.contains(ats))
            mSelectedServices.remove(ats);
        else
            mSelectedServices.add(ats);
        notifyDataSetChanged();
    }

    /**
     * Returns the live set of ats values, not positions and not a copy.
     */
    public Set<Integer> getSelectedServiceTypes() {
        return mSelectedServices;
    }

    /**
     * Metodo di reset dei service types selezionati
     * E' responsabilità del chiamante effettuare la notifyDataSetChanged
     */
    public void resetSelectedItems() {
        // Replaces the set instead of clearing it, so a set already returned by
        // getSelectedServiceTypes keeps the old selection.
        mSelectedServices = new HashSet<>();
    }

    @Deprecated
    protected int getNumberOfTodoServices(int ats) {
        return -1;
    }

    /**
     * Every view is used without a null check, so the layout must contain all four ids.
     */
    public class ServicesTypesViewHolder extends RecyclerViewBaseViewHolder {
        TextView mColorService;
        TextView mServiceDescr;
        TextView mServiceAlertBadge;
        ImageView mAllServicesDone;

        ServicesTypesViewHolder(View itemView) {
            super(itemView);
            mColorService = itemView.findViewById(R.id.id_color);
            mServiceDescr = itemView.findViewById(R.id.id_service_type);
            mServiceAlertBadge = itemView.findViewById(R.id.id_service_alert);
            mAllServicesDone = itemView.findViewById(R.id.id_completed_services);
        }

    }

}
