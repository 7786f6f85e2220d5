/*
 * Renders each data item as one line of text in the library's default item layout. One function
 * turns the data into the displayed text, and another gives the key that identifies selected
 * items. The single-function constructor uses the text for both, so items with equal text share a
 * selection key.
 */
package it.galnolix.android.lib.stepselector.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.util.Function;

import it.galnolix.android.lib.stepselector.R;
import it.galnolix.android.lib.stepselector.StepSelectorListAdapter;

public class BasicTextAdapter<TData> extends StepSelectorListAdapter<TData, BasicTextAdapter.ViewHolder> {
    private Function<TData,String> dataToStringTransform;
    private Function<TData,?> dataToIdTransform;
    
    public BasicTextAdapter(Function<TData,String> transform) {
        this(transform, transform);
    }

    public BasicTextAdapter(Function<TData,String> dataToStringTransform, Function<TData,?> dataToIdTransform) {
        this.dataToStringTransform = dataToStringTransform;
        this.dataToIdTransform = dataToIdTransform;
    }
    
    @Override
    public Object getSelectionKey(TData data) {
        return dataToIdTransform.apply(data);
    }

    @Override
    public ViewHolder createStepSelectorViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent; the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.default_step_selector_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(int index, TData data, ViewHolder viewHolder) {
        String text = dataToStringTransform.apply(data);
        viewHolder.textView.setText(text);
    }

    /**
     * Casts the row's root view to TextView, so a layout with any other root throws
     * ClassCastException.
     */
    public static class ViewHolder extends StepSelectorViewHolder {
        private TextView textView;

        public ViewHolder(View view) {
            super(view);
            
            this.textView = (TextView)view;
        }
    }
}
