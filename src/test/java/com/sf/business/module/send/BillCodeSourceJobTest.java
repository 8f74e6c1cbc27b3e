/*
 * Exercises bill-code sources through the send hub against the StationServer store's bill_sources
 * table. The first test walks from the source manager through the type and brand pickers to the
 * authorisation form. There it checks the empty-form message, submits a site code, account and
 * password, and reads the enabled ZTO source back from the store. The second test adds a ZTO
 * source before opening the send form and checks that picking it changes both company and product
 * type. The third seeds a source with no billSourceType and checks that the manager still lists
 * it. openHub, row, text, await and awaitMessage come from SendJobTest.
 */
package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sf.business.module.send.send.SendActivity;
import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/** Bill-code sources, from the hub's 单号源. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class BillCodeSourceJobTest {
    private final StationServer server = AppRun.server();

    /**
     * Scans bill_sources in order and returns the first row whose expressBrandCode equals the
     * brand. It returns null when no row matches.
     */
    private JsonObject source(String brand) {
        for (JsonObject source : server.store().table("bill_sources")) {
            if (brand.equals(source.get("expressBrandCode").getAsString())) {
                return source;
            }
        }
        return null;
    }

    @Test
    public void addsACourierCompanyAccount() throws Exception {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.cbvWaybillSourceManager));
        Activity manager = AppRun.open(AppRun.awaitStarted(hub, 10000));
        AppRun.screenshot(manager, "send_bill_sources");
        AppRun.tap(manager.findViewById(R.id.confirmButton));
        Activity types = AppRun.open(AppRun.awaitStarted(manager, 10000));
        // Row 1 of the type list leads to the brand list, and that list's row 0 leads to the
        // authorisation screen.
        AppRun.tap(row(types.findViewById(R.id.rlvList), 1, R.id.typeLayout));
        Activity brands = AppRun.open(AppRun.awaitStarted(types, 10000));
        AppRun.tap(row(brands.findViewById(R.id.rlvList), 0, R.id.layoutLeft));
        // The intent is kept so that the auth screen's result can be handed back to the brands
        // screen below.
        Intent authIntent = AppRun.awaitStarted(brands, 10000);
        Activity auth = AppRun.open(authIntent);

        AppRun.tap(auth.findViewById(R.id.btnAuth));
        // Authorising with all three fields empty shows this message, and dismissing it clears the
        // way for the filled-in attempt.
        awaitMessage("请填写完整的授权信息").dismiss();

        ((EditText) auth.findViewById(R.id.etSiteCode)).setText("S0571");
        ((EditText) auth.findViewById(R.id.etAccount)).setText("ZT1001");
        ((CustomInputView) auth.findViewById(R.id.passwordInputView)).setInputText("k3y");
        AppRun.screenshot(auth, "send_bill_source_auth");
        AppRun.tap(auth.findViewById(R.id.btnAuth));
        // The auth screen finishing is taken as the server having stored the source, and the store
        // is checked right after.
        await(auth::isFinishing);
        assertTrue(source("ZTO").get("enable").getAsBoolean());
        assertEquals("ZT1001", source("ZTO").get("apiAccount").getAsString());

        // Hands auth's result code and intent back to the brands screen by hand, as a return from
        // the auth screen would.
        shadowOf(brands).receiveResult(authIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        // Two brands are counted: the SF source already in the store plus the ZTO one just
        // authorised.
        await(() -> "已添加2个快递品牌".equals(text(brands.findViewById(R.id.tvHasAddedPrompt))));
        AppRun.screenshot(brands, "send_bill_source_brands");
    }

    @Test
    public void theSendFormTakesTheChosenCompanysAccount() throws Exception {
        SendActivity hub = openHub();
        // A deep copy of the SF row keeps its other fields while the new row gets its own id BS2,
        // brand and account. It is added after login, so the send form must read it when it opens.
        JsonObject zto = source("SF").deepCopy();
        zto.addProperty("stationBillSourceId", "BS2");
        zto.addProperty("expressBrandCode", "ZTO");
        zto.addProperty("expressBrandName", "中通快递");
        zto.addProperty("apiAccount", "ZT1001");
        server.store().table("bill_sources").add(zto);
        AppRun.tap(hub.findViewById(R.id.cbvSendInput));
        Activity input = AppRun.open(AppRun.awaitStarted(hub, 10000));
        // Waits for the form to load its default company before the company picker is tapped.
        await(() -> "顺丰速运".equals(((com.sf.business.utils.view.CustomItemView) input.findViewById(R.id.civCompany)).getText()));

        AppRun.tap(input.findViewById(R.id.civCompany).findViewById(R.id.tvName));
        Intent pickIntent = AppRun.awaitStarted(input, 10000);
        Activity pick = AppRun.open(pickIntent);
        row(pick.findViewById(R.id.recyclerView), 2, R.id.itemLayout);
        AppRun.screenshot(pick, "send_bill_source_select");
        AppRun.tap(row(pick.findViewById(R.id.recyclerView), 2, R.id.itemLayout));
        // Hands the pick screen's result back to the form by hand, as Robolectric's shadow
        // expects.
        shadowOf(input).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // The product type switching to 中通标快 shows that the picked ZTO source was applied to the
        // form.
        await(() -> "中通标快".equals(((com.sf.business.utils.view.CustomItemView) input.findViewById(R.id.civProductType)).getText()));
        assertEquals("中通快递", ((com.sf.business.utils.view.CustomItemView) input.findViewById(R.id.civCompany)).getText());
    }

    @Test
    public void listsASourceTheServerGaveNoType() throws Exception {
        SendActivity hub = openHub(store -> {
            // Copies the first seeded source and removes billSourceType inside the seed lambda, so
            // the row exists before login.
            JsonObject typeless = store.table("bill_sources").get(0).deepCopy();
            typeless.remove("billSourceType");
            typeless.addProperty("stationBillSourceId", "BS2");
            typeless.addProperty("expressBrandCode", "ZTO");
            typeless.addProperty("expressBrandName", "中通快递");
            store.table("bill_sources").add(typeless);
        });
        AppRun.tap(hub.findViewById(R.id.cbvWaybillSourceManager));
        Activity manager = AppRun.open(AppRun.awaitStarted(hub, 10000));
        // the typeless source comes last, after the SF account; binding it compared types null-unsafe
        assertEquals("中通快递", text(row(manager.findViewById(R.id.recyclerView), 2, R.id.tvName)));
    }
}
