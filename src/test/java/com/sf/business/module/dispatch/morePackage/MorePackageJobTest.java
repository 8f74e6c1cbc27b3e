/*
 * Checks the screen that lists customers with several parcels. Six parcels are seeded over three
 * mobiles: ending 4001 with three, 4002 with two and 4003 with one. The prompt must therefore
 * count two customers. Typing a mobile ending narrows the list, and a miss shows the empty view.
 * Tapping a customer opens the dispatch order search screen with that full mobile in intoData2. A
 * later pull to refresh must list both customers again even though the search text is still set.
 */
package com.sf.business.module.dispatch.morePackage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMorePackageBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppRun;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MorePackageJobTest {

    @Test
    public void customersWithSeveralParcelsAreListedAndFoundByMobileEnd() throws Exception {
        AppRun.loginAsSeed();
        Parcels.add("SF4000000000001", "13900004001", "E1", 1);
        Parcels.add("SF4000000000002", "13900004001", "E1", 2);
        // This third parcel for 4001 is added with 0 in the last argument, and the customer still
        // counts once in the total of two.
        Parcels.add("SF4000000000003", "13900004001", "E2", 0);
        Parcels.add("SF4000000000004", "13900004002", "E2", 1);
        Parcels.add("SF4000000000005", "13900004002", "E2", 1);
        Parcels.add("SF4000000000006", "13900004003", "E3", 1);
        // The screen is launched straight by intent rather than from the home screen, so only the
        // login is needed first.
        MorePackageActivity screen = AppRun.launch(MorePackageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MorePackageActivity.class));
        ActivityMorePackageBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView list = binding.layoutRefreshList.recyclerView;
        AppRun.idleUntil(() -> binding.tvPrompt.getText().toString().equals("共 2 位多包裹用户"), 5000);
        AppRun.screenshot(screen, "more_package");

        // The list is filtered as the text is set, and the empty view is asserted on the next line
        // with no wait. The test therefore expects the filtering to be synchronous.
        binding.searchInputView.getEtInput().setText("4009");
        assertEquals(View.VISIBLE, binding.layoutRefreshList.emptyView.getVisibility());
        binding.searchInputView.getEtInput().setText("4002");
        assertEquals("共 1 位多包裹用户", binding.tvPrompt.getText().toString());
        // Rows are waited for because the adapter count alone does not mean the row views have
        // been laid out for tapping.
        AppRun.idleUntil(() -> list.getChildCount() > 0, 2000);
        AppRun.tap(list.getChildAt(0).findViewById(R.id.rootLayout));

        Intent search = AppRun.awaitStarted(screen, 2000);
        assertEquals(DispatchOrderSearchActivity.class.getName(), search.getComponent().getClassName());
        // intoData2 must carry the whole mobile 13900004002, not the four digits typed.
        assertEquals("13900004002", search.getStringExtra("intoData2"));

        // a pull to refresh while a search narrows the list lists every customer again, as counted
        AppRun.idleUntil(() -> binding.layoutRefreshList.refreshLayout.getState() == RefreshState.None, 5000);
        // The list is refreshed with "4002" still in the search field. An item count of 2
        // afterwards shows the refresh reloads every customer instead of keeping the filter.
        binding.layoutRefreshList.refreshLayout.autoRefresh();
        AppRun.idleUntil(() -> binding.layoutRefreshList.refreshLayout.getState() == RefreshState.None
                && list.getAdapter().getItemCount() == 2, 5000);
    }
}
