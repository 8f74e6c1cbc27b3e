/*
 * Checks the generated data binding for the address manager layout inside a bare activity.
 * setContentView must produce the Impl class and give non-null views, both for the screen and for
 * its included refresh-list and bottom-bar layouts. DataBindingUtil must also find these same
 * bindings again from their root views. A second test gives the mapper a root inflated from the
 * bottom-bar layout while asking for the address manager layout, and the mapper must refuse it.
 */
package com.sf.mylibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.databinding.ActivityAddressManagerBinding;
import com.sf.mylibrary.databinding.ActivityAddressManagerBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)

public class DataBindingTest {

    @Test
    public void addressManagerScreenIsBoundWithItsIncludes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityAddressManagerBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_address_manager);

        assertTrue(binding instanceof ActivityAddressManagerBindingImpl);
        assertNotNull(binding.titleView);
        assertNotNull(binding.searchInputView);
        assertNotNull(binding.tvCount);
        assertNotNull(binding.layoutRefreshList.recyclerView);
        assertNotNull(binding.layoutRefreshList.refreshLayout);
        // Both fields refer to one and the same view object in the bottom-bar include.
        assertSame(binding.layoutBottomOne.btnConfirm, binding.layoutBottomOne.tvAddNew);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        // bind on an include's root must return the existing include binding, not create a new
        // one.
        assertSame(binding.layoutBottomOne, DataBindingUtil.bind(binding.layoutBottomOne.getRoot()));
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs any scheduled rebind, no bindings are left pending.
        assertFalse(binding.hasPendingBindings());
    }

    @Test
    public void mapperRejectsARootWhoseTagIsAnotherLayouts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View bottomBar = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_one, null);

        // The exception comes from the mismatch between the root view's layout tag and the
        // requested layout id.
        assertThrows(IllegalArgumentException.class, () -> new DataBinderMapperImpl()
                .getDataBinder(null, bottomBar, R.layout.activity_address_manager));
    }
}
