package com.sf.mylibrary;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sf.mylibrary.databinding.ActivityRemoteSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityReplaceSignBindingImpl;
import com.sf.mylibrary.databinding.ActivityRetainedPartsNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityRetationTimeBindingImpl;
import com.sf.mylibrary.databinding.ActivityRetentionSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityReturnPartsOutBindingImpl;
import com.sf.mylibrary.databinding.ActivityReturnWarehouseBindingImpl;
import com.sf.mylibrary.databinding.ActivityRewardAdBindingImpl;
import com.sf.mylibrary.databinding.ActivityRouteRePushBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanBarcodeBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanInputTakePictureBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanQueryPieceBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanQuestionBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanSendMaterialBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanSingleStockBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanTakeStockNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanWaitStockBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanningSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivityScanningWarehousingBindingImpl;
import com.sf.mylibrary.databinding.ActivitySearchFlashLampBindingImpl;
import com.sf.mylibrary.databinding.ActivitySearchPrintDeviceBindingImpl;
import com.sf.mylibrary.databinding.ActivitySearchPrinterBindBindingImpl;
import com.sf.mylibrary.databinding.ActivitySelectCourierBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendChildVolumeBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendGoodsNormalTypeBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendInputBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendOrderSearchBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendSettingBindingImpl;
import com.sf.mylibrary.databinding.ActivitySendSignBindingImpl;
import com.sf.mylibrary.databinding.ActivitySfBusinessBindingImpl;
import com.sf.mylibrary.databinding.ActivityShelfListNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityShelfNumManagerBindingImpl;
import com.sf.mylibrary.databinding.ActivityShelvesListBindingImpl;
import com.sf.mylibrary.databinding.ActivityShuttleBindingImpl;
import com.sf.mylibrary.databinding.ActivityShuttleDetailBindingImpl;
import com.sf.mylibrary.databinding.ActivityShuttleSingleBindingImpl;
import com.sf.mylibrary.databinding.ActivityShuttleWaitListBindingImpl;
import com.sf.mylibrary.databinding.ActivitySignPayBindingImpl;
import com.sf.mylibrary.databinding.ActivitySimpleListBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationAddressBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationBaseInfoModifyBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationBusinessTimeBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationFtLocationBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationInformationBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationLocationBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationQrCodeBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationQrCodeNewBindingImpl;
import com.sf.mylibrary.databinding.ActivityStationStatusInformationBindingImpl;

