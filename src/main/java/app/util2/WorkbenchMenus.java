/*
 * Builds, at class load, the static list of every function the workbench can show, in the order
 * added. Each entry pairs an icon and label with a target and a type: type 1 targets a native
 * screen by its full class name, type 2 targets a web page by URL. Every entry is created with the
 * final flag true. The list is public and mutable, so any code that reads it sees the same shared
 * instance.
 */
package app.util2;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.mylibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 工作台功能菜单列表 包含所有
 */

public class WorkbenchMenus {
    public static List<FunctionMenuBean> menus = new ArrayList<>();

    static {
        // menuType: 1,资源类型(原生前端页面) 2、url类型(前端H5页面)
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_send, "寄件",
                "com.sf.business.module.send.send.SendActivity",
                1,true));
        // Entries with type 1 carry a fully qualified activity class name as text, so renaming or
        // moving that class breaks the entry without a compile error.
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_stock_taking, "盘库",
                "com.sf.business.module.dispatch.scantakecode.ScanTakeStockActivity",
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_move_warehouse, "移库",
                "com.sf.business.module.dispatch.transfer.TransferActivity",
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_return_out_warehouse, "退件",
                "com.sf.business.module.dispatch.returnPartsOut.ReturnPartsOutActivity",
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_question, "问题件",
                "com.sf.business.module.dispatch.questionscan.ScanQuestionActivity",
                1,true));

        // This icon is a drawable rather than a mipmap, like the other svg-named icons here; both
        // resource kinds are accepted.
        menus.add(new FunctionMenuBean(R.drawable.svg_home_icon_flash_lamp, "灯条",
                "com.sf.business.module.personalCenter.device.light.manager.FlashLampManagerActivity",
                1,true));

        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_scan_direct_enter, "边扫边入",
                "com.sf.business.module.dispatch.scanningWarehousing.ScanDirectInfoSetting.ScanDirectInfoSettingActivity",
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_print_label, "取件码",
                "com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity",
                1,true));
        // Type 2 entries carry a full URL with its query parameters already encoded.
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_logistics_mall, "物料商城",
                "https://mall.example/shop?urlType=1&appCode=client_weidian&redirectUrl=https%3A%2F%2Fshop.example%2F%3Fuserid%3D0000000000",
                2,true));
        // The URL is read from WebLoadData once, when this class loads; later changes to it do not
        // reach this entry.
        menus.add(new FunctionMenuBean(R.mipmap.gif_knight_card, "骑士卡申请",
                WebLoadData.getActivityCenter().url,
                2,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_home_delivery, "送货上门",
                "com.sf.business.module.home.workbench.homedeliver.HomeDeliverActivity",
                1,true));

        // This entry has no target class, so whatever opens it must handle a null target.
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_parent_and_child_station, "上下级驿站", null,
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_shuttle, "接驳",
                "com.sf.business.module.dispatch.shuttle.activity.ShuttleActivity",
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_aio, "高拍仪模式",
                "com.sf.business.module.dispatch.detail.aio.AioSignActivity",
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_intercepter_import, "拦截件",
                "com.sf.business.module.personalCenter.intercept.InterceptImportActivity",
                1,true));
        // Also created with a null target, like the entry above.
        menus.add(new FunctionMenuBean(R.drawable.svg_remote_door_opening, "远程开门",
                null,
                1,true));
        menus.add(new FunctionMenuBean(R.mipmap.icon_workbench_recruitment_logo, "人员招聘",
                "com.sf.business.module.home.workbench.recruitment.RecruitmentActivity",
                1,true));
        // The entry the menu adapters keep visible: it opens the menu customisation screen.
        menus.add(new FunctionMenuBean(R.drawable.svg_add_2, "全部功能",
                "com.sf.business.module.home.workbench.menu.MenuActivity",
                1,true));

    }
}
