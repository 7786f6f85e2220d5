/*
 * Builds JSON sync messages for a person's profile photo and for stored documents, and applies
 * incoming messages of the same shape to local files and database entities. Each outgoing message
 * wraps a SyncFile, keyed by the record number, in a SyncFileMessage together with a
 * SyncRemoteContext carrying the organization and the logged operator's username. Incoming
 * messages are read with the Jackson mapper and dispatched on their sync state. Concrete
 * subclasses supply the message, file and context types through the abstract factory methods, so
 * those must return compatible instances before any serialize or deserialize call.
 */
package it.galnolix.android.lib.cart.infrastructure;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import it.galnolix.android.lib.auth.infrastructure.AuthenticatorPreferences;
import it.galnolix.android.lib.base.application.BaseApplication;
import it.galnolix.android.lib.base.services.BaseFileSerializer;
import it.galnolix.android.lib.base.services.JSONSerializeException;
import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.android.lib.cart.R;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.GuestEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.dao.OperatorEntityDao;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.GuestEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.entities.OperatorEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.cart.interfaces.ProfilePhotoEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity;
import it.galnolix.android.lib.cart.model.registrators.PhotoRegistrator;
import it.galnolix.android.lib.cart.utils.ApplicationCartContract;
import it.galnolix.android.lib.cart.utils.CartDocumentsManager;
import it.galnolix.android.lib.cart.utils.CartPhotoManager;
import it.galnolix.android.lib.cart.utils.CartUtils;
import it.galnolix.android.lib.filesmanager.FilesystemManager;
import it.galnolix.sync.SyncFile;
import it.galnolix.sync.SyncFileMessage;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncRemoteContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SINCRONIZZAZIONE FOTO E DOCUMENTI
 */
public abstract class SyncFilesSerializer extends BaseFileSerializer {

    /**
     * Shared photo manager singleton, used here to locate the on-disk profile photo when
     * serializing.
     */
    protected CartPhotoManager mPhotoManager;

    /**
     * Wires all shared state from application-wide singletons; NON_EMPTY makes the mapper omit
     * null or empty fields, so a message without content or hash carries no such key.
     */
    public SyncFilesSerializer() {
        mContext = BaseApplication.getInstance();
        mJsonMapper = new ObjectMapper();
        mJsonMapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        mDaoSession = ApplicationCartContract.getInstance().getDaoSession();
        sLog = LogManager.getInstance();

        mFilesystemManager = FilesystemManager.getInstance(mContext);
        mPhotoManager = CartPhotoManager.getInstance();
    }

    /*************************************** FOTO **********************************************/

