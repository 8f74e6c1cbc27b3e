/*
 * Binds one packing-material detail row in a tree list. It shows the item's text and its code and
 * full name, bolding matches of a search keyword, and drives a number stepper. Each stepper change
 * is written into the bound MaterialDetailBean and then reported through an optional listener. The
 * keyword and the listener are set from outside and read at bind time. The divider under the row
 * is hidden only when the next row is another detail row.
 */
package com.sf.business.module.adapter.materiaAdapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.mylibrary.R;

import app.util2.StringUtil2;

public class PackingMaterialDetailProvider extends com.chad.library.adapter.base.provider.BaseNodeProvider {

    /**
     * Null until set; while null, stepper changes are still stored in the bean but not reported.
     */
    private DetailValueChangeListener valueChangeListener;

    /**
     * Read on each bind; null or empty shows plain text with no highlighting.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_packing_material_detail;
    }

    @Override
    public int getItemViewType() {
        // Must equal the value getItemType returns for MaterialDetailBean.
        return 1;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, com.chad.library.adapter.base.entity.node.BaseNode data) {
        TextView tvName = (TextView) helper.findView(R.id.tvName);
        TextView tvContent = (TextView) helper.findView(R.id.tvContent);
        CustomNumberOperationView cpvNumber = (CustomNumberOperationView) helper.findView(R.id.cpvNumber);
        View line = helper.findView(R.id.line);
        MaterialDetailBean sub = (MaterialDetailBean) data;
        // The numberView is hidden on every detail row, whatever the bean holds.
        helper.findView(R.id.numberView).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(keyword)) {
            tvName.setText(Html.fromHtml(StringUtil2.highlightBold(keyword, sub.getText())));
            // Code and full name are joined with one space, so code "C1" and full name "Box" give
            // "C1 Box", each part highlighted separately before the HTML is parsed.
            tvContent.setText(Html.fromHtml(String.format("%s %s",
                    StringUtil2.highlightBold(keyword, StringUtil2.nullToEmpty(sub.code)),
                    StringUtil2.highlightBold(keyword, StringUtil2.nullToEmpty(sub.fullName)))));
        } else {
            tvName.setText(sub.getText());
            tvContent.setText(String.format("%s %s", StringUtil2.nullToEmpty(sub.code), StringUtil2.nullToEmpty(sub.fullName)));
        }
        cpvNumber.setNumber(sub.num);
        // The listener is set again on each bind so it writes to the bean bound now. The new count
        // goes into sub.num before the listener runs. The position is looked up at change time, so
        // it matches the list as it is then, after any expand or collapse.
        cpvNumber.setValueChangeListener(num -> {
            sub.num = num;
            if (null != valueChangeListener) {
                valueChangeListener.onValueChanged(getAdapter().getItemPosition(sub), sub);
            }
        });
        int position = getAdapter().getItemPosition(sub);

        // With rows title, detail, detail, title, the first detail hides its line because the next
        // row is type 1, and the second shows it because a title follows; the last row in the list
        // always shows it.
        if (position == getAdapter().getData().size() - 1) {
            line.setVisibility(View.VISIBLE);
        } else {
            int nextType = getAdapter().getItemViewType(position + 1);
            if (nextType == 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置数值改变监听
     */
    public void setValueChangeListener(DetailValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 设置搜索关键字
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    /**
     * 数值改变监听
     */
    public interface DetailValueChangeListener {
        void onValueChanged(int position, MaterialDetailBean sub);
    }
}