/**
 * Maps layout ids and root view tags to binding classes. The method shown covers layout ids 151
 * through 200 only.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
	// Creates the binding for an activity layout, chosen by its layout index, after checking the view's tag.
	private final ViewDataBinding createLayoutBinding4(DataBindingComponent bindingComponent,
			View view, int layoutId, Object tag) {
		// Case numbers run from 151 to 200 with no gaps, in alphabetical order of layout name.
		// Each number must keep pointing at the same layout, so a layout inserted into this range
		// shifts the numbers of every layout after it.
		switch(layoutId) {
			// Every case follows the same rule. The id picks one layout, and the view's tag must
			// then equal that layout's own tag string exactly. A view whose tag belongs to another
			// layout, or that has no tag, is rejected here instead of being bound with the wrong
			// class.
			case 151: {
				// equals is called on the constant, not on the tag, so a null tag gives false
				// instead of a NullPointerException. It then reaches the throw below, and the
				// message ends in "Received: null".
				if ("layout/activity_remote_setting_0".equals(tag)) {
					return new ActivityRemoteSettingBindingImpl(bindingComponent, view);
				}
				// Throwing here stops the method from falling through to the null return at the
				// end. A null return means the id is outside this method's range. A thrown
				// IllegalArgumentException means the id matched but the tag did not.
				throw new IllegalArgumentException("The tag for activity_remote_setting is invalid. Received: " + tag);
			}
			case 152: {
				if ("layout/activity_replace_sign_0".equals(tag)) {
					return new ActivityReplaceSignBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_replace_sign is invalid. Received: " + tag);
			}
			case 153: {
				if ("layout/activity_retained_parts_new_0".equals(tag)) {
					return new ActivityRetainedPartsNewBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_retained_parts_new is invalid. Received: " + tag);
			}
			case 154: {
				if ("layout/activity_retation_time_0".equals(tag)) {
					return new ActivityRetationTimeBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_retation_time is invalid. Received: " + tag);
			}
			case 155: {
				if ("layout/activity_retention_setting_0".equals(tag)) {
					return new ActivityRetentionSettingBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_retention_setting is invalid. Received: " + tag);
			}
			case 156: {
				if ("layout/activity_return_parts_out_0".equals(tag)) {
					return new ActivityReturnPartsOutBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_return_parts_out is invalid. Received: " + tag);
			}
			case 157: {
				if ("layout/activity_return_warehouse_0".equals(tag)) {
					return new ActivityReturnWarehouseBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_return_warehouse is invalid. Received: " + tag);
			}
			case 158: {
				if ("layout/activity_reward_ad_0".equals(tag)) {
					return new ActivityRewardAdBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_reward_ad is invalid. Received: " + tag);
			}
			case 159: {
				if ("layout/activity_route_re_push_0".equals(tag)) {
					return new ActivityRouteRePushBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_route_re_push is invalid. Received: " + tag);
			}
			case 160: {
				if ("layout/activity_scan_barcode_0".equals(tag)) {
					return new ActivityScanBarcodeBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_barcode is invalid. Received: " + tag);
			}
			case 161: {
				if ("layout/activity_scan_input_take_picture_0".equals(tag)) {
					return new ActivityScanInputTakePictureBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_input_take_picture is invalid. Received: " + tag);
			}
			case 162: {
				if ("layout/activity_scan_query_piece_0".equals(tag)) {
					return new ActivityScanQueryPieceBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_query_piece is invalid. Received: " + tag);
			}
			case 163: {
				if ("layout/activity_scan_question_0".equals(tag)) {
					return new ActivityScanQuestionBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_question is invalid. Received: " + tag);
			}
			case 164: {
				if ("layout/activity_scan_send_material_0".equals(tag)) {
					return new ActivityScanSendMaterialBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_send_material is invalid. Received: " + tag);
			}
			case 165: {
				if ("layout/activity_scan_single_stock_0".equals(tag)) {
					return new ActivityScanSingleStockBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_single_stock is invalid. Received: " + tag);
			}
			// The tag must match the layout file name letter for letter, including "retation".
			// This layout is separate from activity_retention_setting at 155, and neither case
			// accepts the other's tag.
			case 166: {
				if ("layout/activity_scan_take_stock_new_0".equals(tag)) {
					return new ActivityScanTakeStockNewBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_take_stock_new is invalid. Received: " + tag);
			}
			case 167: {
				if ("layout/activity_scan_wait_stock_0".equals(tag)) {
					return new ActivityScanWaitStockBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scan_wait_stock is invalid. Received: " + tag);
			}
			case 168: {
				if ("layout/activity_scanning_setting_0".equals(tag)) {
					return new ActivityScanningSettingBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scanning_setting is invalid. Received: " + tag);
			}
			case 169: {
				if ("layout/activity_scanning_warehousing_0".equals(tag)) {
					// The match is on the whole string, not a prefix. activity_send is the start
					// of several other layout names at 175 to 181, yet none of their tags matches
					// here. For example, id 174 with "layout/activity_send_0" builds
					// ActivitySendBindingImpl. Id 174 with "layout/activity_send_detail_0" throws,
					// even though that tag is valid for id 176.
					return new ActivityScanningWarehousingBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_scanning_warehousing is invalid. Received: " + tag);
			}
			case 170: {
				if ("layout/activity_search_flash_lamp_0".equals(tag)) {
					return new ActivitySearchFlashLampBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_search_flash_lamp is invalid. Received: " + tag);
			}
			case 171: {
				if ("layout/activity_search_print_device_0".equals(tag)) {
					return new ActivitySearchPrintDeviceBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_search_print_device is invalid. Received: " + tag);
			}
			case 172: {
				if ("layout/activity_search_printer_bind_0".equals(tag)) {
					return new ActivitySearchPrinterBindBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_search_printer_bind is invalid. Received: " + tag);
			}
			case 173: {
				if ("layout/activity_select_courier_0".equals(tag)) {
					// activity_station_qr_code and activity_station_qr_code_new at 199 are
					// separate layouts with separate binding classes. Because each tag is compared
					// in full, neither case accepts the other's view.
					return new ActivitySelectCourierBindingImpl(bindingComponent, view);
				}
				// This is the highest id handled here. Id 201 and above, like 150 and below, skip
				// every case and return null.
				throw new IllegalArgumentException("The tag for activity_select_courier is invalid. Received: " + tag);
			}
			case 174: {
				if ("layout/activity_send_0".equals(tag)) {
					return new ActivitySendBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send is invalid. Received: " + tag);
			}
			case 175: {
				if ("layout/activity_send_child_volume_0".equals(tag)) {
					return new ActivitySendChildVolumeBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_child_volume is invalid. Received: " + tag);
			}
			case 176: {
				if ("layout/activity_send_detail_0".equals(tag)) {
					return new ActivitySendDetailBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_detail is invalid. Received: " + tag);
			}
			case 177: {
				if ("layout/activity_send_goods_normal_type_0".equals(tag)) {
					return new ActivitySendGoodsNormalTypeBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_goods_normal_type is invalid. Received: " + tag);
			}
			case 178: {
				if ("layout/activity_send_input_0".equals(tag)) {
					return new ActivitySendInputBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_input is invalid. Received: " + tag);
			}
			case 179: {
				if ("layout/activity_send_order_search_0".equals(tag)) {
					return new ActivitySendOrderSearchBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_order_search is invalid. Received: " + tag);
			}
			case 180: {
				if ("layout/activity_send_setting_0".equals(tag)) {
					return new ActivitySendSettingBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_setting is invalid. Received: " + tag);
			}
			case 181: {
				if ("layout/activity_send_sign_0".equals(tag)) {
					return new ActivitySendSignBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_send_sign is invalid. Received: " + tag);
			}
			case 182: {
				if ("layout/activity_sf_business_0".equals(tag)) {
					return new ActivitySfBusinessBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_sf_business is invalid. Received: " + tag);
			}
			case 183: {
				if ("layout/activity_shelf_list_new_0".equals(tag)) {
					return new ActivityShelfListNewBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shelf_list_new is invalid. Received: " + tag);
			}
			case 184: {
				if ("layout/activity_shelf_num_manager_0".equals(tag)) {
					return new ActivityShelfNumManagerBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shelf_num_manager is invalid. Received: " + tag);
			}
			case 185: {
				if ("layout/activity_shelves_list_0".equals(tag)) {
					return new ActivityShelvesListBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shelves_list is invalid. Received: " + tag);
			}
			case 186: {
				if ("layout/activity_shuttle_0".equals(tag)) {
					return new ActivityShuttleBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shuttle is invalid. Received: " + tag);
			}
			case 187: {
				if ("layout/activity_shuttle_detail_0".equals(tag)) {
					return new ActivityShuttleDetailBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shuttle_detail is invalid. Received: " + tag);
			}
			case 188: {
				if ("layout/activity_shuttle_single_0".equals(tag)) {
					return new ActivityShuttleSingleBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shuttle_single is invalid. Received: " + tag);
			}
			case 189: {
				if ("layout/activity_shuttle_wait_list_0".equals(tag)) {
					return new ActivityShuttleWaitListBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_shuttle_wait_list is invalid. Received: " + tag);
			}
			case 190: {
				if ("layout/activity_sign_pay_0".equals(tag)) {
					return new ActivitySignPayBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_sign_pay is invalid. Received: " + tag);
			}
			case 191: {
				if ("layout/activity_simple_list_0".equals(tag)) {
					return new ActivitySimpleListBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_simple_list is invalid. Received: " + tag);
			}
			case 192: {
				if ("layout/activity_station_address_0".equals(tag)) {
					return new ActivityStationAddressBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_address is invalid. Received: " + tag);
			}
			case 193: {
				if ("layout/activity_station_base_info_modify_0".equals(tag)) {
					return new ActivityStationBaseInfoModifyBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_base_info_modify is invalid. Received: " + tag);
			}
			case 194: {
				if ("layout/activity_station_business_time_0".equals(tag)) {
					return new ActivityStationBusinessTimeBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_business_time is invalid. Received: " + tag);
			}
			case 195: {
				if ("layout/activity_station_ft_location_0".equals(tag)) {
					return new ActivityStationFtLocationBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_ft_location is invalid. Received: " + tag);
			}
			case 196: {
				if ("layout/activity_station_information_0".equals(tag)) {
					return new ActivityStationInformationBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_information is invalid. Received: " + tag);
			}
			case 197: {
				if ("layout/activity_station_location_0".equals(tag)) {
					return new ActivityStationLocationBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_location is invalid. Received: " + tag);
			}
			case 198: {
				if ("layout/activity_station_qr_code_0".equals(tag)) {
					return new ActivityStationQrCodeBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_qr_code is invalid. Received: " + tag);
			}
			case 199: {
				if ("layout/activity_station_qr_code_new_0".equals(tag)) {
					return new ActivityStationQrCodeNewBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_qr_code_new is invalid. Received: " + tag);
			}
			case 200: {
				if ("layout/activity_station_status_information_0".equals(tag)) {
					return new ActivityStationStatusInformationBindingImpl(bindingComponent, view);
				}
				throw new IllegalArgumentException("The tag for activity_station_status_information is invalid. Received: " + tag);
			}
		}
		// Reached only when layoutId is outside 151 to 200, because every case inside that range
		// either returns a binding or throws. A null result therefore means only that no binding
		// was made for this id. It never means the tag was wrong.
		return null;
	}

	}
