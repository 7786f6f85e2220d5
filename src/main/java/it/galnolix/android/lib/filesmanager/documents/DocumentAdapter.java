/*
 * Shows documents in a RecyclerView, one row per Document with its filename, description, a fixed
 * attachment icon and a progress bar. setDocuments replaces the whole list and rebuilds a
 * Document-to-position index. showProgress uses that index to flag one row and rebind only that
 * row. A tap on a row goes to the listener set with setDocumentSelectionListener, if one is set.
 */
package it.galnolix.android.lib.filesmanager.documents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.lib.filesmanager.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    /**
     * Per-row state pairing a Document with the flag that decides whether its progress bar shows.
     */
    private static class Model {
        Document document;
        boolean progress = false;
        boolean error = false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;
        private final ImageView icon;
        private final ProgressBar bar;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.row_docuemnt_title);
            description = itemView.findViewById(R.id.row_docuemnt_description);
            icon = itemView.findViewById(R.id.row_docuemnt_icon);
            bar = itemView.findViewById(R.id.row_document_progress);
        }
    }

    public interface OnDocumentSelectedListener {
        void selected(Document document);
    }

    private List<Model> documents = new ArrayList<>();
    /**
     * Maps each Document to its row index so showProgress finds a row without a scan. Lookups rely
     * on Document's equals and hashCode, and if a list holds equal documents twice, the later
     * index wins.
     */
    private Map<Document, Integer> documentPositions = new HashMap<>();
    private OnDocumentSelectedListener selectionListener;

    public DocumentAdapter() {
        // Stable ids let RecyclerView keep row identity across notifyDataSetChanged, and getItemId
        // takes them from Document.getId.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return documents.get(position).document.getId();
    }

    public void setDocumentSelectionListener(OnDocumentSelectedListener listener) {
        selectionListener = listener;
    }

    public void setDocuments(List<Document> newDocuments) {
        // A fresh list and a cleared index keep positions matching in both structures; for
        // example, [a, b] gives the index a→0, b→1.
        documents = new ArrayList<>();
        documentPositions.clear();
        for (int i = 0; i < newDocuments.size(); i++) {
            Document d = newDocuments.get(i);
            Model m = new Model();
            m.document = d;
            m.error = false;
            m.progress = false;
            documents.add(m);
            documentPositions.put(d, i);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_document, parent, false);
        return new ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Model m = documents.get(position);
        Document document = m.document;
        holder.icon.setImageResource(R.drawable.ic_baseline_attach_file_black_24);
        holder.title.setText(document.getFilename());
        holder.description.setText(document.getDescription());
        // The listener is set again on every bind, so a recycled row reports the document it shows
        // now, not one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(document);
            }
        });
        // Both branches are needed because holders are recycled: without the else, a row could
        // keep a bar left visible by an earlier document. INVISIBLE keeps the bar's space in the
        // layout.
        if (m.progress) {
            holder.bar.setVisibility(ProgressBar.VISIBLE);
        } else {
            holder.bar.setVisibility(ProgressBar.INVISIBLE);
        }
    }

    public void showProgress(Document document, boolean progress) {
        // Statuses for documents not in the current list, for example after setDocuments replaced
        // it, are ignored.
        if (!documentPositions.containsKey(document)) {
            return;
        }
        int position = documentPositions.get(document);
        documents.get(position).progress = progress;
        notifyItemChanged(position);
    }

    private void onItemClicked(Document document) {
        if (selectionListener != null) {
            this.selectionListener.selected(document);
        }
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }
}
