/*
 * Drives the shelf-code screen. It loads rules through the model and shows them either in mode 0,
 * with per-row actions, or in mode 1, with checkboxes; it then reacts to button labels, row
 * actions and dialog confirmations. A delete goes through a confirm dialog, then the model, then a
 * reload. Print and add both open other screens under request code 10101, and a print template
 * that comes back is saved so later prints reuse it. On leaving, the current rule list goes back
 * to the caller only if something was deleted.
 */
package com.sf.business.module.dispatch.shelfCode;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.dispatch.shelfCode.add.AddedShelfCodeActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.JsonUtils;
import app.core.ActivityStack;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShelfCodePresenterImpl extends ShelfCodePresenter {

    /**
     * firstLoad stays true until the first load ends, whether it succeeds or fails. From then on
     * every onStart reloads, e.g. on return from the add or print screen, without repeating the
     * load that init starts. dataChanged is set only by a delete.
     */
    private boolean firstLoad = true, dataChanged;
    private PrintTemplateBean printTemplate;

    @Override
    protected ShelfCodeModel initModel() {
        return new ShelfCodeModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add and print screens share request code 10101, so any successful return with data
        // is read as a print template under "intoData" and stored under "SHELF_CODE_PRINT_SIZE".
        if (10101 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            printTemplate = (PrintTemplateBean) data.getSerializableExtra("intoData");
            JsonUtils.saveObject(ActivityStack.getInstance().getContext(), "SHELF_CODE_PRINT_SIZE", printTemplate);
            getView().refreshList();
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object obj) {
        super.onDialogConfirm(tag, obj);
        // The tag matches the fourth argument passed to showPromptDialog in handleItemAction, and
        // obj is the entity given there.
        if ("删除".equals(tag)) {
            deleteEntity((TakeNumRuleEntity) obj);
        }
    }

    private void deleteEntity(TakeNumRuleEntity entity) {
        getView().showLoading("提交数据...");
        getModel().deleteRule(entity, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已删除");
                getView().refreshList();
                // Marks that finishWithResult must hand the list back; the reload that follows
                // rebuilds ruleList from the manager.
                dataChanged = true;
                loadData();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errMsg);
            }
        });
    }

    @Override
    void init(Intent intent) {
        // Restores the template saved by onActivityResult, so a new session's prints start with
        // the last saved template.
        printTemplate = JsonUtils.loadObject(ActivityStack.getInstance().getContext(), "SHELF_CODE_PRINT_SIZE", PrintTemplateBean.class);
        loadData();
        getModel().setMode(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!firstLoad) {
            loadData();
        }
    }

    @Override
    void handleButtonClick(String btnText) {
        // Dispatch goes by the label the button shows, not by which button was pressed. "一键打印"
        // switches to mode 1 with checkboxes on and row actions off, and relabels the buttons "取消"
        // and "打印". "取消" returns to mode 0 and drops every selection.
        if ("一键打印".equals(btnText)) {
            getModel().setMode(1);
            getView().setCheckState(true, false);
            getView().setButtonTexts("取消", "打印");
        } else if ("取消".equals(btnText)) {
            getModel().setMode(0);
            getModel().clearSelection();
            getView().setCheckState(false, true);
            getView().setButtonTexts("一键打印", "新增");
        } else if ("返回".equals(btnText)) {
            getView().onFinish();
        } else if ("打印".equals(btnText)) {
            printSelected();
        } else if ("新增".equals(btnText)) {
            openAddShelf();
        }
    }

    void openAddShelf() {
        Intent intent = new Intent(getView().getViewContext(), AddedShelfCodeActivity.class);
        getView().intoActivity(10101, intent);
    }

    private void printSelected() {
        List<PrintLabelEntity> labelList = getModel().getSelectedLabels();
        if (!CollectionUtils.isEmptyCollection(labelList)) {
            startPrint(labelList);
        } else {
            getView().showToastMessage("请选择需要打印的货架号");
        }
    }

    private void startPrint(List<PrintLabelEntity> labelList) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        intent.putExtra("intoData", (Serializable) labelList);
        intent.putExtra("intoData2", printTemplate);
        intent.putExtra("intoType", 2);
        getView().intoActivity(10101, intent);
    }

    @Override
    void handleItemAction(int action, int position, TakeNumRuleEntity entity) {
        // Action 0 toggles the row's tick, 1 asks for delete confirmation with the entity as
        // payload, and 2 prints that single shelf code without touching the selection.
        if (action == 0) {
            entity.setSelected(!entity.isSelected());
            getView().refreshList();
        } else if (action == 1) {
            getView().showPromptDialog("确定删除", "确定删除当前货架号吗？", "确定", "删除", entity);
        } else if (action == 2) {
            List<PrintLabelEntity> list = new ArrayList<>(1);
            PrintLabelEntity entity1 = new PrintLabelEntity();
            entity1.shelfCode = entity.describe;
            list.add(entity1);
            startPrint(list);
        }
    }

    @Override
    void finishWithResult() {
        // Without a delete the caller gets no result intent, only the finish.
        if (dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("intoData", (Serializable) getModel().getRuleList());
            getView().setResult(intent);
        }
        getView().onFinish();
    }

    private void loadData() {
        getView().showLoading("加载数据...");
        getModel().loadRules(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                firstLoad = false;
                // The Boolean result is ignored. An empty ruleList, for example after deleting the
                // last code, opens the add screen and closes this one.
                if (!CollectionUtils.isEmptyCollection(getModel().getRules())) {
                    // Mode 1 turns checkboxes on, and mode 0 turns row actions on.
                    getView().showRules(getModel().getRules(), getModel().getMode() == 1, getModel().getMode() == 0);
                } else {
                    openAddShelf();
                    getView().onFinish();
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // firstLoad is cleared here too, so later onStart calls still retry the load after
                // a failure.
                getView().showToastMessage(errMsg);
                getView().dismissLoading();
                firstLoad = false;
            }
        });
    }
}
