/*
 * Finds the local entity matching a server item through a gateway; deserialize treats a null
 * result as no match.
 */
package it.galnolix.android.osscart.data;

public interface ClientRetriever<TServer, TClient extends BaseEntity> {
    TClient retrieve(TServer serverItem, SyncGateway<TClient> gateway);
}
