/*
 * Lists the documents for a number and downloads a chosen document to a file, with subclasses
 * supplying the fetch in getDocumentsFor and downloadFile. reload replaces the list and cancels
 * any earlier list request. downloadTo first checks a cache shared by every instance, keyed by
 * document id, before downloading into a new temp file. Both paths unwrap ExecutionException to
 * its cause before reporting. One-off outcomes go through SingleLiveEvent, while the list and
 * loading flag stay as ordinary LiveData.
 */
package it.galnolix.android.lib.filesmanager.documents

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fasterxml.jackson.core.JsonProcessingException

import it.galnolix.android.lib.filesmanager.FilesystemManager

import java.io.File
import java.util.concurrent.ExecutionException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class DocumentListViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Posted with loading true before a download starts and with false when it ends, on a cache
     * hit as well as after a download.
     */
    class LoadStatus(val document: Document, val loading: Boolean)


    val documents = MutableLiveData<List<Document>>()
    val documentLoadStatus = SingleLiveEvent<LoadStatus>()
    val loadedDocument = SingleLiveEvent<File>()
    val downloadError = SingleLiveEvent<Throwable>()
    val documentListError = SingleLiveEvent<Throwable>()
    val loadingDocuments = MutableLiveData<Boolean>()
    private var lastTask: Job? = null

    fun reload(ana: Long) {
        loadingDocuments.value = true
        // Clearing the list before launching lets observers show an empty state while loading.
        documents.value = null
        lastTask?.cancel()
        lastTask = viewModelScope.launch(Dispatchers.IO) {

            try {
                val data = getDocumentsFor(ana)
                // A reload cancelled by a newer reload posts nothing, so the newer result wins.
                if (isActive)
                    documents.postValue(data)
            } catch (e: ExecutionException) {
                if (isActive)
                    documentListError.postValue(e.cause)
            } catch (e: Throwable) {
                if (isActive)
                    documentListError.postValue(e)
            } finally {
                if (isActive)
                    loadingDocuments.postValue(false)
            }
        }
    }

    @Throws(JsonProcessingException::class, InterruptedException::class, ExecutionException::class)
    protected abstract fun getDocumentsFor(ana: Long): List<Document>

    @Throws(InterruptedException::class, ExecutionException::class)
    protected abstract fun downloadFile(documentId: Long): ByteArray

    fun downloadTo(targetDir: File, document: Document) {

        documentLoadStatus.value = LoadStatus(document, true)

        viewModelScope.launch(Dispatchers.IO) {
            // Lookup happens under the lock of the shared map. A cached file that no longer exists
            // on disk falls through to a fresh download.
            synchronized(getDownloadedFiles()) { getDownloadedFiles()[document.id] }?.let { file ->
                if (file.exists()) {
                    Log.i("Viemodel", "Cache hit")
                    documentLoadStatus.postValue(LoadStatus(document, false))
                    loadedDocument.postValue(file)
                    return@launch
                }
            }
            try {
                val data = downloadFile(document.id)
                targetDir.mkdirs()
                // Each download gets a uniquely named file in targetDir; mkdirs above makes sure
                // the directory exists first.
                val file = File.createTempFile("doc", "doc", targetDir)
                FilesystemManager.getInstance(getApplication()).saveToFile(file, data)
                // Recording the file lets later requests for the same id in any instance reuse it.
                synchronized(getDownloadedFiles()) { getDownloadedFiles()[document.id] = file }
                loadedDocument.postValue(file)
            } catch (e: Throwable) {
                if (e is ExecutionException)
                    downloadError.postValue(e.cause)
                else
                    downloadError.postValue(e)
            } finally {
                // Runs after both success and failure of the download; the cache-hit path returned
                // earlier and posted its own status.
                documentLoadStatus.postValue(LoadStatus(document, false))
            }
        }
    }

    companion object {
        /**
         * The companion object makes this map shared by all instances. Every access in this class
         * synchronizes on it.
         */
        private val downloadedFiles = HashMap<Long, File>()

        @JvmStatic
        fun getDownloadedFiles(): HashMap<Long, File> {
            return downloadedFiles
        }
    }
}
