/*
 * Builds the clickable agreement sentence for a TextView and tells whether an express brand is not
 * SF. buildAgreementText appends the fixed lead-in, then adds each clause title through
 * appendClause. appendClause marks each title with a click span and a colour span.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;

public class AgreementUtils {

    /**
     * "我已阅读并同意《用户协议》和《隐私政策》"; each title opens its page in WebActivity. The
     * TextView needs LinkMovementMethod for the clicks.
     */
    public static CharSequence buildAgreementText(Context context) {
        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        appendClause(context, text, WebLoadData.getClause(WebLoadData.TYPE.USER_AGREEMENT));
        text.append("和");
        appendClause(context, text, WebLoadData.getClause(WebLoadData.TYPE.PRIVACY));
        return text;
    }

    private static void appendClause(Context context, SpannableStringBuilder text, WebLoadData clause) {
        // Taken before appending, so both spans cover the title together with its 《》 brackets.
        int start = text.length();
        text.append("《").append(clause.title).append("》");
        // A click opens WebActivity with the clause passed as the "intoData" extra, through
        // ActivityRouter rather than a plain startActivity.
        text.setSpan(new NoUnderlineSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("intoData", clause);
                ActivityRouter.startRoutedActivity(context, intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans are exclusive at each end, so the "和" appended after the first title takes
        // neither span.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.auto_sky_blue)),
                start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static boolean isNotSfCode(String expressBrandCode) {
        // Returns the negation of BillCodeSourceBean.isSF.
        return !BillCodeSourceBean.isSF(expressBrandCode);
    }

    /**
     * 顺丰以外的快递品牌
     */
    public static boolean isThirdPartyExpress(String expressCode) {
        return isNotSfCode(expressCode);
    }
}
