/*
 * Wraps an IArcDelegate so map code can read and change one arc's colour, width, z-index and
 * visibility, or remove it. Every method forwards to the delegate and rethrows any RemoteException
 * as RuntimeRemoteException, so callers handle no checked exception.
 */
package com.melravan.api.maps.model;

import android.os.RemoteException;

import com.melravan.api.mapcore.IArcDelegate;

/**
 * 表示一条弧线。
 */
public final class Arc {

    /**
     * The wrapper's only state; identity, equality and hashing all come from it.
     */
    private final IArcDelegate impl;

    /**
     * The delegate is stored as given, with no null check, and every later call goes through it.
     */
    public Arc(IArcDelegate impl) {
        this.impl = impl;
    }

    @Override
    public boolean equals(Object object) {
        // Objects that are not Arc, including null, compare unequal without touching the delegate.
        if (!(object instanceof Arc)) {
            return false;
        }
        try {
            // The delegate compares itself with the other arc's delegate, so two separate Arc
            // wrappers can be equal.
            return impl.equalsRemote(((Arc) object).impl);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 获取此 Arc 的 id。
     *
     * @return String 弧线的标识值。
     */
    public String getId() {
        try {
            return impl.getId();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 返回 Arc 的线段颜色
     */
    public int getStrokeColor(){
        try{
            return impl.getStrokeColor();
        }catch (RemoteException e){
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 返回 Arc 的线段宽度
     */
    public float getStrokeWidth(){
        try{
            return impl.getStrokeWidth();
        }catch (RemoteException e){
            throw new RuntimeRemoteException(e);
        }
    }


    /**
     * 获取此 Arc 的 ZIndex, 其表示屏幕多个覆盖物从底到顶叠加的顺序
     *
     * @return float ZIndex 指数。
     */
    public float getZIndex() {
        try {
            return impl.getZIndex();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public int hashCode() {
        try {
            // Comes from the delegate, matching equals, which also defers to it.
            return impl.hashCodeRemote();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    /**
     * 返回 Arc 是否可见。
     *
     * @return boolean 当 Arc 可见时返回值为真。值为假表示其不可见。
     */
    public boolean isVisible() {
        try {
            return impl.isVisible();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 移除这条Arc
     */
    public void remove() {
        try {
            impl.remove();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    /**
     * 设置Arc线段颜色
     */
    public void setStrokeColor(int color){
        try{
            impl.setStrokeColor(color);
        }catch (RemoteException e){
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 设置Arc线段宽度
     */
    public void setStrokeWidth(float width){
        try{
            impl.setStrokeWidth(width);
        }catch (RemoteException e){
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 设置此 Arc 的可见状态。当属性设置为 true 时，其为可见的。
     *
     * @param visible 此 Arc 的可见状态。
     */
    public void setVisible(boolean visible) {
        try {
            impl.setVisible(visible);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * 设置 ZIndex 属性。ZIndex 指数是由于确定多个覆盖物的绘图顺序。
     *
     * @param zIndex
     *            待设置的 zIndex 指数。
     */
    public void setZIndex(float zIndex) {
        try {
            impl.setZIndex(zIndex);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

}
