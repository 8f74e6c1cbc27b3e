package com.melravan.api.mapcore;

import android.os.RemoteException;

/**
 * Stand-in for the map renderer's arc delegate behind com.melravan.api.maps.model.Arc.
 */
public interface IArcDelegate {
    boolean equalsRemote(IArcDelegate other) throws RemoteException;

    String getId() throws RemoteException;

    int getStrokeColor() throws RemoteException;

    float getStrokeWidth() throws RemoteException;

    float getZIndex() throws RemoteException;

    int hashCodeRemote() throws RemoteException;

    boolean isVisible() throws RemoteException;

    void remove() throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;
}
