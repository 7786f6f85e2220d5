package it.galnolix.android.lib.cart.infrastructure;

import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.DocumentEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.MaintenanceEntity;
import it.galnolix.android.lib.cart.infrastructure.greendao.communications.entities.NewsEntity;
import it.galnolix.sync.communications.DocumentItem;
import it.galnolix.sync.communications.MaintenanceItem;
import it.galnolix.sync.communications.NewsItem;

public interface CommunicationsSerializerInterface {
    /**
     * Popola la DocumentItem passata dalla DocumentEntity.
     *
     * @param documentItem che deve essere riempita con le info della entity
     * @param documentEntity da cui siamo partiti per riempire l'item
     */
    void fillDocumentItem(DocumentItem documentItem, DocumentEntity documentEntity);

    /**
     * Popola la DocumentEntity passata a partire dalla DocumentItem scaricata.
     *
     * @param documentEntity da riempire con le info presenti nella documentItem
     * @param documentItem sul cui contenuto vengono riempite le info della entity
     */
    void fillDocumentEntity(DocumentEntity documentEntity, DocumentItem documentItem);

    /**
     * Popola la MaintenanceItem passata dalla MaintenanceEntity.
     *
     * @param maintenanceItem che deve essere riempita con le info della entity
     * @param maintenanceEntity da cui siamo partiti per riempire l'item
     */
    void fillMaintenanceItem(MaintenanceItem maintenanceItem, MaintenanceEntity maintenanceEntity);

    /**
     * Popola la MaintenanceEntity passata a partire dalla MaintenanceItem scaricata.
     *
     * @param maintenanceEntity da riempire con le info presenti nella maintenanceItem
     * @param maintenanceItem sul cui contenuto vengono riempite le info della entity
     */
    void fillMaintenanceEntity(MaintenanceEntity maintenanceEntity, MaintenanceItem maintenanceItem);

    /**
     * Popola la NewsItem passata dalla NewsEntity.
     *
     * @param newsItem che deve essere riempita con le info della entity
     * @param newsEntity da cui siamo partiti per riempire l'item
     */
    void fillNewsItem(NewsItem newsItem, NewsEntity newsEntity);

    /**
     * Popola la NewsEntity passata a partire dalla NewsItem scaricata.
     *
     * @param newsEntity da riempire con le info presenti nella newsItem
     * @param newsItem sul cui contenuto vengono riempite le info della entity
     */
    void fillNewsEntity(NewsEntity newsEntity, NewsItem newsItem);
}
