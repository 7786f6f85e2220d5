/*
 * Supplies the OSS-specific parts of a cart document list view model. It builds the request URLs
 * for the document list and for a single document from the configured base URL, string resources,
 * the guest's ana value and the organization cst. It also turns a JSON array of OssGuestDocument
 * into Document objects. Every URL is rebuilt on each call, so it uses the current preferences.
 */
package it.galnolix.android.osscart.documents

import android.app.Application

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences
import it.galnolix.android.lib.cart.viewmodel.CartDocumentListViewModel
import it.galnolix.android.lib.filesmanager.documents.Document
import it.galnolix.android.osscart.R
import it.galnolix.android.osscart.UrlContext
import it.galnolix.android.osscart.model.builders.GuestDataBuilder
import it.galnolix.sync.oss2.OssGuestDocument

class OssCartDocumentListViewModel( application: Application ) :
    CartDocumentListViewModel( application ) {

        override fun getDocumentsRequestPath(userId: Long): String {
            val context = getApplication<Application>()
            // The user query is appended before the substitutions, so its {user} becomes the
            // guest's ana and not the userId. For example, a resource path P with ana 42 yields
            // baseUrl + P + "?user=42".
            return UrlContext.urls.baseUrl +
                   (context.getString(R.string.get_documents_path) + "?user={user}")
                          .replace( "{user}", GuestDataBuilder.getInstance().getGuestById( userId ).ana.toString() )
                          .replace( "{structureCst}", cst )
        }

        override fun getDocumentRequestPath( documentId: Long ): String {
            val context = getApplication<Application>()
            return UrlContext.urls.baseUrl +
                   context.getString( R.string.get_document_path )
                          .replace( "{id}", documentId.toString() )
                          .replace( "{structureCst}", cst )
        }

        override fun readResponse(json: String ): MutableList<Document> {
            val mapper = ObjectMapper()
            mapper.setSerializationInclusion( JsonInclude.Include.NON_EMPTY )
            // The anonymous TypeReference keeps the generic element type, so Jackson builds
            // OssGuestDocument items rather than maps.
            val documents: List<OssGuestDocument> = mapper.readValue( json,
                object: TypeReference<List<OssGuestDocument>>() {
                } )
            // Only id, filename and documentType are carried over into each Document.
            return documents.map {   ossDocument ->
                Document(
                    ossDocument.id,
                    ossDocument.filename,
                    ossDocument.documentType)
            }.toMutableList()
        }

        /**
         * The value is read from the preferences on every access, with no caching.
         */
        val cst: String
            get() = AuthenticatorPreferences.getInstance().cstOrganization.toString()
}