    public JSONObject serializeProfileImage(ProfilePhotoEntity entity) throws JSONSerializeException {

        // The key is the ANA number with a fixed prefix, e.g. ana 42 gives "ANA_42", which the
        // deserializer reverses by dropping the first four characters.
        int ana = entity.getAna();
        String key = "ANA_" + ana;
        SyncFile<String> file = (SyncFile<String>) makeSyncProfilePhoto();
        file.setKey(key);

        // A hash already stored on the entity wins; SHA-1 is computed from the file only when the
        // photo exists and no stored hash is present, and a DigestException leaves the hash null.
        String hash = entity.getProfilePhotoHash();
        File photo = mPhotoManager.getProfilePhoto(mPhotoManager.getProfilePhotoName(ana), false);
        if (FilesystemManager.fileOrDirectoryExists(photo) && hash == null) {
            try {
                hash = FilesystemManager.getSha1(photo);
            } catch (DigestException e) {
                // SHA1 NON DISPONIBILE
            }
        }

        // A null changed flag counts as unchanged, because only Boolean.TRUE passes this check.
        if (Boolean.TRUE.equals(entity.getProfilePhotoChanged())) {    // LA FOTO È MODIFICATA
            String image = null;
            if (photo != null) {
                try {
                    image = mFilesystemManager.encodeBase64(photo);
                } catch (IOException e) {
                    LogManager.getInstance().logEvent("encoding foto base64 fallita!", LogManager.LOG_LEVEL_WARN);
                }
            }
            // In the changed branch only the base64 content is sent and no hash is set; if
            // encoding failed or there is no photo the content stays null and the mapper drops it.
            file.setContent(image);
            file.setSyncState(SyncItemState.UPDATED);
        } else {    // LA FOTO RIMANE IDENTICA
            // An unchanged photo is sent as hash only, with no content, in UNKNOWN state.
            file.setSyncState(SyncItemState.UNKNOWN);
            file.setHash(hash);
        }

        SyncFileMessage message = makeSyncFileMessage();
        message.setSyncFile(file);
        SyncRemoteContext context = makeSyncRemoteContext();
        // A NullPointerException from this block, e.g. when there is no active logged operator or
        // its credentials are null, is logged and rethrown as JSONSerializeException; the catch
        // also encloses the mapper call below.
        try {
            context.setCst(AuthenticatorPreferences.getInstance().getCstOrganization());
            context.setUsrCode(CartUtils.getInstance().getActiveLoggedOperator().getCredentials().getUsername());
            message.setSyncRemoteContext(context);

            try {
                // The message is written to a string by Jackson and reparsed into an org.json
                // object, so the result mirrors the NON_EMPTY output.
                return new JSONObject(mJsonMapper.writeValueAsString(message));
            } catch (JSONException | IOException e) {
                sLog.logEvent(mContext.getString(R.string.base_notif_json_write_fail_text), e, LogManager.LOG_LEVEL_ERROR);
                throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_write_fail_text), e);
            }
        } catch (NullPointerException e) {
            sLog.logEvent(mContext.getString(R.string.error_profile_image_sync), e, LogManager.LOG_LEVEL_WARN);
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_write_fail_text), e);
        }
    }

    public void deserializeProfileImage(JSONObject json) throws JSONSerializeException {
        try {
            // The payload is bound to the subclass-supplied class and cast, so that class must be
            // a SyncFileMessage type.
            SyncFileMessage message = (SyncFileMessage) mJsonMapper.readValue(json.toString(), getSyncProfileClass());

            SyncFile<String> file = message.getSyncFile();
            String key = file.getKey();
            // "ANA_xxxxxx" OPPURE "RIA_xxxxxx"
            int anaOrRia = Integer.valueOf(key.substring(4));
            SyncItemState syncState = file.getSyncState();

            // RECUPERO IL PROFILE IMAGE ENTITY
            ProfilePhotoEntity entity;
            // The lookup tries guest by Ana, then operator by Ana, then operator by Ria, and the
            // first match wins.
            Class guestDaoClass = getDaoEntity(GuestEntity.class);
            Class operatorDaoClass = getDaoEntity(OperatorEntity.class);
            entity = (ProfilePhotoEntity) mDaoSession.getDao(guestDaoClass)
                    .queryBuilder()
                    .where(getProperty(guestDaoClass, GuestEntityDao.Properties.Ana)
                            .eq(anaOrRia))
                    .unique();
            if (entity == null)
                entity = (ProfilePhotoEntity) mDaoSession.getDao(operatorDaoClass)
                        .queryBuilder()
                        .where(getProperty(operatorDaoClass, OperatorEntityDao.Properties.Ana)
                                .eq(anaOrRia))
                        .unique();
            if (entity == null) // può arrivare sia la foto dell'ospite per l'operatore, sia la foto dell'operatore per operatore
                entity = (ProfilePhotoEntity) mDaoSession.getDao(operatorDaoClass)
                        .queryBuilder()
                        .where(getProperty(operatorDaoClass, OperatorEntityDao.Properties.Ria)
                                .eq(anaOrRia))
                        .unique();

            // An unknown key is only logged; nothing is saved and no exception is raised.
            if (entity == null) {
                sLog.logEvent("Photo profile not found for" + key, LogManager.LOG_LEVEL_WARN);
                return;
            }

            switch (syncState) {
                case NEW:
                case UPDATED:
                    // With content present the image is saved first; if saving fails the break
                    // skips the registrator call, so the changed flag is left as it was.
                    if (file.getContent() != null) {
                        // GESTISCO IL CASO IN CUI LA FOTO INVIATA È DIVERSA DALLA FOTO CHE ABBIAMO
                        if (!saveProfileImage(entity, file.getContent())) {
                            sLog.logEvent("Errore nel salvataggio della foto " + key, LogManager.LOG_LEVEL_ERROR);
                            break;
                        }
                    }
                    // CASO IN CUI LA FOTO MANDATA DA PA7 È LA STESSA CHE ABBIAMO NOI
                    PhotoRegistrator.getInstance().setProfilePhotoChanged(entity, false, file.getHash());
                    break;
                case SYNCHRONIZED:
                    // A SYNCHRONIZED reply clears the changed flag and passes a null hash.
                    PhotoRegistrator.getInstance().setProfilePhotoChanged(entity, false, null);
                    break;
                default:
                    break;
            }

        } catch (IOException e) {
            sLog.logServicesEvent(e.getMessage(), e, LogManager.LOG_LEVEL_ERROR);
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_read_fail_text), e);
        }
    }

    /**
     * Returns false instead of throwing on IOException or IllegalArgumentException; the image is
     * always stored under the entity's Ana, even when it was matched by Ria.
     */
    private boolean saveProfileImage(ProfilePhotoEntity entity, String content) {
        try {
            byte[] photo = mFilesystemManager.decodeBase64(content);
            return CartPhotoManager.getInstance().saveProfileImage(entity.getAna(), photo);
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    /**************************************** DOCUMENTI  **********************************************/

    public JSONObject serializeDocument(DocumentEntity document) throws JSONSerializeException, DigestException {
        // The document key is used as is, and the file is located by the document's Ara.
        String key = document.getKey();
        SyncFile<String> file = (SyncFile<String>) makeSyncDocumentFile();
        file.setKey(key);
        String hash = null;
        File docFile = CartDocumentsManager.getInstance().getDocument(document.getAra(), false);
        // When the file is missing the hash stays null and is omitted; a DigestException from
        // SHA-1 propagates to the caller, as the signature declares.
        if (FilesystemManager.fileOrDirectoryExists(docFile))
            hash = FilesystemManager.getSha1(docFile);

        // Documents are always sent in UNKNOWN state with only a hash, never with content.
        file.setSyncState(SyncItemState.UNKNOWN);
        file.setHash(hash);

        SyncFileMessage message = makeSyncFileMessage();
        message.setSyncFile(file);
        SyncRemoteContext context = makeSyncRemoteContext();
        try {
            context.setCst(AuthenticatorPreferences.getInstance().getCstOrganization());
            context.setUsrCode(CartUtils.getInstance().getActiveLoggedOperator().getCredentials().getUsername());
            message.setSyncRemoteContext(context);

            try {
                return new JSONObject(mJsonMapper.writeValueAsString(message));
            } catch (JSONException | IOException e) {
                sLog.logEvent(mContext.getString(R.string.base_notif_json_write_fail_text), e, LogManager.LOG_LEVEL_ERROR);
                throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_write_fail_text), e);
            }
        } catch (NullPointerException e) {
            sLog.logEvent(mContext.getString(R.string.error_docs_sync), e, LogManager.LOG_LEVEL_WARN);
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_write_fail_text), e);
        }
    }

    public void deserializeDocument(JSONObject json) throws JSONSerializeException {
        try {
            // Documents are read with the same class as profile photos, so a subclass's
            // getSyncProfileClass must fit both message kinds.
            SyncFileMessage message = (SyncFileMessage) mJsonMapper.readValue(json.toString(), getSyncProfileClass());

            SyncFile<String> file = message.getSyncFile();
            String key = file.getKey();

            // The Ara is taken from the key after its four-character prefix, the same way as for
            // photos.
            int ara = Integer.valueOf(key.substring(4));

            SyncItemState syncState = file.getSyncState();
            switch (syncState) {
                case NEW:
                case UPDATED:
                    if (file.getContent() != null) {
                        // DECODE BASE64 e salvataggio file
                        try {
                            // SALVATAGGIO DIRETTAMENTE IN STORICO DOCUMENTI
                            CartDocumentsManager instance = CartDocumentsManager.getInstance();
                            File fileDocument = instance.getDocument(ara, true);
                            // Only FileNotFoundException is handled here and logged; any other
                            // IOException from decoding or saving reaches the outer catch and
                            // becomes JSONSerializeException.
                            instance.saveDocumentToFile(fileDocument, mFilesystemManager.decodeBase64(file.getContent()));

                        } catch (FileNotFoundException e) {
                            // ATTENZIONE: GUARDA QUI SE IL DOCUMENTO NON VIENE SALVATO NELLA CARTELLA STORICO
                            sLog.logEvent("Errore nel salvataggio del documento " + ara, e, LogManager.LOG_LEVEL_ERROR);
                        }
                    }
                    break;
                // SYNCHRONIZED and any other state leave local documents untouched.
                case SYNCHRONIZED:
                default:
                    break;
            }

        } catch (IOException e) {
            sLog.logServicesEvent(e.getMessage(), e, LogManager.LOG_LEVEL_ERROR);
            throw new JSONSerializeException(mContext.getString(R.string.base_notif_json_read_fail_text), e);
        }
    }

    /**
     * Factories for the concrete sync types; getSyncProfileClass is the Jackson target class used
     * when reading both photo and document messages.
     */
    public abstract SyncFileMessage makeSyncFileMessage();

    public abstract Class getSyncProfileClass();

    public abstract SyncFile makeSyncProfilePhoto();

    public abstract SyncFile makeSyncDocumentFile();

    public abstract SyncRemoteContext makeSyncRemoteContext();
}
