/*
 * Seeds three task rows before the home screen opens, then checks that the task list reached from
 * the sixth home tile shows station 20001's two tasks and that tapping a task follows its skip
 * settings. T1 is a to_app task whose skipUrl carries a target activity as JSON text, T2 has no
 * skip fields at all, and T9 belongs to another station. The rows are read from the store on the
 * list's load, so they must be added before the home activity is opened.
 */
package com.sf.business.module.home.workbench.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class MyTaskJobTest {

    @Test
    public void theStationsTasksListAndATaskOpensItsPage() {
        Intent home = AppRun.loginAsSeed();
        // In the Java source each backslash-backslash-quote becomes a backslash-quote in the
        // literal, which the JSON parser turns into a plain quote, so skipUrl holds the text of a
        // JSON object whose androidPage is a full activity class name.
        AppRun.store().table("tasks").add(JsonParser.parseString("{stationId:'20001',taskRecordId:'T1',title:'完善门店信息',"
                + "digest:'门店',content:'请补充营业时间',status:'to_be_completed',skipType:'to_app',"
                + "skipUrl:'{\\\"androidPage\\\":\\\"com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo.StationBaseInfoModifyActivity\\\"}'}").getAsJsonObject());
        AppRun.store().table("tasks").add(JsonParser.parseString("{stationId:'20001',taskRecordId:'T2',title:'旧任务',status:'completed'}").getAsJsonObject());
        // Station 29999 is not the logged-in station, so T9 must stay out of the list.
        AppRun.store().table("tasks").add(JsonParser.parseString("{stationId:'29999',taskRecordId:'T9',title:'别站任务',status:'doing'}").getAsJsonObject());
        Activity homeScreen = AppRun.open(home);
        RecyclerView tiles = homeScreen.findViewById(R.id.rvBranchNum);
        // The tile at position 5, the sixth one, is the entry to the tasks; the wait lets the
        // tiles load before its holder is used.
        AppRun.idleUntil(() -> tiles.findViewHolderForAdapterPosition(5) != null, 15000);
        AppRun.tap(tiles.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.rootLayout));
        Activity tasks = AppRun.open(AppRun.awaitStarted(homeScreen, 5000));
        RecyclerView list = tasks.findViewById(R.id.listLayout).findViewById(R.id.recyclerView);
        // A holder at position 1 means both of the station's tasks have been laid out.
        AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null, 15000);

        assertEquals(2, ((com.sf.business.module.adapter.BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount());
        // Row 1 is T2, shown with its completed label, which puts T1 at row 0.
        TextView status = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.statusText);
        assertEquals("已完成", status.getText().toString());
        AppRun.tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rootLayout));
        // T2 has no skipType, and tapping it raises the toast saying the jump type parameter is
        // empty.
        assertEquals("跳转类型参数为空", AppRun.toast());
        AppRun.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootLayout));
        // Tapping T1 starts the page named in its skipUrl; the regex drops everything up to the
        // last dot of the class name, leaving StationBaseInfoModifyActivity.
        assertEquals("StationBaseInfoModifyActivity", AppRun.awaitStarted(tasks, 5000).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
