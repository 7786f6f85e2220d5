/*
 * Moves entities between local storage and server item lists. serialize maps local rows into
 * outgoing items, taking every row in full mode and only pending rows in fast mode. deserialize
 * matches each incoming item to a local row and applies its sync state. Deletions run immediately,
 * while inserts and updates are collected and written in two bulk calls at the end.
 */
package it.galnolix.android.osscart.data;

import it.galnolix.android.lib.base.util.LogManager;
import it.galnolix.sync.SyncAddableItem;
import it.galnolix.sync.SyncItem;
import it.galnolix.sync.SyncItemState;
import it.galnolix.sync.SyncMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class SyncHelper {
    private static LogManager log = LogManager.getInstance();

    public static <TClient extends BaseEntity, TServer> void serialize(
            SyncMode syncMode,
            List<TServer> concreteItems,
            SyncGateway<TClient> clientGateway,
            Function<TClient, TServer> mapper)
    {
        for (TClient clientItem : !syncMode.isFast() ? clientGateway.getAll() :  clientGateway.getNonSyncronized()) {
            concreteItems.add(mapper.apply(clientItem));
        }
    }

    public static <TClient extends BaseEntity, TServer extends SyncItem> void deserialize(
            List<TServer> items,
            ClientRetriever<TServer, TClient> clientRetriever,
            Supplier<TClient> clientInstantiator,
            SyncMapper<TServer, TClient> mapper,
            SyncGateway<TClient> gateway)
    {
        // Collected rather than written per item so each kind needs one gateway call; both calls
        // run even when a list is empty.
        List<TClient> toInsert = new ArrayList();
        List<TClient> toUpdate = new ArrayList();
        for (TServer item : items) {
            TClient clientItem = clientRetriever.retrieve(item, gateway);

            switch (item.getSyncState()) {
                case NEW:
                case UPDATED:
                    if (clientItem == null) {
                        clientItem = clientInstantiator.get();
                    }
                    mapper.map(item, clientItem);
                    // New or updated items overwrite the local row and mark it synchronized, so it
                    // drops out of getNonSyncronized.
                    clientItem.syncStatus = SyncItemState.SYNCHRONIZED.getCode();

                    if (clientItem.id == 0) {
                        toInsert.add(clientItem);
                    } else {
                        toUpdate.add(clientItem);
                    }
                    break;
                case DELETED:
                    // A deleted item with no local match is ignored.
                    if (clientItem != null) {
                        gateway.delete(clientItem);
                    }
                    break;
                case SYNCHRONIZED:
                    // An already synchronized item is stored only when no local row matches; an
                    // existing row is left unchanged.
                    if (clientItem == null) {
                        clientItem = clientInstantiator.get();
                        mapper.map(item, clientItem);
                        // The mapper may set id; a nonzero id sends the new instance to bulk
                        // update instead of insert.
                        if (clientItem.id == 0) {
                            toInsert.add(clientItem);
                        } else {
                            toUpdate.add(clientItem);
                        }
                    }
                    break;
                default:
                    log("Found sync record with unknown sync state. Key: " + item.getKey() + " state: " + item.getSyncState());
            }
        }

        gateway.bulkInsert(toInsert);
        gateway.bulkUpdate(toUpdate);
    }

    private static <TClient extends BaseEntity> void saveOrUpdate(TClient clientItem, SyncGateway<TClient> gateway) {
        if (clientItem.id == 0) {
            gateway.save(clientItem);
        } else {
            gateway.update(clientItem);
        }
    }

    private static void log(String message) {
        log.logServicesEvent("SyncHelper - " + message, LogManager.LOG_LEVEL_INFO);
    }

    public static <TClient extends BaseEntity, TServer extends SyncAddableItem> TClient getByIdOrKey(TServer serverItem, SyncGateway<TClient> gateway) {
        // The client id takes precedence over the key; with neither set, there is no match.
        if (serverItem.getClientId() != null) {
            return gateway.getByClientId(serverItem.getClientId());
        } else if (serverItem.getKey() != null) {
            return gateway.getByKey(serverItem.getKey());
        }
        return null;
    }

    public static <TClient extends BaseEntity, TServer extends SyncItem> TClient getByKey(TServer serverItem, SyncGateway<TClient> gateway) {
        if (serverItem.getKey() != null) {
            return gateway.getByKey(serverItem.getKey());
        }
        return null;
    }
}
