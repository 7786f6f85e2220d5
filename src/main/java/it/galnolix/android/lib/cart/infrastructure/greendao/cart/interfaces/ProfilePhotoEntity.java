package it.galnolix.android.lib.cart.infrastructure.greendao.cart.interfaces;

/**
 * An entity with a profile photo (guest or operator). The photo file is named after getAna();
 * the changed flag and the hash tell the photo sync whether the local photo must be sent.
 */
public interface ProfilePhotoEntity {

    Integer getAna();

    Boolean getProfilePhotoChanged();

    void setProfilePhotoChanged(Boolean profilePhotoChanged);

    String getProfilePhotoHash();

    void setProfilePhotoHash(String profilePhotoHash);

    void setSyncStatus(String syncStatus);
}
