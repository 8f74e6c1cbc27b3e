/*
 * Drives the message list reached from the home screen's message icon against rows seeded into the
 * workMessages table, and checks that opening one unread entry marks that row read and leaves the
 * other unread row as it was. The rows are added after login but before the home activity opens,
 * so the list's first load already sees them. Control passes from home to list to detail, and each
 * next Activity is built from the intent the previous screen started.
 */
package com.sf.business.module.home.workbench.messageWorkBench;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class WorkMessageJobTest {

    /**
     * Builds one workMessages row for station 20001 from a JSON literal with unquoted keys and
     * single-quoted values, which JsonParser.parseString accepts because it parses leniently. The
     * digest is the title followed by 的内容, and sendTime is 1700000000000 plus the id, so a higher
     * id is a later send (id 2 gives 1700000000002). Category and title are pasted in unescaped,
     * so they must not contain a single quote.
     */
    private static JsonObject message(long id, String category, String title, String status) {
        return JsonParser.parseString("{stationId:'20001',messageId:" + id + ",category:'" + category + "',title:'" + title
                + "',digest:'" + title + "的内容',status:'" + status + "',sendTime:" + (1700000000000L + id) + "}").getAsJsonObject();
    }

    @Test
    public void unreadMessagesListAndReadingOneMarksItRead() {
        Intent home = AppRun.loginAsSeed();
        // Added in this order, so table index 0 is message 1 and index 1 is message 2; the status
        // checks at the end depend on these positions.
        AppRun.store().table("workMessages").add(message(1, "system_notice", "系统升级", "unread"));
        AppRun.store().table("workMessages").add(message(2, "fund_settlement", "结算单", "unread"));
        AppRun.store().table("workMessages").add(message(3, "system_notice", "已读旧消息", "read"));
        Activity homeScreen = AppRun.open(home);
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.messageIcon) != null, 5000);
        AppRun.tap(homeScreen.findViewById(R.id.messageIcon));
        Activity messages = AppRun.open(AppRun.awaitStarted(homeScreen, 5000));
        // The list is the recycler nested inside the view pager; waiting for a holder at position
        // 0 means the first page has laid out at least one row, allowing up to 15 seconds.
        AppRun.idleUntil(() -> messages.findViewById(R.id.viewPager).findViewById(R.id.recyclerView) != null
                && ((RecyclerView) messages.findViewById(R.id.viewPager).findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0) != null, 15000);

        RecyclerView list = messages.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        // Two of the three seeded rows are in this list; message 3, already read, is not counted.
        assertEquals(2, ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The settlement message, id 2 with the later sendTime, is first although it was added
        // second.
        assertEquals("结算单", ((TextView) first.findViewById(R.id.titleText)).getText().toString());
        AppRun.tap(first.findViewById(R.id.clickLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(messages, 5000));
        // Index 1 is message 2, the entry just opened; the wait ends once its status in the store
        // reads read.
        AppRun.idleUntil(() -> "read".equals(AppRun.store().table("workMessages").get(1).get("status").getAsString()), 5000);

        assertEquals("结算单的内容", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        assertEquals("read", AppRun.store().table("workMessages").get(1).get("status").getAsString());
        // Message 1 was never opened, so it keeps its unread status.
        assertEquals("unread", AppRun.store().table("workMessages").get(0).get("status").getAsString());
    }
}
