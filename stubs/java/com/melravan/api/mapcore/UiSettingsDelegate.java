package com.melravan.api.mapcore;

import android.os.RemoteException;

/**
 * Stand-in for the map renderer's UI-settings delegate behind com.melravan.api.maps.UiSettings:
 * the switches and positions of the map's controls and gestures.
 */
public interface UiSettingsDelegate {
    void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

    void setAllGesturesEnabled(boolean enabled) throws RemoteException;

    void setCompassEnabled(boolean enabled) throws RemoteException;

    void setCompassViewPosition(int x, int y) throws RemoteException;

    void setRotateGesturesEnabled(boolean enabled) throws RemoteException;

    void setScrollGesturesEnabled(boolean enabled) throws RemoteException;

    void setTiltGesturesEnabled(boolean enabled) throws RemoteException;

    boolean isZoomControlsEnabled() throws RemoteException;

    void setZoomControlsEnabled(boolean enabled) throws RemoteException;

    boolean isZoomGesturesEnabled() throws RemoteException;

    boolean isRotateGesturesEnabled() throws RemoteException;

    boolean isScrollGesturesEnabled() throws RemoteException;

    boolean isCompassEnabled() throws RemoteException;

    boolean isTiltGesturesEnabled() throws RemoteException;

    boolean isScaleControlsEnabled() throws RemoteException;

    void setScaleControlsEnabled(boolean enabled) throws RemoteException;

    void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

    boolean isMapLogoEnabled();

    void setMapLogoEnabled(boolean enabled);

    int getZoomPosition() throws RemoteException;

    void setZoomPosition(int position) throws RemoteException;

    int getLogoPosition() throws RemoteException;

    void setLogoPosition(int position) throws RemoteException;
}
