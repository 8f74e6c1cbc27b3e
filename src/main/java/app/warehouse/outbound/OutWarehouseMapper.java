/*
 * Adapts a Boolean server result to a WarehouseBean: apply ignores its argument and returns the
 * bean given at construction, so a successful call emits its own request.
 */
package app.warehouse.outbound;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;

import io.reactivex.functions.Function;

/**
 * 出库响应结果转换BeanMapper
 */
public final class OutWarehouseMapper implements Function<Boolean, WarehouseBean> {
    private final WarehouseBean bean;

    public OutWarehouseMapper(WarehouseBean bean) {
        this.bean = bean;
    }

    @Override
    public WarehouseBean apply(Boolean t) throws Exception {
        return bean;
    }
}
