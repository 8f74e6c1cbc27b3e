/*
 * Receives reverse geocoding results from GeocodeSearch and passes them to the emitter created in
 * LocationHelper.regeocode. A result that has addresses is converted with
 * LocationPoiResultBean.replaceSugList. A null result, a missing query or an empty address list
 * emits an empty list instead. The listener only calls onNext, so the stream never completes or
 * fails from here.
 */
package app.location;

import com.sf.api.bean.location.LocationPoiResultBean;
import com.melravan.api.services.geocoder.GeocodeResult;
import com.melravan.api.services.geocoder.GeocodeSearch;
import com.melravan.api.services.geocoder.RegeocodeResult;

import app.shared.CollectionUtils;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;

/**
 * description：逆地址解析监听类
 */
class ReverseGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final ObservableEmitter emitter;

    ReverseGeocodeListener(LocationHelper helper, ObservableEmitter emitterValue) {
        super();
        this.emitter = emitterValue;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // rCode is not checked; only the contents of the result decide what is emitted.
        if (regeocodeResult != null && regeocodeResult.getRegeocodeQuery() != null) {
            if (!CollectionUtils.isEmptyCollection(regeocodeResult.getRegeocodeAddressList())) {
                emitter.onNext(LocationPoiResultBean.replaceSugList(regeocodeResult));
            } else {
                emitter.onNext(new ArrayList<>());
            }
        } else {
            emitter.onNext(new ArrayList<>());
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }
}
