/*
 * Builds the document list shown by NewDocumentFragment from the local database, grouped by
 * folder. reload stores the click listener and queues reloadSync on a single background thread.
 * reloadSync loads every DocumentEntity, groups them by folder, and emits a header row for each
 * folder followed by that folder's documents sorted by date. The result is posted to LiveData for
 * the main thread. Folders sort by name, and documents without a folder come first with no header.
 */
package it.galnolix.android.osscart.osscommunication.documents;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.DocumentEntity;
import it.galnolix.android.osscart.infrastructure.greendao.OssCartDaoSessionManager;
import it.galnolix.android.osscart.utils.OssFormatter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class NewDocumentFragmentViewModel extends AndroidViewModel {

    private MutableLiveData<List<ListItemViewModel>> items;
    private DocumentsFrag.OnDocumentSelectedListener docSelectedListener;
    private boolean desc;
    /**
     * Single-thread executor: reloads run one at a time in call order, so the last one queued
     * posts last.
     */
    private Executor executor;

    public NewDocumentFragmentViewModel(@NonNull Application application) {
        super(application);
        // Newest first until setDescOrder(false) is called.
        desc = true;
        items = new MutableLiveData<>(new ArrayList<>());
        executor = Executors.newSingleThreadExecutor();
    }

    public LiveData<List<ListItemViewModel>> getItems() {
        return items;
    }

    public void setDescOrder(boolean desc) {
        this.desc = desc;
    }

    public void reload(DocumentsFrag.OnDocumentSelectedListener docSelectedListener) {
        // Read at click time by each document row, so rows built earlier also use this listener.
        this.docSelectedListener = docSelectedListener;
        executor.execute(this::reloadSync);
    }

    @Override
    protected void onCleared() {
        // With the listener cleared, document row clicks do nothing.
        docSelectedListener = null;
        ((ExecutorService) executor).shutdown();
        super.onCleared();
    }

    private void reloadSync() {
        List<DocumentEntity> documents = OssCartDaoSessionManager
                .getInstance()
                .getSession()
                .getDocumentEntityDao()
                .loadAll();

        Map<String, List<DocumentEntity>> foldersAndDocs = getDocsByFolder(documents);
        // The null key, which holds documents with no folder, sorts first and the rest follow in
        // natural string order, e.g. null, "A", "B".
        List<String> folders = foldersAndDocs.keySet().stream().sorted(Comparator.nullsFirst(Comparator.naturalOrder())).collect(Collectors.toList());
        List<ListItemViewModel> vms = new ArrayList<>();
        // Add documents in folder grouping by folders.
        // Documents without folder are positioned first.
        for (String folder : folders)  {
            // Add folder.
            if (folder != null) {
                FolderViewModel folderViewModel = new FolderViewModel();
                folderViewModel.name = folder;
                vms.add(folderViewModel);
            }

            // Add files.
            Comparator<DocumentEntity> documentEntityComparator = Comparator.comparing(DocumentEntity::getDate);
            // Reversing puts the latest date first; documents with equal dates keep their relative
            // order because the stream sort is stable.
            if (desc) documentEntityComparator = documentEntityComparator.reversed();
            List<DocumentEntity> docs = foldersAndDocs
                    .get(folder)
                    .stream()
                    .sorted(documentEntityComparator)
                    .collect(Collectors.toList());

            List<ListItemViewModel> fileVms = makeFilesViewModels(docs);

            vms.addAll(fileVms);
        }

        // postValue is used because this runs on the executor thread, where setValue is not
        // allowed.
        items.postValue(vms);
    }

    private List<ListItemViewModel> makeFilesViewModels(List<DocumentEntity> docs) {
        List<ListItemViewModel> vms = new ArrayList<>();
        for(DocumentEntity doc : docs) {
            DocumentViewModel vm = new DocumentViewModel() {
                @Override
                public void click() {
                    DocumentsFrag.OnDocumentSelectedListener listener = docSelectedListener;
                    if (listener != null)
                        listener.onDocumentSelected(doc.getKey());
                }
            };

            // A date of 0 is shown as no date rather than being formatted.
            if(0 != doc.getDate()) {
                vm.date = OssFormatter
                        .getInstance(getApplication())
                        .formatDate(doc.getDate())
                        .toString();
            } else {
                vm.date = null;
            }
            vm.fileName = getFilename(doc.getServer_filename());
            vm.description = doc.getDescr();

            vms.add(vm);
        }

        return vms;
    }

    private String getFilename(String filePath) {
        if(filePath == null)
            return "";
        else {
            // Splits on both / and \ and keeps the last part, e.g. "docs\report.pdf" gives
            // "report.pdf".
            String[] subStrings = filePath.split("[\\/\\\\]");
            return subStrings[subStrings.length-1];
        }
    }

    // Group documents by folder name.
    private Map<String, List<DocumentEntity>> getDocsByFolder(List<DocumentEntity> documents) {
        Map<String, List<DocumentEntity>> map = new HashMap<>();
        for (DocumentEntity doc : documents) {
            String folder = doc.getFolder(); // Can be null.
            // HashMap accepts null as a key, so all documents without a folder are grouped
            // together.
            if (!map.containsKey(folder)) map.put(folder, new ArrayList<>());
            map.get(folder).add(doc);
        }
        return map;
    }
}
