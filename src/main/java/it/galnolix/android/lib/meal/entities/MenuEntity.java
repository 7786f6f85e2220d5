package it.galnolix.android.lib.meal.entities;

/**
 * Plain record of a menu with its id and owning user id.
 */
public class MenuEntity {

    public String id;
    public String userId;
}
