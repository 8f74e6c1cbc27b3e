package app.util2;

/**
 * 通知方式、发送状态与发送时间的判断和名称
 */
public class NoticeTypeUtils {

    /**
     * "send_ban" is the notice type for 不通知.
     */
    public static boolean isSendBan(String noticeType) {
        return "send_ban".equals(noticeType);
    }

    public static boolean isSendFailure(String sendStatus) {
        return "发送失败".equals(sendStatus);
    }

    /**
     * Same channel names as the notice record icons: anything other than call, wx or alipay is SMS.
     */
    public static String getNoticeTypeName(String noticeType) {
        if ("call".equals(noticeType)) {
            return "云呼";
        } else if ("wx".equals(noticeType)) {
            return "微信";
        } else if ("alipay".equals(noticeType)) {
            return "支付宝";
        }
        return "短信";
    }

    public static String getNoticeChannelName(String noticeType) {
        return getNoticeTypeName(noticeType);
    }

    /**
     * Names of the send types offered by NoticeTimeDialog; an unknown type gives "".
     */
    public static String getNoticeTimeName(String delayType) {
        if ("send_late".equals(delayType)) {
            return "稍后发送";
        } else if ("send_now".equals(delayType)) {
            return "立即发送";
        } else if ("send_delay".equals(delayType)) {
            return "定时发送";
        }
        return "";
    }
}
