/*
 * Drives a bottom sheet where a region is picked level by level: a horizontal strip holds one
 * title entry per level, and a vertical list shows the candidate areas of the active level.
 * Subclasses fetch rows in requestLevelData and feed them back through showRegions. showRegions
 * rebuilds the title entries, caches the rows per level in areaCache and refreshes both adapters.
 * Tapping a row writes it into the active title entry, drops deeper entries and requests the next
 * level; tapping a title reloads that level from the cache or requests it. initChildView must have
 * run before showRegions or setRegionLocked, since both use the views and cache it creates.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.adapter.AreaListAdapter;
import com.sf.business.module.adapter.AreaTitleListAdapter;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.dialog.BaseDialog;
import app.util2.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 省市区逐级选择
 */
public abstract class CustomStationAreaDialog extends BaseDialog {
    private RecyclerView titleRecyclerView;
    private RecyclerView listRecyclerView;
    /**
     * One entry per title level, where index i stands for level i+1. A trailing entry with an
     * empty title is the placeholder still awaiting a choice.
     */
    private ArrayList<CustomStationAreaEntity> selectedEntities;
    /**
     * Area rows keyed by 1-based level. A missing key means that level's rows have not arrived
     * yet.
     */
    private HashMap<Integer, List<AddressAreaBean>> areaCache;
    private AreaTitleListAdapter titleAdapter;
    private AreaListAdapter areaListAdapter;
    /**
     * 1-based level whose rows the list shows; the matching title entry is at index currentLevel -
     * 1.
     */
    private int currentLevel;
    /**
     * Upper bound on title entries; no placeholder is appended once the list reaches this size.
     */
    private int maxLevel;
    private String currentTitle = "";
    /**
     * When set, taps on the first three titles are ignored; otherwise only the first two are.
     */
    private boolean regionLocked;
    /**
     * Set by the first row tap. From then on, showRegions ignores empty lists and appends a
     * placeholder for the level just delivered.
     */
    private boolean userSelected = false;
    private TextView hintView;

    protected CustomStationAreaDialog(Context context, int maxLevel) {
        super(context, 1f, 0.6f, Gravity.BOTTOM, false, false);
        this.maxLevel = maxLevel;
    }

    /**
     * 设置省市锁定
     */
    public void setRegionLocked(boolean regionLocked) {
        // Also changes which titles ignore taps in onTitleClick; hintView exists only after
        // initChildView.
        this.regionLocked = regionLocked;
        hintView.setText(regionLocked ? "已开通示例业务不可修改省市区" : "不可修改省市");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_station_area_select;
    }

    @Override
    protected void onItemClick(int viewId) {

    }

