package it.galnolix.android.lib.base.application.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.galnolix.android.lib.base.R;

import java.util.ArrayList;

/**
 * Implementación de adaptador para RecyclerView que da moldes de reutilización.
 * <p/>
 * A RecyclerViewBaseViewHolder por defecto.<br>
 */
public class RecyclerViewBaseAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<RecyclerViewBaseAdapter.RecyclerViewBaseViewHolder> {

    /**
     * setData copies elements into this list rather than keeping the caller's list.
     */
    protected ArrayList mData = new ArrayList<>();
    /**
     * Must be set to a layout before any view holder is created; -1 is not a layout.
     */
    protected int mResLayout = -1;
    protected androidx.recyclerview.widget.RecyclerView mRecyclerView;
    protected View mEmptyView;
    /**
     * -1 means nothing is selected.
     */
    protected int mSelectedPosition = -1;
    protected int mLastSelectedPosition = -1;
    protected boolean mIsSelectable = true;
    protected RecyclerViewListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListner;
    protected boolean mUseDataBinding = false;
    protected AnimationType mAnimationType = AnimationType.FadeIn;
    protected Context mContext;
    /**
     * Compared with each bound position to choose the animation; updated on every animated bind.
     */
    protected int mLastPositionAnimated = -1;
    /**
     * Animations are off unless setAnimated(true) is called.
     */
    private boolean mAnimated = false;

    /**
     * Establecer el contexto del adaptador.<br>
     * Si el contexto se asigna el adaptador se creará el viewholder con LayoutInflater.from(mContext) en lugar de parent.getContext()<br>
     *
     * @param context contexto
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Indica se se puede seleccionar un item de la lista.<br>
     *
     * @param isSelectable true es seleccionable
     */
    public void isSelectable(boolean isSelectable) {
        this.mIsSelectable = isSelectable;
    }

    /**
     * Estado de usar dataBinding.<br>
     *
     * @param useDataBinding true usar dataBinding en el viewHolder
     */
    public void useDataBinding(boolean useDataBinding) {
        this.mUseDataBinding = useDataBinding;
    }

    /**
     * Consultar estado para usar dataBinding.<br>
     *
     * @return tru usaremos dataBinding.
     */
    public boolean useDataBinding() {
        return mUseDataBinding;
    }

    /**
     * Establecer el tipo de animación que se usará.<br>
     *
     * @param animationType tipo de animación.
     */
    public void setAnimationType(AnimationType animationType) {
        this.mAnimationType = animationType;
    }

    /**
     * Indicar si se usa la animación.<br>
     *
     * @param animated true si se usa la animación.
     */
    public void setAnimated(boolean animated) {
        this.mAnimated = animated;
    }

    /**
     * Indicar si se usa la animación.<br>
     *
     * @return true si se usa la animación.
     */
    public boolean getAnimated() {
        return mAnimated;
    }

    /**
     * Establecer el listener para procesar cuando se pulsa una vista del recyclerview.<br>
     *
     * @param itemClickListener listener
     */
    public void setItemClickListener(RecyclerViewListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Establecer el listener para procesar cuando se mantiene pulsado una vista del recyclerview.<br>
     *
     * @param itemLongClickListener listener
     */
    public void setItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListner = itemLongClickListener;
    }

