/*
 * Drives the child station list. Each onStart reloads stations; an empty result opens
 * AddedStationActivity and closes this screen, and any other result refreshes the view. Item
 * actions map "详情" to the detail screen, "添加" to the add-child screen and "删除" to a confirmation
 * dialog whose confirm runs the delete. Search filters the loaded list locally. RxBus registration
 * in handleIntent is paired with unregistering in onDestroy.
 */
package com.sf.business.module.parentAndChildStation.child;

import android.content.Intent;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.business.module.parentAndChildStation.added.AddedStationActivity;
import com.sf.business.module.parentAndChildStation.child.added.AddedChildStationActivity;
import com.sf.business.module.parentAndChildStation.child.detail.ChildStationDetailActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;
import app.shared.CollectionUtils;

import java.util.List;

public class ChildStationPresenterImpl extends ChildStationPresenter{


    @Override
    void onItemAction(String action, ParentAndChildStationInfoBean data) {
        // Labels must match exactly, and any other label is ignored; "添加" comes with null data and
        // does not use it.
        if ("详情".equals(action)) {
            Intent intent = new Intent(getView().getViewContext(), ChildStationDetailActivity.class);
            intent.putExtra("intoData", data);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else if ("添加".equals(action)) {
            Intent intent = new Intent(getView().getViewContext(), AddedChildStationActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else if ("删除".equals(action)) {
            // The station goes in as the dialog's data and is read back in onDialogConfirm under
            // the "删除" action.
            getView().showPromptDialog("提示", "删除该下级驿站后，您将无法再查看其出入库数据，确认删除？", "确认删除", R.color.auto_sky_blue, "删除", data);
        }
    }

    @Override
    void handleIntent(Intent intent) {
        registerRxBus();
        // Attaches the adapter to the model's filtered list; stations arrive later through
        // loadStations in onStart.
        getView().showStationList(getModel().getFilteredStations());
    }

    @Override
    protected ChildStationModel initModel() {
        return new ChildStationModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @Override
    public void onDialogConfirm(String action, Object data) {
        super.onDialogConfirm(action, data);
        if ("删除".equals(action)){
            // The cast relies on the data sent with the "删除" prompt being a station.
            deleteStation((ParentAndChildStationInfoBean)data);
        }
    }

    private void deleteStation(ParentAndChildStationInfoBean data){
        getView().showLoading("删除中...");
        // The station is given to the observer so that onSuccess can remove that same object
        // through getData().
        getModel().deleteStation(data,new ExecuteObserver<Boolean>(data) {
            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已删除");
                List<ParentAndChildStationInfoBean> filteredStations = getModel().getFilteredStations();
                // Removes the station only from the filtered list; allStations keeps it until the
                // next load in onStart replaces both lists. Removing the last shown station closes
                // the screen.
                filteredStations.remove(getData());
                if (!CollectionUtils.isEmptyCollection(filteredStations)){
                   getView().onStationsUpdated();
                }else {
                    getView().onFinish();
                }
            }
        });
    }

    private void loadStations(){
        getView().showLoading("加载数据...");
        getModel().loadStations(new ExecuteObserver<List<ParentAndChildStationInfoBean>>() {
            @Override
            protected void onSuccess(List<ParentAndChildStationInfoBean> stationInfoBeanList) throws Exception{
                getView().dismissLoading();
                // Zero stations leaves nothing to list, so the add-station screen replaces this
                // one.
                if (CollectionUtils.isEmptyCollection(stationInfoBeanList)){
                    Intent intent = new Intent(getView().getViewContext(),AddedStationActivity.class);
                    getView().intoActivity(intent);
                    getView().onFinish();
                }else {
                    getView().onStationsUpdated();
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showErrorDialog(errMsg);
                getView().dismissLoading();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on every start also refreshes the list when the user returns from the detail
        // or add screens.
        loadStations();
    }

    @Override
    void onSearch(int type, String searchText) {
        getModel().filterStations(searchText);
        getView().onStationsUpdated();
    }
}
