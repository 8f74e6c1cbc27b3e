package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.send.send.SendActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendInputBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Creating a send order for a customer (J81), from the hub's 寄件下单. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class SendInputJobTest {
    private final StationServer server = AppRun.server();

    @Test
    public void placesAnOrderForACustomer() throws Exception {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.cbvSendInput));
        Activity input = AppRun.open(AppRun.awaitStarted(hub, 10000));
        ActivitySendInputBinding form = DataBindingUtil.getBinding(((ViewGroup) input.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> "顺丰标快".equals(form.routeRecordItem.getText()), 10000);

        AppRun.tap(form.receiverContactsLayout.leftSelect);
        Intent pick = AppRun.awaitStarted(input, 10000);
        Activity book = AppRun.open(pick);
        RecyclerView addresses = book.findViewById(R.id.recyclerView);
        row(addresses, 0, R.id.selectButton);
        AppRun.screenshot(book, "send_address_book");
        AppRun.tap(row(addresses, 0, R.id.selectButton));
        shadowOf(input).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("李四 13700000001", text(form.receiverContactsLayout.addressText));

        // The same customer picked as receiver is refused.
        AppRun.tap(form.senderContactsLayout.leftSelect);
        Intent again = AppRun.awaitStarted(input, 10000);
        Activity sameBook = AppRun.open(again);
        AppRun.tap(row(sameBook.findViewById(R.id.recyclerView), 0, R.id.selectButton));
        shadowOf(input).receiveResult(again, shadowOf(sameBook).getResultCode(), shadowOf(sameBook).getResultIntent());
        await(() -> "寄件人和收件人不可以相同".equals(toast()));

        AppRun.tap(form.senderContactsLayout.rightSelect);
        Intent write = AppRun.awaitStarted(input, 10000);
        Activity edit = AppRun.open(write);
        ((android.widget.EditText) edit.findViewById(R.id.etAddressInput)).setText("王小明 13500000009 浙江省杭州市西湖区文三路9号");
        AppRun.tap(edit.findViewById(R.id.tvCopyOcr));
        await(() -> edit.findViewById(R.id.etAddress) != null && "文三路9号".equals(text(edit.findViewById(R.id.etAddress))));
        AppRun.screenshot(edit, "send_address_edit");
        AppRun.tap(edit.findViewById(R.id.btnConfirm));
        await(() -> edit.isFinishing());
        shadowOf(input).receiveResult(write, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.screenshot(input, "send_input");
        assertEquals("王小明 13500000009", text(form.senderContactsLayout.addressText));

        AppRun.tap(form.productTypeItem.findViewById(R.id.tvName));
        Intent goodsIntent = AppRun.awaitStarted(input, 10000);
        Activity goods = AppRun.open(goodsIntent);
        AppRun.tap(row(goods.findViewById(R.id.rlvGoodsTypeList), 0, R.id.textView));
        await(() -> "文件".equals(text(goods.findViewById(R.id.tvVolumeHint))));
        AppRun.tap(goods.findViewById(R.id.cpvGoodsNumber).findViewById(R.id.tvIncrease));
        AppRun.tap(goods.findViewById(R.id.cpvGoodsNumber).findViewById(R.id.tvIncrease));
        AppRun.screenshot(goods, "send_goods");
        AppRun.tap(goods.findViewById(R.id.btnConfirm));
        await(() -> goods.isFinishing());
        shadowOf(input).receiveResult(goodsIntent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        await(() -> "16.00".equals(text(form.titleTextView)));
        AppRun.screenshot(input, "send_input");

        if (!form.imageLeft.isSelected()) {
            AppRun.tap(form.imageLeft);
        }
        AppRun.tap(form.hintTextView);
        Intent detail = AppRun.awaitStarted(input, 10000);
        assertEquals("com.sf.business.module.send.detail.SendDetailActivity", detail.getComponent().getClassName());
        JsonObject placed = server.store().table("send_orders").get(9);
        assertEquals("王小明", placed.getAsJsonObject("consigneeOrderAddress").get("name").getAsString());
        assertEquals("16.00", placed.get("totalFee").getAsString());
        assertEquals("init", placed.get("orderState").getAsString());
    }
}
