package it.galnolix.android.lib.base.application.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Implementación de adaptador expansible para RecyclerView.
 * <p>
 * Se muestra un layout anclado bajo el padre.<br>
 * Solo se puede expander un padre.<br>
 */
public class ExpandableRecyclerViewBaseAdapter extends RecyclerViewBaseAdapter {

    protected LinearLayout mllContainer;
    protected LinearLayout mllAnchor;
    protected int mResChild;
    protected Context mContext;
    /**
     * -1 means no row is expanded; at most one position is expanded at a time.
     */
    protected int mCurrentExpandedPosition = -1;
    /**
     * When true, onBindViewHolder skips the expand/hide logic entirely.
     */
    protected boolean mAlwaysExpanded = false;

    /**
     * Crea un nuevo adaptador de recyclerview expandible.<br>
     *
     * @param context  contexto.
     * @param resLayot layout de la vista padre.
     * @param resChild layout de la vista hija.
     */
    public ExpandableRecyclerViewBaseAdapter(Context context, int resLayot, int resChild) {
        mContext = context;
        mResLayout = resLayot;
        mResChild = resChild;
        // One anchor serves the whole adapter. A view can have only one parent, so child content
        // can show under only one row at once.
        setupAnchor();
    }

    /**
     * Producir un viewholder para la vista padre.<br>
     *
     * @param view vista.
     * @return viewholder.
     */
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {
        // Each parent view is wrapped in a vertical container so the anchor can be appended below
        // it. mllContainer is overwritten per holder and refers to the most recently created one.
        mllContainer = new LinearLayout(mContext);
        LinearLayout.LayoutParams llContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mllContainer.setLayoutParams(llContainerParams);
        mllContainer.setOrientation(LinearLayout.VERTICAL);

        mllContainer.addView(view);

        return new MasterViewHolder(mllContainer);
    }

    /**
     * Producir un viewholder para la vista hija.<br>
     *
     * @return viewholder.
     */
    protected RecyclerViewBaseViewHolder makeChildViewHolder() {
        // Inflated without a parent, so the layout params on the root of mResChild are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(mResChild, null);
        return makeChildViewHolder(view);
    }

    /**
     * Producir un viewholder para la vista hija.<br>
     *
     * @param view layout para la vista hija.
     * @return viewholder.
     */
    protected RecyclerViewBaseViewHolder makeChildViewHolder(View view) {
        return new ChildViewHolder(view);
    }

    /**
     * Expandir el layout de contenidos de un padre.
     *
     * @param position posición del padre.
     */
    protected void expand(int position) {

    }

    /**
     * Passes -1, which matches no adapter position.
     */
    protected void expand() {
        expand(-1);
    }

    /**
     * Ocultar el layout de contenidos.
     *
     * @param holder viewholder del layout de contenidos.
     */
    protected void hide(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        ((ViewGroup) holder.itemView).removeView(mllAnchor);
    }

    public int getCurrentExpandedGroup() {
        return mCurrentExpandedPosition;
    }

    public void setCurrentExpandedGroup(int position) {
        mCurrentExpandedPosition = position;
    }

    protected void setupAnchor() {
        mllAnchor = new LinearLayout(mContext);
        RelativeLayout.LayoutParams childParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mllAnchor.setLayoutParams(childParams);
        mllAnchor.setOrientation(LinearLayout.VERTICAL);
    }

    protected void clearAnchor(RecyclerViewBaseViewHolder holder) {
        // Empties the previous child content and detaches the anchor from its old row first.
        // addView throws if the view already has a parent.
        mllAnchor.removeAllViews();
        if (mllAnchor.getParent() != null) {
            ((ViewGroup) mllAnchor.getParent()).removeView(mllAnchor);
        }

        ((ViewGroup) holder.itemView).addView(mllAnchor);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewBaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        // super.onBindViewHolder already set clickable from mIsSelectable; only the false case is
        // repeated here.
        if (!mIsSelectable) {
            holder.itemView.setClickable(false);
        }

        if (!mAlwaysExpanded) {
            if (mCurrentExpandedPosition == position) {
                clearAnchor(holder);
                expand(position);
            } else {
                hide(holder);
            }
        }

        // Replaces the listener set by super, so the base selection highlight
        // (notifyPositionChanged) is not used here and mLastSelectedPosition is not updated.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedPosition = position;

                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }

                // Tapping the expanded row collapses it. Tapping another row rebinds the old and
                // new rows, so the anchor moves to the new one.
                if (position == mCurrentExpandedPosition) {
                    //colapsar
                    mCurrentExpandedPosition = -1;
                    notifyItemChanged(position);
                } else {
                    //colapsamos el anterior
                    notifyItemChanged(mCurrentExpandedPosition);

                    //expandimos la nueva posicion seleccionada
                    mCurrentExpandedPosition = position;
                    notifyItemChanged(position);

                }
            }
        });
    }

    /**
     * ViewHolder de la vista hija.
     */
    public class ChildViewHolder extends RecyclerViewBaseViewHolder {
        public ChildViewHolder(View itemView) {
            super(itemView);
        }

        public ChildViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
        }
    }


    /**
     * ViewHolder de la vista padre.
     */
    public class MasterViewHolder extends RecyclerViewBaseViewHolder {
        public MasterViewHolder(View itemView) {
            super(itemView);
        }

        public MasterViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding);
        }
    }
}
