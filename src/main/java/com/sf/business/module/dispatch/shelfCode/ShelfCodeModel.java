/*
 * Holds the shelf-code rules the screen shows and the labels picked for printing, and runs the
 * background calls that fill or change them. loadRules asks InWarehousingManager to query the
 * shelf list, then copies the manager's shelf-number list into ruleList and re-ticks any entry
 * whose describe matches a label still in printLabelList. deleteRule removes one code remotely,
 * and only after a "200" reply drops it from ruleList and from the manager. getSelectedLabels
 * rebuilds printLabelList from the ticked rules, and clearSelection undoes both.
 */
package com.sf.business.module.dispatch.shelfCode;

import com.sf.api.bean.estation.ShelfNumBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ShelfCodeModel extends TaskExecutor {

    /**
     * Only its content changes and it is never reassigned, so the list handed out by getRules and
     * getRuleList stays the same object across reloads and deletes.
     */
    private List<TakeNumRuleEntity> ruleList = new Vector<>();
    private List<PrintLabelEntity> printLabelList = new Vector<>();

    private int mode;     // 0:正常, 1:打印

    void deleteRule(TakeNumRuleEntity entity, ExecuteObserver<Boolean> request) {
        ShelfNumBean shelfNumBean = new ShelfNumBean();
        // The request names the shelf by its describe text, as a one-element array.
        shelfNumBean.shelfCodeList = new String[]{entity.describe};
        execute(ApiManager.getInstance().getStationApi().deleteShelfNum(shelfNumBean)
                .map(shelfNumCreateResultBean -> {
                    // Any other code becomes an ExecuteException carrying the server message, so
                    // the observer gets onFail and both local lists stay as they were.
                    if (!"200".equals(shelfNumCreateResultBean.code)) {
                        throw new ExecuteException(-10001, shelfNumCreateResultBean.msg);
                    }

                    ruleList.remove(entity);
                    InWarehousingManager.getDefault().deleteShelfNum(entity.describe);
                    return true;
                }), request);
    }

    /**
     * Rules stay in ruleList and are only unticked; emptying printLabelList also keeps the next
     * loadRules from ticking them again.
     */
    void clearSelection() {
        if (!CollectionUtils.isEmptyCollection(ruleList)) {
            for (TakeNumRuleEntity entity : ruleList) {
                if (entity.isSelected()) {
                    entity.setSelected(false);
                }
            }
        }

        if (!CollectionUtils.isEmptyCollection(printLabelList)) {
            printLabelList.clear();
        }
    }


    List<PrintLabelEntity> getSelectedLabels() {
        // Stays null when ruleList is empty, so the result can be null as well as an empty list.
        List<PrintLabelEntity> selected = null;

        if (!CollectionUtils.isEmptyCollection(ruleList)) {
            // Rebuilt on each call, so it mirrors exactly the rules ticked now: with A and C
            // ticked out of A, B and C, both lists get labels for A and C.
            printLabelList = new ArrayList<>();
            selected = new ArrayList<>();

            for (TakeNumRuleEntity entity : ruleList) {
                if (entity.isSelected()) {
                    PrintLabelEntity labelEntity = new PrintLabelEntity();
                    labelEntity.shelfCode = entity.describe;
                    selected.add(labelEntity);
                    printLabelList.add(labelEntity);
                }
            }
        }

        return selected;
    }

    public List<TakeNumRuleEntity> getRules() {
        return ruleList;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void loadRules(ExecuteObserver<Boolean> observer) {
        execute(InWarehousingManager.getDefault().queryShelfList(true, false).map(s -> {
            List entityList = InWarehousingManager.getDefault().getShelfNumberList();
            if (!CollectionUtils.isEmptyCollection(entityList)) {
                // Cleared only when the new list has entries; on an empty source, ruleList keeps
                // its old content and the result is false.
                List<TakeNumRuleEntity> list = ruleList;
                list.clear();

                for (TakeNumRuleEntity numberEntity : (List<TakeNumRuleEntity>) entityList) {
                    // Only id, type and describe are passed in, so ticks come solely from the
                    // printLabelList match below.
                    TakeNumRuleEntity entity = new TakeNumRuleEntity(numberEntity.id, numberEntity.type, numberEntity.describe);

                    // keep labels chosen for printing selected after a reload
                    if (!CollectionUtils.isEmptyCollection(printLabelList)) {
                        for (PrintLabelEntity labelEntity : printLabelList) {
                            if (entity.describe.equals(labelEntity.shelfCode)) {
                                entity.setSelected(true);
                            }
                        }
                    }
                    list.add(entity);
                }
                return true;
            }
            return false;
        }), observer);

    }

    public List<TakeNumRuleEntity> getRuleList() {
        return ruleList;
    }
}