    /**
     * Establecer el recyclerview de este adaptador.<br>
     *
     * @param recyclerView recyclerview.
     */
    public void setRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }


    protected ViewDataBinding makeViewDataBinding(ViewGroup parent) {
        // When set, mContext replaces the parent's context for inflation.
        return DataBindingUtil.inflate(LayoutInflater.from(mContext == null ? parent.getContext() : mContext), mResLayout, parent, false);
    }

    /**
     * Producir un viewholder para una vista inflada con el layout.<br>
     *
     * @param parent viewgroup contenedor
     * @return viewholder.
     */
    protected RecyclerViewBaseViewHolder makeViewHolder(ViewGroup parent) {
        return makeViewHolder(LayoutInflater.from(mContext == null ? parent.getContext() : mContext).inflate(mResLayout, parent, false));
    }

    /**
     * Producir un viewholder para la vista.<br>
     *
     * @param view vista.
     * @return viewholder.
     */
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {
        return new RecyclerViewBaseViewHolder(view);
    }

    /**
     * Producir un viewholder para la vista.<br>
     *
     * @param viewDataBinding viewdatabinding.
     * @return viewholder.
     */
    protected RecyclerViewBaseViewHolder makeViewHolder(ViewDataBinding viewDataBinding) {
        return new RecyclerViewBaseViewHolder(viewDataBinding);
    }


    /**
     * Returns an instance of Adapter.RecyclerViewBaseViewHolder.
     */
    @Override
    public RecyclerViewBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewBaseViewHolder vh = null;

        if (useDataBinding()) {
            // Chooses between the data binding and plain inflation paths from the useDataBinding
            // flag.
            vh = makeViewHolder(makeViewDataBinding(parent));
        } else {
            vh = makeViewHolder(parent);
        }

        return vh;
    }

    /**
     * By overriding 'onBindViewHolder', we set listeners and any other behavior for each item inflated.
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, final int position) {

        // The selected state is updated only when the list is selectable.
        holder.itemView.setClickable(mIsSelectable);

        if (mIsSelectable) {
            if (position == mSelectedPosition) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        // Set on every bind because the listener captures this bind's position. Clicking the
        // already selected row only calls the item listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedPosition != position) {
                    mLastSelectedPosition = mSelectedPosition;
                    mSelectedPosition = position;

                    notifyPositionChanged();
                }

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });

        if (mItemLongClickListner != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemLongClickListner.onItemLongClick(v, position);
                    // Returning false leaves the long press unconsumed, so a normal click can
                    // still follow.
                    return false;
                }
            });
        }

        setupAnimation(holder, position);
    }

    protected void setupAnimation(RecyclerViewBaseViewHolder holder, int position) {
        if (mAnimated) {

            Animation animation = null;

            if (mAnimationType == AnimationType.GooglePlus) {
                // GooglePlus animates every bind: up from the bottom when moving forward, down
                // from the top when moving back.
                boolean haciaAbajo = position > mLastPositionAnimated;
                animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), haciaAbajo ? R.anim.base_up_from_bottom : R.anim.base_down_from_top);
            } else if (mAnimationType == AnimationType.FadeIn) {

                // FadeIn and Scale animate only forward. Example: last animated 5 → binding 6
                // animates; binding 4 does not, but it resets the mark to 4, so binding 5 animates
                // again.
                if (position > mLastPositionAnimated) {
                    animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.base_alpha_in);

                }

            } else if (mAnimationType == AnimationType.Scale) {

                if (position > mLastPositionAnimated) {
                    animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.base_scale);

                }
            }

            if (animation != null) {
                // 100 ms delay before the animation starts.
                animation.setStartOffset(100);
                holder.itemView.startAnimation(animation);
            }

            mLastPositionAnimated = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerViewBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Stops a running animation so a recycled view does not carry it into its next position.
        if (mAnimated) {
            // clean up if the animation is going
            holder.itemView.clearAnimation();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Return the size of the data provided.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Toggles the list and the empty view only when both are set. Runs only through
     * notifyAdapterDataSetChanged, not plain notifyDataSetChanged.
     */
    protected void setupEmptyView() {
        if (mEmptyView == null) {
            return;
        }

        if (mRecyclerView == null) {
            return;
        }

        if (getItemCount() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    protected boolean isItemSelected() {
        return mSelectedPosition != -1;
    }

    protected boolean isItemSelected(int position) {
        return mSelectedPosition == position;
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        // The empty view is shown at once and stays so until the next notifyAdapterDataSetChanged.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void notifyAdapterDataSetChanged() {
        setupEmptyView();
        notifyDataSetChanged();
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
        }

        notifyAdapterDataSetChanged();
    }

    public Object getItem(int i) {
        // Returns null for an index at or past the end.
        if (i >= mData.size()) {
            return null;
        }
        return mData.get(i);
    }

    public Object getSelectedItem() {
        // Null when nothing is selected or the selection lies past the data, e.g. after clear().
        if (getSelectedItemPosition() < 0 || getSelectedItemPosition() >= mData.size()) {
            return null;
        }
        return mData.get(getSelectedItemPosition());
    }

    public ArrayList getData() {
        if (mData == null) {
            mData = new ArrayList();
        }
        return mData;
    }

    public void setData(ArrayList data) {
        // Later changes to the argument do not affect the adapter. The selection is not reset.
        mData.clear();
        mData.addAll(data);
        notifyAdapterDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // Does not refresh any row; see setSelectedPositionAndNotify.
        mSelectedPosition = position;
    }

    public void setSelectedPositionAndNotify(int position) {
        // -1 is ignored, so this cannot clear the selection.
        if (position != -1) {
            mLastSelectedPosition = mSelectedPosition;
            mSelectedPosition = position;
            notifyPositionChanged();
        }
    }


    protected void notifyPositionChanged() {
        // The previous row is refreshed only in selectable lists and only when it differs from the
        // new one.
        if (mLastSelectedPosition != -1 && mSelectedPosition != mLastSelectedPosition && mIsSelectable) {
            notifyItemChanged(mLastSelectedPosition);
        }

        if (mSelectedPosition != -1) {
            notifyItemChanged(mSelectedPosition);
        }
    }

    public androidx.recyclerview.widget.RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * ViewHolder base, con dataBinding opcional.
     */
    public class RecyclerViewBaseViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        public ViewDataBinding mViewDataBinding;

        public RecyclerViewBaseViewHolder(View itemView) {
            super(itemView);
        }

        public RecyclerViewBaseViewHolder(ViewDataBinding viewDataBinding) {
            // The binding's root becomes itemView.
            super(viewDataBinding.getRoot());
            mViewDataBinding = viewDataBinding;
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    @Deprecated
    public enum AnimationType {
        GooglePlus, FadeIn, Scale
    }

    /**
     * Selecciona la posición y hace scroll en el recyclerview.<br>
     *
     * @param position posición del elemento
     */
    public void selectAndScrollPosition(int position) {
        if (mRecyclerView == null) {
            return;
        }

        if (position >= mData.size()) {
            return;
        }

        setSelectedPositionAndNotify(position);

        mRecyclerView.smoothScrollToPosition(position);
    }

    /**
     * Selecciona el último y hace scroll en el recyclerview.<br>
     */
    public void selectAndScrollLastPosition() {
        // On empty data nothing is selected or scrolled.
        if (mData.isEmpty()) {
            return;
        }
        selectAndScrollPosition(mData.size() - 1);
    }
}
