/*
 * Hosts a map inside a support Fragment by forwarding each lifecycle callback to a
 * MapFragmentDelegate that is created lazily and shared by every method. newInstance serialises
 * MapOptions into the argument bundle, and onCreateView hands that bundle to the delegate on first
 * creation. Delegate failures in lifecycle callbacks are printed and swallowed, so the fragment
 * keeps running. getMap instead rethrows them as RuntimeRemoteException. getMap yields null until
 * the delegate can supply a MapDelegate.
 */
package com.melravan.api.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melravan.api.mapcore.AppContext;
import com.melravan.api.mapcore.MapDelegate;
import com.melravan.api.mapcore.MapFragmentDelegate;
import com.melravan.api.maps.model.RuntimeRemoteException;

/**
 * 地图Fragment（基于TextureView绘制）
 */
public class TextureSupportMapFragment extends Fragment {
	/**
	 * Built on first access by getMapFragmentDelegate, then reused for the fragment's lifetime.
	 */
	private MapFragmentDelegate mapFragmentDelegate;
	/**
	 * Cached wrapper, built once from the first non-null MapDelegate; later getMap calls return
	 * this same instance.
	 */
	private MapController mapController;

	/**
	 * 创建地图fragment对象
	 * 
	 * @return TextureSupportMapFragment对象
	 */
	public static TextureSupportMapFragment newInstance() {
		return newInstance(new MapOptions());
	}

	/**
	 * 创建地图fragment对象
	 * 
	 * @param mapOptions MapOptions
	 * @return TextureSupportMapFragment对象
	 */
	public static TextureSupportMapFragment newInstance(MapOptions mapOptions) {
		TextureSupportMapFragment supportMapFragment = new TextureSupportMapFragment();
		Bundle bundle = new Bundle();
		try {
			// The options are flattened to a raw byte array because the Bundle stores them under
			// the "MapOptions" key rather than as a Parcelable.
			Parcel parcel = Parcel.obtain();
			try {
				mapOptions.writeToParcel(parcel, 0);
				bundle.putByteArray("MapOptions", parcel.marshall());
			} finally {
				// Recycled in finally so the pooled Parcel is returned even when writing fails.
				parcel.recycle();
			}
		} catch (Throwable e) {
			// On failure the bundle lacks the "MapOptions" entry, but the fragment still receives
			// (empty) arguments.
			e.printStackTrace();
		}
		supportMapFragment.setArguments(bundle);
		return supportMapFragment;
	}

	/**
	 * 返回地图MapController
	 * 
	 * @return 返回地图MapController
	 */
	public MapController getMap() {
		MapFragmentDelegate mapFragmentDelegate = getMapFragmentDelegate();
		if (mapFragmentDelegate == null) {
			return null;
		}
		try {
			MapDelegate mapDelegate = mapFragmentDelegate.getMapDelegate();
			if (mapDelegate == null) {
				return null;
			}
			// Only the first successful call constructs the controller; callers can compare
			// references across calls.
			if (mapController == null) {
				mapController = new MapController(mapDelegate);
			}
		} catch (RemoteException e) {
			throw new RuntimeRemoteException(e);
		}
		return mapController;
	}

	/**
	 * 获得地图对应的代理
	 * 
	 * @see MapFragmentDelegate
	 * @return MapFragmentDelegate
	 */
	protected MapFragmentDelegate getMapFragmentDelegate() {
		if (mapFragmentDelegate == null) {
			mapFragmentDelegate = new AppContext(1, getContext());
		}
		// The context is refreshed on every access, so the delegate follows the current host after
		// detach and re-attach; it is null while the fragment is detached.
		mapFragmentDelegate.setContext(getContext());
		return mapFragmentDelegate;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
		View view = null;
		try {
			// Saved state takes precedence; on first creation it is null, so the options written
			// by newInstance are used.
			Bundle tempBundle = savedInstanceState == null ? getArguments() : savedInstanceState;
			view = getMapFragmentDelegate().onCreateView(layoutInflater, viewGroup, tempBundle);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Stays null if the delegate throws, leaving the fragment without a view.
		return view;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
		try {
			// The delegate is torn down before the framework's own destroy handling.
			getMapFragmentDelegate().onDestroy();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroyView() {
		try {
			getMapFragmentDelegate().onDestroyView();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);
		try {
			// A fresh default MapOptions is passed, so the XML attributes are not applied to the
			// map.
			getMapFragmentDelegate().onInflate(activity, new MapOptions(), savedInstanceState);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		try {
			getMapFragmentDelegate().onLowMemory();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			getMapFragmentDelegate().onPause();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			getMapFragmentDelegate().onResume();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			// The delegate writes its state into outState before the superclass saves its own.
			getMapFragmentDelegate().onSaveInstanceState(outState);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			getMapFragmentDelegate().setVisibility(View.VISIBLE);
		} else {
			getMapFragmentDelegate().setVisibility(View.GONE);
		}
	}
}
