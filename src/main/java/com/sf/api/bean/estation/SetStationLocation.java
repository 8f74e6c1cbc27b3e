/*
 * Carries a longitude and latitude pair as boxed Doubles, either of which may be null.
 */
package com.sf.api.bean.estation;

public class SetStationLocation {
        public Double locationLongitude;
        public Double locationLatitude;
}
