/*
 * Serves map tiles from a WMS image service: for each x, y and zoom it builds a GetMap URL from
 * the base address, a LAYERS parameter, fixed WMS parameters and a bounding box in degrees. The
 * box comes from turning the tile's pixel edges into Mercator metres and then into longitude and
 * latitude. Instances are made only through the nested Builder, which starts with a default
 * address and layer.
 */
package com.melravan.api.maps.model;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

public class SFHeatMapTileProvider extends UrlTileProvider {
    private static int tileSize = 256;
    private String layer;
    private String heatMapUrl;
    /**
     * Ends with BBOX= so the box from buildBbox is appended directly, and WIDTH and HEIGHT match
     * tileSize.
     */
    private String wmsParams = "&SERVICE=WMS&VERSION=1.1.0&REQUEST=GetMap&FORMAT=image/png&TRANSPARENT=true&SRS=EPSG:4326&WIDTH=256&HEIGHT=256&STYLES=&BBOX=";

    private String getHeatMapUrl(){
        return heatMapUrl;
    }
    private String buildRequestUrl() {
        return getHeatMapUrl() + "?" + buildLayersParam() + wmsParams;
    }

    private String buildLayersParam() {
        return "LAYERS=" + layer;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {
        try {
            String addRoadScopeUrl = buildRequestUrl() + buildBbox(x, y, z);
            Log.e("SFHeatMapTileProvider","addRoadScope,"+ x +"/"+y+"/"+z+"=====>"+addRoadScopeUrl);
            return new URL(addRoadScopeUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Returns null rather than throwing when the assembled string is not a valid URL.
            return null;
        }
    }

    private SFHeatMapTileProvider(SFHeatMapTileProvider.Builder parameters) {
        super(tileSize, tileSize);
        this.layer = parameters.layer;
        this.heatMapUrl = parameters.heatMapUrl;
    }

    // 像素坐标转墨卡托坐标
    private double pixelToMercator(int pos, int zoom) {
        // Pixel 0 maps to -20037508.342789244, the left edge; at zoom 0, pixel 256 gives about
        // +20037508.34, the right edge.
        return  pos * getResolution(zoom) - 20037508.342789244;
    }

    // 获得一个瓦片边界bbox
    private String buildBbox(int x, int y, int z) {
        double minx = pixelToMercator(x * tileSize, z);
        // Y is negated because tile rows count downward, so min latitude comes from maxy and max
        // latitude from miny. For tile 0/0/0 the string comes out roughly as -180, -85.05, 180,
        // 85.05, that is west, south, east, north.
        double miny = -pixelToMercator(y * tileSize, z);
        double maxx = pixelToMercator((x + 1) * tileSize, z);
        double maxy = -pixelToMercator((y + 1) * tileSize, z);
        // 经纬度
        double min1 = mercatorToLongitude(minx);
        double min2 = mercatorToLatitude(maxy);
        double max1 = mercatorToLongitude(maxx);
        double max2 = mercatorToLatitude(miny);
        return min1 + "," + min2 + "," + max1 + "," + max2;
    }

    // 获取分辨率
    private double getResolution(int zoom) {
        double initialResolution = 156543.03392804062;
        // Halves with each zoom level, so zoom 1 gives 78271.51696402031.
        return initialResolution / (Math.pow(2, zoom));
    }

    // 米转经纬度
    private double mercatorToLatitude(double y) {
        double lat = y / 20037508.342789244 * 180 * Math.PI / 180;
        lat = 57.29577951308232 * (2 * Math.atan(Math.exp(lat)) - Math.PI / 2);
        return lat;
    }

    // 米转经纬度
    private double mercatorToLongitude(double x) {
        return (x / 20037508.342789244) * 180;
    }

    public static class Builder {
        private String layer = "melravan:aoi_hot_pic_15_days_01";
        private String heatMapUrl = "https://heatmap.example/non-std/gis/layer/aoi/wms";

        public Builder() {
        }

        public SFHeatMapTileProvider build() {
            return new SFHeatMapTileProvider(this);
        }

        public SFHeatMapTileProvider.Builder setHeatMapUrl(String heatMapUrl) {
            this.heatMapUrl = heatMapUrl;
            return this;
        }

        public SFHeatMapTileProvider.Builder setLayer(String layer) {
            this.layer = layer;
            return this;
        }
    }
}
