/*
 * RecyclerView adapter that renders a flat mix of folder header rows and document rows. It picks a
 * view type for each item from the item's class, inflates the matching row layout, and lets each
 * holder cast and bind its own item. The owner replaces the whole item list through setVms and
 * must then notify the adapter itself.
 */
package it.galnolix.android.osscart.osscommunication.documents;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import it.galnolix.android.osscart.R;

import java.util.ArrayList;
import java.util.List;

public class NewDocumentAdapter extends RecyclerView.Adapter<NewDocumentAdapter.ViewHolder> {

    /**
     * Owned copy of the items; setVms refills it rather than keeping the caller's list.
     */
    private List<ListItemViewModel> vms = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // 0= document, 1= folder.
        if (vms.get(position) instanceof DocumentViewModel) return 0;
        // Any item that is not a document, not only a folder, gets type 1 and therefore a folder
        // holder.
        return 1;
    }

    @NonNull
    @Override
    public NewDocumentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type returned by getItemViewType decides the layout, so the two methods must
        // agree on what 0 and 1 mean.
        if (viewType == 0)
            // Document.
            return new NewDocumentAdapter.DocumentViewHolder(inflater.inflate(R.layout.row_documents, parent, false));

        // Folder.
        return new NewDocumentAdapter.FolderViewHolder(inflater.inflate(R.layout.document_fragment_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewDocumentAdapter.ViewHolder holder, int position) {
        holder.bind(vms.get(position));
    }

    @Override
    public int getItemCount() {
        return vms.size();
    }

    public void setVms(List<ListItemViewModel> vms) {
        // Clearing first makes this a replace rather than an append; no change notification is
        // sent here.
        this.vms.clear();
        this.vms.addAll(vms);
    }

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(ListItemViewModel vm);
    }

    public static class DocumentViewHolder extends NewDocumentAdapter.ViewHolder {

        private TextView date;
        private TextView name;
        private TextView description;

        public DocumentViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.id_document_date);
            name = itemView.findViewById(R.id.id_document_filename);
            description = itemView.findViewById(R.id.id_document_descr);
        }

        @Override
        public void bind(ListItemViewModel vm) {
            // The cast holds because only DocumentViewModel items get view type 0 and thus this
            // holder.
            DocumentViewModel documentVm = (DocumentViewModel) vm;
            date.setText(documentVm.date);
            description.setText(documentVm.description);
            name.setText(documentVm.fileName);
            // Set on every bind, so a recycled row's old listener is replaced and a click always
            // acts on the item now shown.
            itemView.setOnClickListener(l -> documentVm.click());
        }
    }

    public static class FolderViewHolder extends NewDocumentAdapter.ViewHolder {

        private TextView name;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.document_fragment_folder_name);
        }

        @Override
        public void bind(ListItemViewModel vm) {
            FolderViewModel folderVm = (FolderViewModel) vm;
            name.setText(folderVm.name);
        }
    }
}
