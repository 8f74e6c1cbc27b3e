/*
 * Callback receiving a tapped marker together with the cluster items it groups.
 */
package com.melravan.api.maps.cluster;

import com.melravan.api.maps.model.Marker;

import java.util.List;

/**
 * 单击Marker后返回Cluster下包涵的ClusterItem
 */
public interface ClusterClickListener {
    void onClick(Marker mMarker, List<ClusterItem> clusterItems);
}
