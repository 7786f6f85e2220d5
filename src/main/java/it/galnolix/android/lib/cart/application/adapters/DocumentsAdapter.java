/*
 * Lists documents with their date, file name and description, reading each row from the
 * DocumentEntity inside its DocumentData. The constructor turns the base class's selectable flag
 * off. A missing value is shown as empty text.
 */
package it.galnolix.android.lib.cart.application.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import it.galnolix.android.lib.base.application.recyclerview.RecyclerViewBaseAdapter;
import it.galnolix.android.lib.base.util.TimestampManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity;
import it.galnolix.android.lib.cart.model.data.DocumentData;

import java.util.ArrayList;

public class DocumentsAdapter extends RecyclerViewBaseAdapter {

    public DocumentsAdapter(Context context, int layoutResource) {
        this(context, layoutResource, new ArrayList<DocumentData>(0));
    }

    public DocumentsAdapter(Context context, int layoutResource, ArrayList<DocumentData> documentDataList) {
        mContext = context;
        mData = documentDataList;
        mResLayout = layoutResource;
        mIsSelectable = false;
    }

    @Override
    protected RecyclerViewBaseViewHolder makeViewHolder(View view) {
        return new DocumentsAdapter.DocumentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewBaseViewHolder holder, int position) {
        DocumentsAdapter.DocumentsViewHolder documentsViewHolder = (DocumentsAdapter.DocumentsViewHolder)holder;

        DocumentEntity documentEntity = ((DocumentData)getItem(position)).getEntity();

        // A null date shows as empty text; otherwise the date shows as day, month and year.
        documentsViewHolder.dateTextView.setText(documentEntity.getDate() == null
                                                    ? ""
                                                    : TimestampManager.decodeTimestamp(documentEntity.getDate(),"dd/MM/yyyy"));

        if(documentEntity.getServerFilename() != null) {
            // Only the last path segment is shown: "docs/guest/report.pdf" gives "report.pdf", and
            // a name without "/" is shown whole.
            String[] parts = documentEntity.getServerFilename().split("/");

            documentsViewHolder.filenameTextView.setText(parts[parts.length - 1]);
        } else {
            documentsViewHolder.filenameTextView.setText("");
        }

        documentsViewHolder.descrTextView.setText(documentEntity.getDescr() != null ? documentEntity.getDescr() : "");

        // The base class bind runs after the fields are set.
        super.onBindViewHolder(documentsViewHolder, position);
    }

    public class DocumentsViewHolder extends RecyclerViewBaseViewHolder {

        public TextView dateTextView;
        public TextView filenameTextView;
        public TextView descrTextView;

        public DocumentsViewHolder(View view) {
            super(view);

            dateTextView = view.findViewById(R.id.comm_document_date);
            filenameTextView = view.findViewById(R.id.comm_document_filename);
            descrTextView = view.findViewById(R.id.comm_document_descr);
        }
    }
}
