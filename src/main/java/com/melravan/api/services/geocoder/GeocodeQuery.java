/*
 * Holds the two inputs of a geocode query: a place name and a city given as a name or a code. Both
 * are mutable and may be null. Equality and the hash code come from both fields, so two separately
 * built queries with the same text compare equal.
 */
package com.melravan.api.services.geocoder;

/**
 * 地理编码查询的条件
 *
 */
public class GeocodeQuery {
    private String locationName;
    private String city;

    /**
     * 构造地理编码查询条件
     *
     * @param locationName 地理名称
     * @param city         城市名称或城市编码
     */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    /**
     * 判断两个地理编码查询条件对象是否相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so an instance of a subclass never equals a plain
        // GeocodeQuery.
        if (GeocodeQuery.class != obj.getClass()) {
            return false;
        }

        GeocodeQuery query = (GeocodeQuery) obj;
        // Each field is compared null-safely: two nulls match, but a null and a non-null value do
        // not.
        if (city == null) {
            if (query.city != null) {
                return false;
            }
        } else if (!city.equals(query.city)) {
            return false;
        }
        if (locationName == null) {
            if (query.locationName != null) {
                return false;
            }
        } else if (!locationName.equals(query.locationName)) {
            return false;
        }
        return true;
    }

    /**
     * 获取地理编码查询城市
     *
     * @return 城市名称或城市编码
     */
    public String getCity() {
        return city;
    }

    /**
     * 获取地理名称
     *
     * @return 地理名称
     */
    public String getLocationName() {
        return locationName;
    }

    /**
     * 获取hashcode
     */
    @Override
    public int hashCode() {
        // Mixes the same two fields that equals uses, city first. With both fields null the result
        // is 31 * (31 * 1 + 0) + 0 = 961. The setters change these fields, so a query must not be
        // mutated while it is stored as a hash key.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((city == null) ? 0 : city.hashCode());
        result = prime * result
                + ((locationName == null) ? 0 : locationName.hashCode());
        return result;
    }

    /**
     * 设置地理编码查询的城市
     *
     * @param city 城市名称或城市编码
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 设置地理名称
     *
     * @param locationName 地理名称
     */
    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
