/*
 * Sign-only confirm dialog for the 签收不出库 path of handleBatchAction. Confirming ignores event and
 * data and sends the stored list, paired with the dialog's input flag, back to the presenter.
 */
package app.warehouse.outbound;

import android.content.Context;
import android.util.Pair;

import com.sf.business.utils.dialog.OnlySignConfirmDialog;

import java.util.List;

class NotOutSignDialog extends OnlySignConfirmDialog {

    final BaseWarehouseOutPresenter presenter;
    final List dataList;

    NotOutSignDialog(BaseWarehouseOutPresenter presenter, Context context, List dataList) {
        super(context);
        this.presenter = presenter;
        this.dataList = dataList;
    }

    @Override
    protected void onConfirmWithNotice(String event, Object data, boolean dialogInput) {
        presenter.onDialogConfirm("签收不出库", new Pair<>(dialogInput, dataList));
    }
}
