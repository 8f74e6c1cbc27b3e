/*
 * Thin handle over a TileOverlayDelegate: every query and change is forwarded to it, and the
 * handle keeps no state of its own. The delegate must be non-null, since each method dereferences
 * it.
 */
package com.melravan.api.maps.model;

import com.melravan.api.mapcore.TileOverlayDelegate;

public final class TileOverlay {
    private TileOverlayDelegate delegate;

    public TileOverlay(TileOverlayDelegate delegate) {
        this.delegate = delegate;
    }

    public void clearTileCache() {
        this.delegate.clearTileCache();
    }

    /**
     * Equality and hashCode both come from the delegate, so two handles to the same overlay
     * compare equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TileOverlay)) {
            return false;
        }
        return this.delegate.isSameAs(((TileOverlay) obj).delegate);
    }

    public String getId() {
        return this.delegate.getId();
    }

    public float getZIndex() {
        return this.delegate.getZIndex();
    }

    public int hashCode() {
        return this.delegate.getHashCode();
    }

    public boolean isVisible() {
        return this.delegate.isVisible();
    }

    public void remove() {
        this.delegate.remove();
    }

    public void setVisible(boolean visible) {
        this.delegate.setVisible(visible);
    }

    public void setZIndex(float zIndex) {
        this.delegate.setZIndex(zIndex);
    }
}
