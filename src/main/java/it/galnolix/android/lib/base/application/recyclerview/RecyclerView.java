/*
 * Extends the androidx RecyclerView so that each of its three constructors applies the same
 * default setup through init(): a vertical LinearLayoutManager, a DefaultItemAnimator and a
 * vertical CustomDividerItemDecoration.
 */
package it.galnolix.android.lib.base.application.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import it.galnolix.android.lib.base.application.recyclerview.divideritems.CustomDividerItemDecoration;

/**
 * Implementacion customizada del RecyclerView.
 * <p>
 * Permite facilitar la configuración predeterminada del recyclerview.<br>
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
        init();
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, so a subclass override executes before that subclass's own
     * fields are assigned; calling it again adds a second divider decoration.
     */
    protected void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setItemAnimator(new DefaultItemAnimator());

        // divisor vertical
        addItemDecoration(new CustomDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }
}
