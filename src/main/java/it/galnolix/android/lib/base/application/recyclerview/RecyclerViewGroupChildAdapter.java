package it.galnolix.android.lib.base.application.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Implementación del recycler como adaptador expansible.<br>
 * <p/>
 * La vista padre de grupo contenedor podrá ser un recyclerview y su vista hija podrá ser otro recyclerview.<br>
 */
public abstract class RecyclerViewGroupChildAdapter extends RecyclerViewBaseAdapter {

    /**
     * Subclasses must override getItemViewType to return GROUP_VIEW or CHILD_VIEW. The inherited
     * one returns 0, which matches neither.
     */
    public static final int GROUP_VIEW = 1;
    public static final int CHILD_VIEW = 2;
    protected int mChildResLayout;

    public void setMasterResource(int masterResLayout) {
        this.mResLayout = masterResLayout;
    }

    public void setChildResource(int childResLayout) {
        this.mChildResLayout = childResLayout;
    }

    @Override
    public RecyclerViewBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewBaseViewHolder vh = null;

        if (viewType == GROUP_VIEW) {
            // Uses the parent's context and plain inflation; mContext and the data binding flag
            // are not used here.
            View view = LayoutInflater.from(parent.getContext()).inflate(mResLayout, parent, false);
            vh = makeGroupViewHolder(view);
        } else if (viewType == CHILD_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mChildResLayout, parent, false);
            vh = makeChildViewHolder(view);
        }

        return vh;
    }

    /**
     * By overriding 'onBindViewHolder', we set listeners and any other behavior for each item inflated.
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        // The base binding (click, selection, animation) runs first, then binding dispatches by
        // view type.
        super.onBindViewHolder(holder, position);

        // Every type other than GROUP_VIEW is bound as a child.
        if (holder.getItemViewType() == GROUP_VIEW) {
            onBindGroupViewHolder(holder, position);
        } else {
            onBindChildViewHolder(holder, position);
        }
    }


    protected abstract GroupViewHolder makeGroupViewHolder(View view);

    /**
     * Returns this adapter's nested ChildViewHolder, not the one in
     * ExpandableRecyclerViewBaseAdapter.
     */
    protected abstract ChildViewHolder makeChildViewHolder(View view);

    protected abstract void onBindGroupViewHolder(RecyclerViewBaseViewHolder holder, int position);

    protected abstract void onBindChildViewHolder(RecyclerViewBaseViewHolder holder, int position);


    /**
     * ViewHolder de la vista hija.
     */
    protected class ChildViewHolder extends RecyclerViewBaseViewHolder {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }

        public ChildViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
        }
    }


    /**
     * ViewHolder de la vista de grupo.
     */
    protected class GroupViewHolder extends RecyclerViewBaseViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
        }

        public GroupViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
        }
    }
}