    @Override
    protected void initChildView(View parentView) {
        parentView.findViewById(R.id.btnAutoCancel).setOnClickListener(v -> dismiss());
        listRecyclerView = parentView.findViewById(R.id.rlvList);
        titleRecyclerView = parentView.findViewById(R.id.rvTitle);
        areaCache = new HashMap<Integer, List<AddressAreaBean>>();
        hintView = parentView.findViewById(R.id.tvHint);
        ((TextView) parentView.findViewById(R.id.tvConfirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to confirm while the list is null or empty, or while its last entry
                // still has an empty title, meaning the user stopped before picking the awaited
                // level.
                if (CollectionUtils.isEmptyCollection(selectedEntities) ||
                        (TextUtils.isEmpty(selectedEntities.get(selectedEntities.size() - 1).title) &&
                                !"暂不选择".equals(selectedEntities.get(selectedEntities.size() - 1).title))) {
                    ToastUtil.getInstance().showToast("请完善地址信息");
                    return;
                }
                onRegionsConfirmed(selectedEntities);
                dismiss();
            }
        });
    }

    /**
     * level is the 1-based level that list belongs to. preList is read only on the first call, to
     * prefill an already chosen chain. Example with maxLevel 3: a first call with level 1 and no
     * preList builds one empty placeholder at index 0, highlights it, and shows list with no row
     * highlighted.
     */
    public void showRegions(int level, List<AddressAreaBean> list, List<AddressAreaBean> preList) {
        //第二次及以后 加条目
        // 如果用户选择过省市区，再次显示树形结构，判断需不需要添加提示词
        if (userSelected) {
            // An empty list here means the tapped area has no deeper level, so nothing changes.
            if (CollectionUtils.isEmptyCollection(list)) {
                return;
            }
            if (selectedEntities.size() < maxLevel && !"暂不选择".equals(selectedEntities.get(selectedEntities.size() - 1).title)) {
                selectedEntities.add(new CustomStationAreaEntity(0, "", true, selectedEntities.size()));
            }
        }
        currentLevel = level;
        if (selectedEntities == null) {
            selectedEntities = new ArrayList<>();
            // Prefill only applies when the dialog opens at level 2 or deeper. Each canton becomes
            // a title entry in order, followed by a placeholder if room remains; for example, two
            // cantons with maxLevel 3 give entries 0 and 1 plus a placeholder at 2.
            if (currentLevel >= 2 && !CollectionUtils.isEmptyCollection(preList)) {
                for (int i = 0; i < preList.size(); i++) {
                    CustomStationAreaEntity entity = new CustomStationAreaEntity();
                    entity.title = preList.get(i).getCantonName();
                    entity.id = preList.get(i).getCantonId();
                    entity.position = i;
                    entity.selected = false;
                    entity.level = preList.get(i).getCantonLevel();
                    entity.parentCantonId = preList.get(i).getParentCantonId();
                    selectedEntities.add(entity);
                }
                if (selectedEntities.size() < maxLevel && !"暂不选择".equals(selectedEntities.get(selectedEntities.size() - 1).title)) {
                    selectedEntities.add(new CustomStationAreaEntity(0, "", true, selectedEntities.size()));
                }
            }
        }
        // When the entry count differs from the level, a placeholder is appended if the list is
        // empty or its last title is set and is not 暂不选择. The entry at currentLevel - 1, clamped
        // to the last entry, is then highlighted, and its title is kept to match a row below.
        if (selectedEntities.size() != currentLevel && selectedEntities.size() < maxLevel) {
            // 追加一个待选择的空条目
            if (CollectionUtils.isEmptyCollection(selectedEntities) || (selectedEntities.size() < maxLevel && !"暂不选择".equals(selectedEntities.get(selectedEntities.size() - 1).title)
                    && !TextUtils.isEmpty(selectedEntities.get(selectedEntities.size() - 1).title))) {
                selectedEntities.add(new CustomStationAreaEntity(0, "", true, selectedEntities.size()));
            }
            if (!CollectionUtils.isEmptyCollection(selectedEntities)) {
                for (int i = 0; i < selectedEntities.size(); i++) {
                    selectedEntities.get(i).selected = false;
                }
                selectedEntities.get((currentLevel - 1) >= selectedEntities.size() ? selectedEntities.size() - 1 : currentLevel - 1).selected = true;
                currentTitle = selectedEntities.get((currentLevel - 1) >= selectedEntities.size() ? selectedEntities.size() - 1 : currentLevel - 1).title;
            }
        } else {
            if (!CollectionUtils.isEmptyCollection(selectedEntities)) {
                for (int i = 0; i < selectedEntities.size(); i++) {
                    selectedEntities.get(i).selected = false;
                }
                // This branch is reached when size equals currentLevel or the strip is full, so
                // the index is clamped to maxLevel - 1 instead.
                selectedEntities.get((currentLevel - 1) >= maxLevel ? maxLevel - 1 : currentLevel - 1).selected = true;
                currentTitle = selectedEntities.get((currentLevel - 1) >= maxLevel ? maxLevel - 1 : currentLevel - 1).title;
            }

        }

        if (titleAdapter == null) {
            // Built once over the shared selectedEntities list, so later edits to that list appear
            // after notifyDataSetChanged.
            titleAdapter = new AreaTitleListAdapter(getContext(), selectedEntities) {
                @Override
                protected void onTitleClick(int position, CustomStationAreaEntity itemData) {
                    if(regionLocked){
                        if(position == 0 || position == 1 || position == 2){
                            return;
                        }
                    }else {
                        if(position == 0 ||  position == 1){
                            return;
                        }
                    }

                    // An allowed tap makes that title's level current, highlights it, and shows
                    // its rows with its chosen name marked.
                    currentLevel = position + 1;
                    selectTitle(position);
                    loadLevel(position, itemData.title);
                }
            };
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

            titleRecyclerView.setLayoutManager(layoutManager);
            titleRecyclerView.setAdapter(titleAdapter);
        } else {
            titleAdapter.notifyDataSetChanged();
            titleRecyclerView.smoothScrollToPosition(currentLevel - 1);
        }
        //刚进入 设置显示
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCantonName().equals(currentTitle)) {
                list.get(i).setSelected(true);
                pos = i;
            } else {
                list.get(i).setSelected(false);
            }
        }
        // The cache holds its own ArrayList of the same beans, so setSelected calls show in both,
        // while setNewData on the adapter leaves the cache's list as it is.
        List<AddressAreaBean> tempList = new ArrayList<AddressAreaBean>();
        tempList.addAll(list);
        areaCache.put(currentLevel, tempList);
        if (areaListAdapter == null) {
            areaListAdapter = new AreaListAdapter(getContext(), list) {
                @Override
                protected void onAreaClick(int position, String itemData) {
                    // Rows for the current level are still loading; the shown rows belong to another level.
                    if (areaCache.get(currentLevel) == null) {
                        return;
                    }
                    // Switches showRegions to its after-selection behaviour of appending a
                    // placeholder for each new level.
                    userSelected = true;
                    // The active title is the last entry, so it takes the tapped canton directly,
                    // and loadLevel re-marks that row from the cache.
                    if (selectedEntities.size() == currentLevel) {
                        for (int i = 0; i < selectedEntities.size(); i++) {
                            selectedEntities.get(i).selected = false;
                        }
                        selectedEntities.get(currentLevel - 1).title = areaCache.get(currentLevel).get(position).getCantonName();
                        selectedEntities.get(currentLevel - 1).id = areaCache.get(currentLevel).get(position).getCantonId();
                        selectedEntities.get(currentLevel - 1).selected = true;
                        loadLevel(currentLevel - 1, areaCache.get(currentLevel).get(position).getCantonName());

                    } else if (selectedEntities.size() > currentLevel) {
                        for (Iterator<CustomStationAreaEntity> iterator = selectedEntities.iterator(); iterator.hasNext(); ) {
                            CustomStationAreaEntity entity = iterator.next();
                            if (entity.position + 1 > currentLevel) {
                                //删除
                                iterator.remove();
                                List<AddressAreaBean> oldPositionList = areaCache.get(entity.position + 1);
                                if (!CollectionUtils.isEmptyCollection(oldPositionList)) {
                                    for (int i = 0; i < oldPositionList.size(); i++) {
                                        oldPositionList.get(i).setSelected(false);
                                    }
                                    areaCache.put(entity.position + 1, oldPositionList);
                                }
                            }
                        }
                        for (int i = 0; i < selectedEntities.size(); i++) {
                            selectedEntities.get(i).selected = false;
                        }
                        CustomStationAreaEntity entity = selectedEntities.get(currentLevel - 1);
                        List<AddressAreaBean> oldPositionList = areaCache.get(currentLevel);
                        entity.title = oldPositionList.get(position).getCantonName();
                        entity.id = oldPositionList.get(position).getCantonId();
                        entity.selected = false;
                    }
                    for (int i = 0; i < selectedEntities.size(); i++) {
                        selectedEntities.get(i).selected = false;
                    }
                    selectedEntities.get(currentLevel - 1).selected = true;
                    titleAdapter.notifyDataSetChanged();
                    areaListAdapter.notifyDataSetChanged();
                    // Requests the children of the tapped canton, then redraws the current rows
                    // with it marked. The next level's rows come back later through showRegions.
                    addNextLevel(itemData, currentLevel + 1, areaCache.get(currentLevel).get(position).getCantonId(), areaCache.get(currentLevel).get(position).getCantonName());
                    loadLevel(currentLevel - 1, areaCache.get(currentLevel).get(position).getCantonName());
                }
            };
            listRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            listRecyclerView.setAdapter(areaListAdapter);
            //已选满所有级别时再次打开，自动高亮最后一级
            if (!CollectionUtils.isEmptyCollection(selectedEntities) && selectedEntities.size() == maxLevel) {
                currentLevel = maxLevel;
                selectTitle(maxLevel - 1);
                loadLevel(maxLevel - 1, selectedEntities.get(maxLevel - 1).title);
                return;
            }
        } else {
            // Later calls swap in the new rows and scroll to the highlighted one.
            areaListAdapter.setNewData(list);
            listRecyclerView.smoothScrollToPosition(pos);
        }

    }


    /**
     * Forwards the 1-based next level and the tapped canton's id to requestLevelData.
     */
    private void addNextLevel(String parentName, int nextLevel, Long parentId, String title) {
        //已选满所有级别 或者选择 暂不选择 时不再请求下一级
        if (selectedEntities.size() >= maxLevel || "暂不选择".equals(title)) {
            return;
        }
        requestLevelData(nextLevel, parentId);
    }

    /**
     * level is a 0-based title index, so rows come from cache key level + 1. On a miss, level 0
     * requests top-level rows with a null parent, and deeper levels request with that entry's
     * parentCantonId. On a hit, the row named title is marked and scrolled to.
     */
    private void loadLevel(int level, String title) {
        List<AddressAreaBean> list = areaCache.get(level + 1);
        if (CollectionUtils.isEmptyCollection(list)) {
            requestLevelData(level + 1, level == 0 ? null : selectedEntities.get(level).parentCantonId);
            return;
        }
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCantonName().equals(title)) {
                list.get(i).setSelected(true);
                pos = i;
            } else {
                list.get(i).setSelected(false);
            }
        }
        areaListAdapter.setNewData(list);
        listRecyclerView.smoothScrollToPosition(pos);

    }


    /**
     * level is 1-based; loadLevel passes a null parentId when asking for level 1.
     */
    protected abstract void requestLevelData(int level, Long parentId);

    /**
     * Receives the dialog's own title list after the confirm check passes; the dialog dismisses
     * right after.
     */
    protected abstract void onRegionsConfirmed(ArrayList<CustomStationAreaEntity> result);

    /**
     * index is 0-based and must be below the entry count. After the call, only that entry is
     * highlighted.
     */
    public void selectTitle(int index) {
        for (int j = 0; j < selectedEntities.size(); j++) {
            selectedEntities.get(j).selected = false;
        }
        selectedEntities.get(index).selected = true;
        titleAdapter.notifyDataSetChanged();
    }
}
