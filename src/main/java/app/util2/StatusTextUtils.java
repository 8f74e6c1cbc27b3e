/*
 * Turns send-order payment type and order/logistic state codes into display text, giving "" for
 * any code not listed.
 */
package app.util2;

/**
 * 寄件订单的付款方式与揽收状态文案
 */
public class StatusTextUtils {

    public static String getPaymentTypeText(String paymentType) {
        if ("cash_now".equals(paymentType)) {
            return "寄付现结";
        } else if ("cash_every_month".equals(paymentType)) {
            return "寄付月结";
        } else if ("freight_collect".equals(paymentType)) {
            return "到付";
        }
        return "";
    }

    /**
     * A collected order that is signed reads 已签收; an unknown state gives "".
     */
    public static String getCollectStatusText(String orderState, String logisticStateCode) {
        if ("init".equals(orderState)) {
            return "待揽收";
        } else if ("collect".equals(orderState)) {
            // logisticStateCode is consulted only for collect orders; any value other than signed,
            // null included, gives 已揽收.
            return "signed".equals(logisticStateCode) ? "已签收" : "已揽收";
        } else if ("cancel".equals(orderState)) {
            return "已取消";
        } else if ("finished".equals(orderState)) {
            return "已完成";
        }
        return "";
    }

    /**
     * 寄付现结且尚未支付成功
     */
    public static boolean isCashPendingNotSuccess(String paymentType, String paymentState) {
        // A null paymentState counts as not successful, so a cash_now order with no state yields
        // true.
        return "cash_now".equals(paymentType) && !"SUCCESS".equals(paymentState);
    }
}
