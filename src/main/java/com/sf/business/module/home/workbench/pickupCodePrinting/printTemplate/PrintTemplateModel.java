/*
 * Holds the printer-template data for the selection screen, together with the current choice.
 * loadTemplates fetches the printer models for a template type and keeps them. matchPrinter then
 * picks the first model whose name occurs in the device's name and passes its templates to
 * groupTemplates. groupTemplates sorts them, puts them in buckets by templateDimension, builds one
 * tab per dimension and works out which tab and template are selected. templates is refilled in
 * place rather than reassigned, so adapters holding that list only need a refresh. selectTemplate
 * may run before loading, to seed a selection that the grouping step then carries over.
 */
package com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate;

import android.text.TextUtils;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class PrintTemplateModel extends TaskExecutor {
    /**
     * Tab entries, one clone per distinct dimension, in sorted dimension order; this is the list
     * the tab adapter shows.
     */
    private final List<PrintTemplateBean> tabTemplates = new Vector<>();
    /**
     * Templates of the selected dimension. The field is final and only refilled, because the
     * template adapter keeps a reference to this same list.
     */
    private final List<PrintTemplateBean> templates = new Vector<>();
    /**
     * Maps each dimension to its templates, which are sorted by name within each bucket.
     */
    private final Map<String, List<PrintTemplateBean>> templatesByDimension = new HashMap<>();

    /**
     * Replaced by the response data on a successful load. Until then it is empty, so matchPrinter
     * returns false.
     */
    private List<PrintTemplateBean.PrinterModel> printerModels = new ArrayList<>();

    private PrintTemplateBean selectedTemplate;
    private PrintTemplateBean selectedTab;

    /**
     * The map step turns the response into true or an error, so the observer sees success only
     * when code is "200".
     */
    public void loadTemplates(String type, ExecuteObserver<Boolean> observer) {
        PrintTemplateBean.Request request = new PrintTemplateBean.Request();
        request.templateType = type;
        execute(ApiManager.getInstance().getStationApi()
                .listPrinterModels(request)
                .map(resp -> {
                    if (TextUtils.equals(resp.code, "200")) {
                        printerModels = resp.data;
                        return true;
                    }
                    // Any other code is thrown from the map step with code -10001 and the server
                    // message.
                    throw new ExecuteException(-10001, resp.msg);
                }), observer);
    }

    public List<PrintTemplateBean> getTemplates() {
        return templates;
    }

    public PrintTemplateBean getSelectedTab() {
        return selectedTab;
    }

    public PrintTemplateBean getSelectedTemplate() {
        return selectedTemplate;
    }

    public List<PrintTemplateBean> getTabTemplates() {
        return tabTemplates;
    }

    /**
     * Matches by substring against entity.name, and the first hit wins. With models "A1" and "A12"
     * in that order, a device named "A12-X" matches "A1". Templates are grouped only on a match; a
     * false result leaves the tabs and templates untouched.
     */
    public boolean matchPrinter(BluetoothDeviceEntity entity) {
        if (CollectionUtils.isEmptyCollection(printerModels)) {
            return false;
        }
        for (PrintTemplateBean.PrinterModel printerModel : printerModels) {
            if (entity.name.contains(printerModel.printerModel)) {
                groupTemplates(printerModel.list);
                return true;
            }
        }
        return false;
    }

    private void groupTemplates(List<PrintTemplateBean> list) {
        // Sorting by dimension and then by name means each dimension's first bean is the one
        // cloned into its tab, and the tabs come out in dimension order. For dimensions "60x40",
        // "40x30", "40x30" the tabs are 40x30, then 60x40.
        Collections.sort(list, (bean1, bean2) -> {
            int result = bean1.templateDimension.compareTo(bean2.templateDimension);
            if (result == 0) {
                // 相同尺寸的，按名称排序
                result = bean1.templateName.compareTo(bean2.templateName);
            }
            return result;
        });
        List<PrintTemplateBean> sizeGroup;
        for (PrintTemplateBean bean : list) {
            if (!templatesByDimension.containsKey(bean.templateDimension)) {
                // 初始化尺寸列表
                sizeGroup = new ArrayList<>();
                templatesByDimension.put(bean.templateDimension, sizeGroup);

                // 创建一个对应尺寸的数据
                PrintTemplateBean sizeBean = bean.cloneData();
                tabTemplates.add(sizeBean);
            } else {
                sizeGroup = templatesByDimension.get(bean.templateDimension);
            }
            sizeGroup.add(bean);

            // A seeded selection is carried over by templateTypeId. The loaded bean replaces it,
            // so later isSelected changes act on the object that is in the list.
            if (selectedTemplate != null && bean.templateTypeId.equals(selectedTemplate.templateTypeId)) {
                bean.isSelected = true;
                selectedTemplate = bean;
            } else {
                bean.isSelected = false;
            }
        }

        // Falls back to the first tab and its first template when nothing was seeded, or when the
        // seeded template's dimension has no bucket. If the dimension has a bucket but no
        // templateTypeId matched, the else branch still selects that dimension's tab, and
        // selectedTemplate stays the seeded object.
        if (selectedTemplate == null || CollectionUtils.isEmptyCollection(templatesByDimension.get(selectedTemplate.templateDimension))) {
            // 没有一个选择的模板，就默认选择第一个
            if (CollectionUtils.isEmptyCollection(tabTemplates)) {
                // With no templates at all, nothing gets selected and templates keeps its previous
                // contents.
                return;
            }
            selectedTab = tabTemplates.get(0);
            List<PrintTemplateBean> templateList = templatesByDimension.get(selectedTab.templateDimension);
            // Each bucket holds at least the bean that created it, so get(0) always finds an
            // element here.
            selectedTemplate = templateList.get(0);
            selectedTemplate.isSelected = true;
            selectedTab.isSelected = true;
            CollectionUtils.replaceList(templates, templateList);
        } else {
            // 匹配
            for (PrintTemplateBean bean : tabTemplates) {
                if (bean.templateDimension.equals(selectedTemplate.templateDimension)) {
                    bean.isSelected = true;
                    selectedTab = bean;
                } else {
                    bean.isSelected = false;
                }
            }
            CollectionUtils.replaceList(templates, templatesByDimension.get(selectedTemplate.templateDimension));
        }
    }

    /**
     * Clears the old flag before setting the new one, so only the new template carries it. The
     * presenter also calls this before loading, to seed the choice.
     */
    public void selectTemplate(PrintTemplateBean data) {
        if (selectedTemplate != null) {
            selectedTemplate.isSelected = false;
        }
        data.isSelected = true;
        selectedTemplate = data;
    }

    /**
     * Moves the tab flag in the same way and refills templates with that dimension's bucket. The
     * template selection is left unchanged, so the chosen template may sit in a bucket that is no
     * longer shown.
     */
    public void selectTab(PrintTemplateBean data) {
        if (selectedTab != null) {
            selectedTab.isSelected = false;
        }
        selectedTab = data;
        data.isSelected = true;
        // 更换显示的模板列表
        List<PrintTemplateBean> sizeGroup = templatesByDimension.get(data.templateDimension);
        CollectionUtils.replaceList(templates, sizeGroup);
    }
}
