package com.melravan.api.maps.utils;

/**
 * Stand-in for the map SDK's AOI helper: the WMS bounds of a tile.
 */
public final class AoiInfoUtil {
    private static final double HALF_WORLD = 2.0037508342789244E07;

    /**
     * The tile's "left,bottom,right,top" in degrees, then its WIDTH and HEIGHT, for a GetMap URL
     * that ends in "BBOX=".
     */
    public static String titleBounds(int tileSize, int x, int y, int zoom) {
        double resolution = 156543.03392804062 / Math.pow(2.0, zoom);
        double left = x * tileSize * resolution - HALF_WORLD;
        double right = (x + 1) * tileSize * resolution - HALF_WORLD;
        double top = -(y * tileSize * resolution - HALF_WORLD);
        double bottom = -((y + 1) * tileSize * resolution - HALF_WORLD);
        return toLng(left) + "," + toLat(bottom) + "," + toLng(right) + "," + toLat(top)
                + "&WIDTH=" + tileSize + "&HEIGHT=" + tileSize;
    }

    private static double toLng(double x) {
        return x / HALF_WORLD * 180.0;
    }

    private static double toLat(double y) {
        return Math.toDegrees(2.0 * Math.atan(Math.exp(y / HALF_WORLD * Math.PI)) - Math.PI / 2);
    }
}
