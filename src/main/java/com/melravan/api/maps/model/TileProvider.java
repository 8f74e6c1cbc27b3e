/*
 * Supplies tiles by x, y and zoom; NO_TILE marks an absent tile.
 */
package com.melravan.api.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);

    int getTileHeight();

    int getTileWidth();
}
