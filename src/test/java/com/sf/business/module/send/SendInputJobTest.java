/*
 * Walks the full 寄件下单 flow in Robolectric: from the hub, a receiver is picked from the address
 * book, a sender is written via photo recognition and pasted text, goods and packing material are
 * chosen, and 基础保价 is declared, before the order is submitted and its detail opened. Each child
 * screen runs as its own activity; because Robolectric doesn't deliver results back on its own,
 * the test forwards each child's result code and intent to its parent with receiveResult right
 * after the child finishes. The running total in titleTextView is checked after each step (16.00,
 * 19.00, 29.00), and the stub server's send_orders table is read at the end to verify what was
 * stored.
 */
package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.cmd.BaseJsResultBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.send.send.SendActivity;
import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendInputBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.util2.FileUtils;
import stubs.server.StationServer;
import testsupport.AppRun;

/** Creating a send order for a customer, from the hub's 寄件下单. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class SendInputJobTest {
    /**
     * The stub server that supplies the address book, routes, packing materials and address photo
     * text, and that stores the placed order.
     */
    private final StationServer server = AppRun.server();

    @Test
    public void placesAnOrderForACustomer() throws Exception {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.cbvSendInput));
        Activity input = AppRun.open(AppRun.awaitStarted(hub, 10000));
        ActivitySendInputBinding form = DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));
        // The form is only usable once it has loaded its default route 顺丰标快, so the test idles
        // until then with a 10000 limit.
        AppRun.idleUntil(() -> "顺丰标快".equals(form.routeRecordItem.getText()), 10000);

        AppRun.tap(form.receiverContactsLayout.leftSelect);
        Intent pick = AppRun.awaitStarted(input, 10000);
        Activity book = AppRun.open(pick);
        RecyclerView addresses = book.findViewById(R.id.recyclerView);
        row(addresses, 0, R.id.selectButton);
        AppRun.screenshot(book, "send_address_book");
        AppRun.tap(row(addresses, 0, R.id.selectButton));
        // Hands the address book's result to the form as if the book had returned on its own;
        // without this, the receiver would stay empty.
        shadowOf(input).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("李四 13700000001", text(form.receiverContactsLayout.addressText));

        // The same customer picked as receiver is refused.
        AppRun.tap(form.senderContactsLayout.leftSelect);
        Intent again = AppRun.awaitStarted(input, 10000);
        Activity sameBook = AppRun.open(again);
        AppRun.tap(row(sameBook.findViewById(R.id.recyclerView), 0, R.id.selectButton));
        shadowOf(input).receiveResult(again, shadowOf(sameBook).getResultCode(), shadowOf(sameBook).getResultIntent());
        // Row 0 of the book is the same contact just chosen as receiver, so choosing it as sender
        // must be refused with this toast.
        await(() -> "寄件人和收件人不可以相同".equals(toast()));

        AppRun.tap(form.senderContactsLayout.rightSelect);
        Intent write = AppRun.awaitStarted(input, 10000);
        Activity edit = AppRun.open(write);
        // An address photographed and cropped: the stand-in reads the text a test stored for a photo of its size.
        server.store().table("addressPhotos").add(JsonParser.parseString(
                "{width:300,height:200,content:'王小明 13500000009 广东省深圳市南山区科技园1号'}").getAsJsonObject());
        AppRun.tap(edit.findViewById(R.id.tvImageDecode));
        // The first entry of the decode menu leads to the camera; its result is returned with no
        // data, which in turn starts the crop step.
        AppRun.tapRow((ListView) awaitDialog(R.id.autoMenuList).findViewById(R.id.autoMenuList), 0);
        Intent camera = AppRun.awaitStarted(edit, 10000);
        shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = AppRun.awaitStarted(edit, 10000);
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            // Draws one opaque pixel per column, at row x % 200, with a colour varying by x, so
            // the JPEG is not a blank image; only its 300×200 size matters to the stub.
            photo.setPixel(x, x % 200, 0xff000000 | x * 40503);
        }
        // The crop step's output is read from the custom camera directory under the last path
        // segment of its EXTRA_OUTPUT uri, so the photo is written there before the crop result is
        // delivered.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getCustomCameraDir(),
                ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        // Recognition splits the text: only the part after the region, 科技园1号, lands in etAddress.
        await(() -> "科技园1号".equals(text(edit.findViewById(R.id.etAddress))));
        ((android.widget.EditText) edit.findViewById(R.id.etAddressInput)).setText("王小明 13500000009 浙江省杭州市西湖区文三路9号");
        // Pasting typed text through tvCopyOcr reparses it and replaces the recognized address
        // with 文三路9号.
        AppRun.tap(edit.findViewById(R.id.tvCopyOcr));
        await(() -> edit.findViewById(R.id.etAddress) != null && "文三路9号".equals(text(edit.findViewById(R.id.etAddress))));
        AppRun.screenshot(edit, "send_address_edit");
        // the 手机号 label stands apart from the number
        TextView phoneName = edit.findViewById(R.id.civPhone).findViewById(R.id.tvName);
        // The label must be wider than its own text plus 8 px, leaving a gap before the number.
        assertTrue(phoneName.getWidth() > phoneName.getPaint().measureText("手机号") + 8);
        AppRun.tap(edit.findViewById(R.id.btnConfirm));
        await(() -> edit.isFinishing());
        // Forwards the edit screen's result, after which the sender line shows the name and phone
        // written there.
        shadowOf(input).receiveResult(write, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.screenshot(input, "send_input");
        assertEquals("王小明 13500000009", text(form.senderContactsLayout.addressText));

        AppRun.tap(form.productTypeItem.findViewById(R.id.tvName));
        Intent goodsIntent = AppRun.awaitStarted(input, 10000);
        Activity goods = AppRun.open(goodsIntent);
        // a goods type is one worded chip, with no empty line above it
        View type = row(goods.findViewById(R.id.rlvGoodsTypeList), 0, R.id.tvText);
        // The chip's grandparent being exactly as tall as the chip shows nothing else is stacked
        // above it in the row.
        assertTrue("文件".contentEquals(((TextView) type).getText()) && ((View) type.getParent().getParent()).getHeight() == type.getHeight());
        AppRun.tap(type);
        await(() -> "文件".equals(text(goods.findViewById(R.id.tvVolumeHint))));
        // Two taps on tvIncrease raise the piece count before confirming.
        AppRun.tap(goods.findViewById(R.id.cpvGoodsNumber).findViewById(R.id.tvIncrease));
        AppRun.tap(goods.findViewById(R.id.cpvGoodsNumber).findViewById(R.id.tvIncrease));
        AppRun.screenshot(goods, "send_goods");
        // the photos start with the add tile: a grey tile as tall as the screen asks, no delete mark; it offers the pick menu
        RecyclerView photos = ((com.sf.mylibrary.databinding.ActivitySendGoodsNormalTypeBinding) AppRun.binding(goods)).rvImages;
        View tile = row(photos, 0, R.id.deleteImage);
        // The first cell is the add tile: its deleteImage view is shown at the dp_100 height,
        // wider than half its height, and its imageView stays hidden.
        assertTrue(tile.isShown() && tile.getHeight() == goods.getResources().getDimensionPixelSize(R.dimen.dp_100) && tile.getWidth() > tile.getHeight() / 2
                && !row(photos, 0, R.id.imageView).isShown());
        AppRun.tap(photos.getChildAt(0));
        // Tapping the tile must bring up the pick menu; it is only dismissed, so no photo is
        // added.
        awaitDialog(R.id.autoMenuList).dismiss();
        AppRun.tap(goods.findViewById(R.id.btnConfirm));
        await(() -> goods.isFinishing());
        shadowOf(input).receiveResult(goodsIntent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // With goods set, the form prices the order: total 16.00.
        await(() -> "16.00".equals(text(form.titleTextView)));
        // the insured services of 顺丰标快 are offered
        await(() -> form.insuranceServiceLayout.insuranceList.getChildCount() == 1);
        assertEquals("基础保价", text(form.insuranceServiceLayout.insuranceList.getChildAt(0).findViewById(R.id.tvInsuranceType)));
        AppRun.screenshot(input, "send_input");

        // a packing material typed by its code, the brand's materials listed, the fee with packing
        // (the input's own 包装服务 row, not the detail's)
        assertFalse(form.valueAddedServiceLayout.extraServiceView.isShown());
        AppRun.tap(form.valueAddedServiceLayout.insuranceValueItem.findViewById(R.id.tvName));
        Intent packing = AppRun.awaitStarted(input, 10000);
        Activity scan = AppRun.open(packing);
        View code = scan.findViewById(R.id.includeInput);
        ((CustomInputView) code.findViewById(R.id.etContent)).setInputText("m01");
        AppRun.tap(code.findViewById(R.id.btnConfirm));
        RecyclerView scanned = scan.findViewById(R.id.recyclerView);
        await(() -> count(scanned) == 1);
        assertEquals("纸箱1号", text(row(scanned, 0, R.id.name)));
        // the row is as tall as its content (ending with its line), not the list
        assertEquals(row(scanned, 0, R.id.line).getBottom(), scanned.getChildAt(0).getHeight());
        AppRun.screenshot(scan, "send_scan_materials");
        AppRun.tap(scan.findViewById(R.id.tvPackingList));
        Intent packed = AppRun.awaitStarted(scan, 10000);
        Activity materials = AppRun.open(packed);
        RecyclerView categories = materials.findViewById(R.id.recyclerView);
        // Two categories are listed at first; tapping the first unfolds one material row, giving
        // three, with 袋子 at index 2.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        // 纸箱 unfolded: its material's row is as tall as its content, so 袋子 stays in sight
        AppRun.tapCell(() -> categories.findViewHolderForAdapterPosition(0).itemView);
        await(() -> categories.getAdapter().getItemCount() == 3);
        assertEquals("袋子", text(row(categories, 2, R.id.tvName)));
        // The unfolded list still fits, so the 袋子 row's bottom stays within the list's height.
        assertTrue(categories.findViewHolderForAdapterPosition(2).itemView.getBottom() <= categories.getHeight());
        // a category's word is inset from the edge, its row padded around it
        View category = categories.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvName);
        assertTrue(category.getLeft() > 0 && ((View) category.getParent()).getHeight() > category.getHeight() + 16);
        AppRun.screenshot(materials, "send_packing_materials");
        // the cart's count (the scanned 1) is white on a solid red ground: readable
        TextView cartCount = materials.findViewById(R.id.tvGoodsNumTag);
        // The count badge must show 1 and have at least 4:1 contrast between its text colour and
        // its GradientDrawable background.
        assertTrue(cartCount.isShown() && "1".equals(text(cartCount)) && androidx.core.graphics.ColorUtils.calculateContrast(cartCount.getCurrentTextColor(),
                ((android.graphics.drawable.GradientDrawable) cartCount.getBackground()).getColor().getDefaultColor()) >= 4);
        // a search that finds nothing, then 确定: the scanned 纸箱1号 comes back all the same
        ((com.sf.business.utils.view.SearchInputView) materials.findViewById(R.id.searchInputView)).getEtInput().setText("无此包材");
        AppRun.tap(materials.findViewById(R.id.tvConfirmSearch));
        AppRun.tap(materials.findViewById(R.id.tvConfirm));
        shadowOf(scan).receiveResult(packed, shadowOf(materials).getResultCode(), shadowOf(materials).getResultIntent());
        assertEquals(1, count(scanned));
        AppRun.tap(scan.findViewById(R.id.includeBottom).findViewById(R.id.btnConfirm));
        shadowOf(input).receiveResult(packing, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        // Packing adds 3.00: 16.00 becomes 19.00.
        await(() -> "19.00".equals(text(form.titleTextView)));

        // 基础保价 chosen by its select control; the insurance page answers the declared value, the row shows its fee
        AppRun.tap(row(form.insuranceServiceLayout.insuranceList, 0, R.id.linkEditDeclaredValue));
        Intent insurance = AppRun.awaitStarted(input, 10000);
        // The declared value page is a WebActivity; the test answers it with a DateBean whose
        // declaredValue is 2000 in the InsuranceInfo extra.
        assertEquals("com.sf.business.web.WebActivity", insurance.getComponent().getClassName());
        BaseJsResultBean.ParamGotoNativeActivityBean.DateBean declared = new BaseJsResultBean.ParamGotoNativeActivityBean.DateBean();
        declared.declaredValue = "2000";
        shadowOf(input).receiveResult(insurance, Activity.RESULT_OK, new Intent().putExtra("InsuranceInfo", declared));
        // With 2000 declared, the row's fee is 10.0, so the total goes from 19.00 to 29.00 and the
        // checkbox turns selected.
        await(() -> "29.00".equals(text(form.titleTextView)));
        View insured = row(form.insuranceServiceLayout.insuranceList, 0, R.id.tvInsuranceCost);
        await(() -> "保价费：10.0元".equals(text(insured)) && insured.isShown());
        assertTrue(row(form.insuranceServiceLayout.insuranceList, 0, R.id.ckbox).isSelected());
        // the ▲ fee breakdown lists each line
        AppRun.tap(form.imageRight);
        // The breakdown opens in a PopupWindow, reached as the application's latest popup; it
        // lists three lines, the second tagged 包装费 and the third ￥10.00.
        RecyclerView fees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvDetailList);
        await(() -> fees.getChildCount() == 3);
        assertEquals("包装费:", text(fees.getChildAt(1).findViewById(R.id.tvCountTag)));
        assertEquals("￥10.00", text(fees.getChildAt(2).findViewById(R.id.tvCountInfo)));
        // the card, amounts beside their labels, lies within the screen where the popup places it
        View card = (View) fees.getParent();
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        // The popup card's left edge and right edge, from its screen location, must fall inside
        // the decor view's width.
        assertTrue(at[0] >= 0 && at[0] + card.getWidth() <= input.getWindow().getDecorView().getWidth());
        insured.requestRectangleOnScreen(new android.graphics.Rect(0, 0, insured.getWidth(), insured.getHeight()), true);
        AppRun.screenshot(input, "send_input_insured");
        // The popup is closed before submitting so later taps go to the form rather than the open
        // breakdown.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // imageLeft is tapped only when not selected, so a tap never clears a selection that is
        // already in place.
        if (!form.imageLeft.isSelected()) {
            AppRun.tap(form.imageLeft);
        }
        AppRun.tap(form.hintTextView);
        Intent detail = AppRun.awaitStarted(input, 10000);
        assertEquals("com.sf.business.module.send.detail.SendDetailActivity", detail.getComponent().getClassName());
        // The order just placed is read as the element at index 9 of send_orders; it must hold the
        // written address name, the 29.00 total, declaredValue 2000 and state init.
        JsonObject placed = server.store().table("send_orders").get(9);
        assertEquals("王小明", placed.getAsJsonObject("consigneeOrderAddress").get("name").getAsString());
        assertEquals("29.00", placed.get("totalFee").getAsString());
        assertEquals(2000, placed.getAsJsonObject("valueInsuranceFee").get("declaredValue").getAsInt());
        assertEquals("init", placed.get("orderState").getAsString());
        // its detail shows the packing in the 包装服务 row that it fills
        Activity placedDetail = AppRun.open(detail);
        com.sf.mylibrary.databinding.ActivitySendDetailBinding shown = DataBindingUtil.getBinding(((ViewGroup) placedDetail.findViewById(android.R.id.content)).getChildAt(0));
        // The placed order's detail fills extraServiceView with the packing chosen, 纸箱1号, and
        // shows it.
        await(() -> "纸箱1号".equals(shown.valueAddedBinding.extraServiceView.getText()) && shown.valueAddedBinding.extraServiceView.isShown());
        AppRun.screenshot(placedDetail, "send_placed_detail");
        // the order number, the goods and the 操作日志 tab are drawn (路由日志 comes with collection)
        TextView orderId = placedDetail.findViewById(R.id.tvOrderId), goodsInfo = placedDetail.findViewById(R.id.tvGoodsInfoContent);
        assertTrue(orderId.getText().toString().contains(placed.get("orderCode").getAsString()) && orderId.getWidth() > 0);
        // The tvOrderId text contains the stored orderCode, and the goods text and operate log tab
        // are laid out with non-zero widths.
        assertTrue(goodsInfo.length() > 0 && goodsInfo.getWidth() > 0 && shown.operateLogTab.getWidth() > 0);
        // the fee bar's ▲ opens the order's fee breakdown
        AppRun.tap(shown.costDetailButton);
        RecyclerView costs = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvDetailList);
        // The detail's costDetailButton opens the same three-line breakdown popup as the form.
        await(() -> costs.getChildCount() == 3);
    }
}
