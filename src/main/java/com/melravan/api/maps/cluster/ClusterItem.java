package com.melravan.api.maps.cluster;

import com.melravan.api.maps.model.LatLng;

/**
 * 每个点的元素，需要展示的聚合元素的item需要实现这个接口
 */
public interface ClusterItem {
	
    /**
     * 获取聚合元素的坐标
     */
	public LatLng getPosition();
	
}
