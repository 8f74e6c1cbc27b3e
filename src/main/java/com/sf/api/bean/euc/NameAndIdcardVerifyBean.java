/*
 * Request body for checking a person's name against an identity card number, with the card's
 * validity dates, front and back card photos, the order and the logged-in user.
 */
package com.sf.api.bean.euc;

public class NameAndIdcardVerifyBean {
    public static class Body {
        public String identityCardName;//被核验人姓名
        public String identityCardNum;//被核验人身份证
        public Long validityTimeStart;//证件有效期开始日期
        public Long validityTimeEnd;//证件有效期结束日期
        public String backIdentityCard;//被核验人身份证背面照
        public String consignorCityName;//寄方城市名
        public String frontIdentityCard;//被核验人身份证正面照
        public boolean coverFlag;//明细是否包含seqNo参数
        public String orderCode; //订单号
        public String userId;//用户id=登录员工编码
        public String sex;
    }

}
