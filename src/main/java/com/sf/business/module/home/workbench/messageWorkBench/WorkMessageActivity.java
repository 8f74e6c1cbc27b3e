/*
 * Hosts the work message screen: one WorkMessageFragment per title, each given its tab index
 * through the "intoType" argument, inside a tab bar bound to a view pager. The incoming "intoType"
 * extra picks the starting tab, and newIntent builds the extras for both startActivity and
 * WorkMessageHelper. While the activity lives, an RxBus subscription keeps the latest unread
 * count, and onDestroy disposes it.
 */
package com.sf.business.module.home.workbench.messageWorkBench;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sf.business.module.home.workbench.messageWorkBench.fragment.WorkMessageFragment;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityWorkbenchMessageBinding;

import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.util.ActivityRouter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Work messages in one tab per category; "intoType" picks the first tab shown (0 is all messages).
 */
public class WorkMessageActivity extends FragmentActivity {

    /**
     * The array's length sets the number of tabs and fragments, and an index into it is the
     * category number a fragment receives, so reordering it changes what each "intoType" means.
     */
    private static final String[] TITLES = {"全部", "重要公告", "系统通知", "资金结算", "运单通知", "投诉申报"};

    private ActivityWorkbenchMessageBinding binding;
    private Disposable busDisposable;
    private int unreadCount;

    public static void startActivity(Context context, int intoType, boolean intoData2) {
        ActivityRouter.startRoutedActivity(context, newIntent(context, intoType, intoData2));
    }

    static Intent newIntent(Context context, int intoType, boolean intoData2) {
        Intent intent = new Intent(context, WorkMessageActivity.class);
        intent.putExtra("intoType", intoType);
        intent.putExtra("intoData2", intoData2);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_workbench_message);
        binding.titleView.setLeftClickListener(v -> finish());
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            Bundle arguments = new Bundle();
            arguments.putInt("intoType", i);
            WorkMessageFragment fragment = new WorkMessageFragment();
            fragment.setArguments(arguments);
            fragments.add(fragment);
        }
        binding.tabLayout.setViewPager(binding.viewPager, TITLES, this, fragments);
        // A missing extra falls back to 0, the first tab; intoType 3, for example, starts on the
        // fourth title.
        binding.tabLayout.setCurrentTab(getIntent().getIntExtra("intoType", 0));
        busDisposable = RxBus.getInstance().subscribe(new RxBus.BusSubscriber() {
            @Override
            protected void onSuccess(KeyValueBox event) throws Exception {
                if ("unread_msg_event".equals(event.key)) {
                    // event.value is cast to int, so it must hold an Integer; events with any
                    // other key are ignored.
                    unreadCount = (int) event.value;
                }
            }
        });
    }

    /**
     * The unread count last published by a message list.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here ends the subscription, so the bus no longer calls back into a destroyed
        // activity.
        RxHelper.dispose(busDisposable);
    }
}
