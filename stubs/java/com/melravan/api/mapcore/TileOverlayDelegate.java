package com.melravan.api.mapcore;

/**
 * Stand-in for the map renderer's tile-overlay delegate behind com.melravan.api.maps.model.TileOverlay.
 */
public interface TileOverlayDelegate {
    void clearTileCache();

    boolean isSameAs(TileOverlayDelegate other);

    String getId();

    float getZIndex();

    int getHashCode();

    boolean isVisible();

    void remove();

    void setVisible(boolean visible);

    void setZIndex(float zIndex);
}
