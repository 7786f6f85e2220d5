/*
 * Declares how a host takes user or operator photos and zooms them, by request code or bytes.
 */
package it.galnolix.android.lib.photo.utils;

public interface PhotoManagerInterface {

    void zoomUserPhoto(byte[] image);

    void takeUserPhoto(int requestCode);

    void takeOperatorPhoto(int requestCode);

    void zoomUserPhoto(int requestCode);

    void zoomOperatorPhoto(int requestCode);

}
