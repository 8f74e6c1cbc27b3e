package com.melravan.api.maps;

import android.os.RemoteException;

import com.melravan.api.mapcore.UiSettingsDelegate;
import com.melravan.api.maps.model.RuntimeRemoteException;

/**
 * 用于控制地图UI上操作功能，指南针，指南针位置，指南针显示状态、旋转手势、平移手势、倾斜手势、缩放手势、以及全部手势等。
 */
public final class UiSettings {
	/**
	 * Every call forwards to this delegate. Nothing is cached here, so getters always report the
	 * delegate's current state.
	 */
	private UiSettingsDelegate settingsDelegate;

	/**
	 * Only code in this package can create instances. The delegate is not checked, so a null one
	 * fails on the first call.
	 */
	UiSettings(UiSettingsDelegate delegate) {
		settingsDelegate = delegate;
	}

	/**
	 * 设置地图中手势缩放功能开启状态。<br>
	 * 设置为true：地图可进行手势缩放操作。<br>
	 * 设置为false：地图无法进行手势缩放操作。
	 * 
	 * @param enabled false 禁用手势缩放功能<br>
	 *                true 开启手势缩放功能
	 */
	public void setZoomGesturesEnabled(boolean enabled) {
		try {
			settingsDelegate.setZoomGesturesEnabled(enabled);
		} catch (RemoteException e) {
			// A checked RemoteException becomes the unchecked RuntimeRemoteException, so callers
			// need no try/catch. The same wrapping is used by every method except the logo enable
			// getter and setter.
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图中所有手势功能的开启状态。 <br>
	 * 设置为true：地图可进行所有手势操作。<br>
	 * 设置为false：地图无法进行手势操作。
	 * 
	 * @param enabled false 禁用所有手势功能<br>
	 *                true 开启所有手势功能
	 */
	public void setAllGesturesEnabled(boolean enabled) {
		try {
			settingsDelegate.setAllGesturesEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图指南针的显示状态。 <br>
	 * 设置为true, 指南针在地图地图上进行显示。 <br>
	 * 设置为false，指南针不进行显示。
	 * 
	 * @param enabled false：隐藏指南针<br>
	 *                true：显示指南针
	 */
	public void setCompassEnabled(boolean enabled) {
		try {
			// Only the delegate's compass flag changes. The compass position is kept separately.
			settingsDelegate.setCompassEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图指南针的位置。
	 */
	public void setCompassViewPosition(int x, int y) {
		try {
			// x and y are passed through unchanged, and no range or unit is checked here.
			settingsDelegate.setCompassViewPosition(x, y);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图中的手势旋转功能开启状态。 <br>
	 * 设置为true：地图可进行手势旋转操作。 <br>
	 * 设置为false：地图无法进行手势旋转操作。
	 * 
	 * @param enabled false：禁用手势旋转功能<br>
	 *                true：开启手势旋转功能
	 */
	public void setRotateGesturesEnabled(boolean enabled) {
		try {
			settingsDelegate.setRotateGesturesEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图中的手势平移功能开启状态。<br>
	 * 设置为true：地图可进行手势平移操作。<br>
	 * 设置为false：地图无法进行手势平移操作。
	 * 
	 * @param enabled false：禁用手势平移功能<br>
	 *                true：开启手势平移功能
	 */
	public void setScrollGesturesEnabled(boolean enabled) {
		try {
			settingsDelegate.setScrollGesturesEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图中的手势倾斜功能开启状态。<br>
	 * 设置为true：地图可进行手势倾斜操作。<br>
	 * 设置为false：地图无法进行手势倾斜操作。
	 * 
	 * @param enabled false：禁用手势倾斜功能<br>
	 *                true：开启手势倾斜功能
	 */
	public void setTiltGesturesEnabled(boolean enabled) {
		try {
			settingsDelegate.setTiltGesturesEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图缩放控件的显示状态。
	 * 
	 * @return true表示显示缩放按钮
	 */
	public boolean isZoomControlsEnabled() {
		try {
			// Reports the zoom buttons, not zoom gestures. Those have their own flag.
			return settingsDelegate.isZoomControlsEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图缩放控件的开启状态。<br>
	 * 设置为true时，缩放控件可见。<br>
	 * 设置为false时，缩放控件不可见。
	 * 
	 * @param enabled false：禁用缩放按钮 true：开启缩放按钮
	 */
	public void setZoomControlsEnabled(boolean enabled) {
		try {
			settingsDelegate.setZoomControlsEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图手势缩放的开启状态。
	 * 
	 * @return true：可进行手势缩放 false：无法进行手势缩放
	 */
	public boolean isZoomGesturesEnabled() {
		try {
			return settingsDelegate.isZoomGesturesEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图中手势旋转的开启状态。
	 * 
	 * @return true：可进行手势旋转 false：无法进行手势旋转
	 */
	public boolean isRotateGesturesEnabled() {
		try {
			return settingsDelegate.isRotateGesturesEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图中手势移动的开启状态。
	 * 
	 * @return true：可进行手势移动 false：无法进行手势移动
	 */
	public boolean isScrollGesturesEnabled() {
		try {
			return settingsDelegate.isScrollGesturesEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图的指南针的显示状态。
	 * 
	 * @return true显示指南针，false隐藏指南针
	 */
	public boolean isCompassEnabled() {
		try {
			return settingsDelegate.isCompassEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图中手势倾斜的开启状态。
	 * 
	 * @return true：可进行手势倾斜 false：无法进行手势倾斜
	 */
	public boolean isTiltGesturesEnabled() {
		try {
			return settingsDelegate.isTiltGesturesEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 返回地图中比例尺控件的开启状态。
	 * 
	 * @return true：比例尺控件开启 false：比例尺控件关闭
	 */
	public boolean isScaleControlsEnabled() {
		try {
			return settingsDelegate.isScaleControlsEnabled();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图中比例尺控件的开启状态。 <br>
	 * 设置为false时，比例尺控件关闭。 <br>
	 * 设置为true时，比例尺及控件开启。
	 * 
	 * @param enabled 比例尺是否显示。<br>
	 *                true为显示<br>
	 *                false不显示。
	 */
	public void setScaleControlsEnabled(boolean enabled) {
		try {
			settingsDelegate.setScaleControlsEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 设置地图默认的“我的位置”按钮是否显示 false为不显示。<br>
	 * true为显示。
	 * 
	 * @param enabled false,禁止显示"我的位置"按钮，true,开启显示"我的位置"按钮。
	 */
	public void setMyLocationButtonEnabled(boolean enabled) {
		try {
			settingsDelegate.setMyLocationButtonEnabled(enabled);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 地图logo是否显示
	 * 
	 * @return true：显示 false：不显示
	 */
	public boolean isMapLogoEnabled() {
		// No try/catch here, because this delegate method declares no RemoteException. Any failure
		// reaches the caller unwrapped.
		return settingsDelegate.isMapLogoEnabled();
	}

	/**
	 * 是否显示地图logo
	 * 
	 * @param isEnable 显示状态
	 */
	public void setMapLogoEnabled(boolean isEnable) {
		// Not wrapped, same as the getter above.
		settingsDelegate.setMapLogoEnabled(isEnable);
	}

	/**
	 * 缩放按钮位置
	 * 
	 * @return 当前缩放按钮位置
	 */
	public int getZoomPosition() {
		try {
			// The meaning of the returned int is defined by the delegate, not here.
			return settingsDelegate.getZoomPosition();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * 缩放按钮位置
	 * 
	 * @param position 缩放按钮位置
	 */
	public void setZoomPosition(int position) {
		try {
			// The value is not validated here. It is passed straight to the delegate.
			settingsDelegate.setZoomPosition(position);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * Logo位置
	 * 
	 * @return 当前Logo位置
	 */
	public int getLogoPosition() {
		try {
			return settingsDelegate.getLogoPosition();
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}

	/**
	 * Logo位置
	 * 
	 * @param position Logo位置
	 */
	public void setLogoPosition(int position) {
		try {
			// Passed through unchanged, as with the zoom position.
			settingsDelegate.setLogoPosition(position);
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
	}
}
