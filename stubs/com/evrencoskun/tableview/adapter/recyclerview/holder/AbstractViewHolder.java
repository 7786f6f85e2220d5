/*
 * Stand-in for com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder (the
 * TableView library is not served by Maven Central): the holder of one header or cell view.
 */
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public AbstractViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
