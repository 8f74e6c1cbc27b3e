package com.sf.business.module.home.workbench.messageWorkBench;

import android.app.Activity;

import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.module.home.workbench.messageWorkBench.activity.WorkMessageDetailActivity;

import app.shared.Logger;
import app.util.ActivityRouter;

/**
 * Where a work message leads: its list, its detail page, and the link it carries.
 */
public class WorkMessageHelper {

    /**
     * Opens the message list on the tab of the message's category; the workbench reloads its
     * messages on return (request 191).
     */
    public static void openMessageList(Activity activity, WorkMessageEntity message) {
        ActivityRouter.startRoutedActivityForResult(activity, 191,
                WorkMessageActivity.newIntent(activity, message == null ? 0 : message.getMsgTabPosition(), false));
    }

    /**
     * Opens the message's detail page and reports the message read to the server.
     */
    public static void onMessageClick(Activity activity, WorkMessageEntity message) {
        WorkMessageEntity.WorkMessageReadQuest read = new WorkMessageEntity.WorkMessageReadQuest();
        read.messageIds = java.util.Collections.singletonList(message.messageId);
        read.messageMajorType = message.messageMajorType;
        ApiManager.getInstance().getENoticeApi().markWorkMessageRead(read)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(result -> { }, error -> Logger.error(error));
        WorkMessageDetailActivity.startActivity(activity, message);
    }

    /**
     * Follows the message's skipType and skipUrl the way a banner link is followed.
     */
    public static void skipToTarget(Activity activity, WorkMessageEntity message) {
        BannerBean link = new BannerBean();
        link.skipType = message.skipType;
        link.externalLinks = message.skipUrl;
        WorkBenchJumpHelper.jumpByBanner(activity, link);
    }
}
