/*
 * Runs the sign-out screen for one warehouse record. onStart passes the record under the
 * "intoData" extra, and initView hands the intent to the presenter through loadIntent. The screen
 * switches between a signature panel, a QR-code panel and a photo panel. Each of
 * showSignatureMode, showCodeMode and showPhotoMode sets the selected tab, the panel visibility
 * and the option labels together, so one call fully switches the screen. Every tap is forwarded to
 * the presenter as label text or a position. The presenter answers through the SendSignView
 * methods, for example with a QR bitmap or the image picker dialog.
 */
package com.sf.business.module.signout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.utils.dialog.TakePhotoDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendSignBinding;

import app.util.ActivityRouter;

import java.util.List;

public class SendSignActivity extends BaseMvpActivity<SendSignPresenter> implements SendSignView {
  /**
   * Set in onCreate before initView runs; every listener and view method reads through it, so none
   * of them may run earlier.
   */
  private ActivitySendSignBinding binding;

  /**
   * Created on the first showImagePickDialog call and reused on later calls, so the same dialog
   * instance is shown each time.
   */
  private TakePhotoDialog imagePickDialog;

  private void initView() {
    binding.titleBar.tvTitle.setText("签收");
    binding.titleBar.ivBack.setOnClickListener(view -> onFinish());
    // The option buttons send their own displayed text as the code. Changing the labels set in
    // showPhotoMode or showSignatureMode changes what onSignOptionClick receives.
    binding.includeSignMode.tvLeftOption.setOnClickListener(v -> mPresenter.onSignOptionClick(binding.includeSignMode.tvLeftOption.getText().toString().trim()));
    binding.includeSignMode.tvRightOption.setOnClickListener(v -> mPresenter.onSignOptionClick(binding.includeSignMode.tvRightOption.getText().toString().trim()));
    // Only the option row of the shared bottom layout is used here; its two buttons stay hidden.
    binding.includeSignMode.llButtons.setVisibility(View.GONE);

    binding.tvClearSign.setOnClickListener(v -> {
      //清除电子签名
      binding.autographView.clear();
    });

    // The tab buttons likewise send their trimmed label text to selectSignMode.
    binding.tvTabSignature.setOnClickListener(v -> mPresenter.selectSignMode(binding.tvTabSignature.getText().toString().trim()));
    binding.imageSelectItem.setViewClickListener(v -> mPresenter.onImagePickerClick());
    binding.tvTabCode.setOnClickListener(v -> mPresenter.selectSignMode(binding.tvTabCode.getText().toString().trim()));

    // Called after every listener is wired, so any view method the presenter calls in response
    // finds the screen fully set up.
    mPresenter.loadIntent(getIntent());
  }

  /**
   * Builds the launch intent with the warehouse record under "intoData", the extra that initView
   * passes on through getIntent() to loadIntent.
   */
  public static void onStart(Context context, WarehouseBean data) {
    Intent intent = new Intent(context, SendSignActivity.class);
    intent.putExtra("intoData", data);
    ActivityRouter.startRoutedActivity(context, intent);
  }

  @Override
  @NonNull
  protected SendSignPresenter createPresenter() {
    // The presenter used here is SignOutPresenter; the rest of this class sees it only through the
    // abstract SendSignPresenter type.
    return new SignOutPresenter();
  }

  @Override
  public void showQrCodeBitmap(Bitmap qrCodeBitmap) {
    binding.ivQrCode.setImageBitmap(qrCodeBitmap);
  }

  @Override
  public void showImagePickDialog(int totalCount, int selectedCount, List<UploadImageData> images) {
    if (imagePickDialog == null) {
      // The anonymous subclass sends submits and per-image actions to the presenter. It also
      // copies every title the dialog sets onto imageSelectItem, so that row shows the same text
      // as the dialog.
      imagePickDialog = new TakePhotoDialog(this) {
        @Override
        protected void onSubmit(List<UploadImageData> images) {
          mPresenter.onPickImagesAction("pick_select_dialog_action", images);
        }

        @Override
        protected void onImageAction(int action, int position) {
          mPresenter.onImageAction(action, position);
        }

        @Override
        protected void setTitleText(String title) {
          super.setTitleText(title);
          binding.imageSelectItem.setName(title);
        }
      };
      // Added to the base activity's dialogs list only once, when the dialog is first created.
      dialogs.add(imagePickDialog);
    }

    // Refreshed with the current counts and image list on every call, not only on creation.
    imagePickDialog.setImages(totalCount, selectedCount, images);
    imagePickDialog.show();
  }

  @Override
  public void showPhotoMode() {
    binding.tvTabSignature.setSelected(false);
    binding.tvTabCode.setSelected(false);
    binding.tvTabPhoto.setSelected(true);

    binding.llSignature.setVisibility(View.GONE);
    binding.llQrCode.setVisibility(View.GONE);
    binding.llPhoto.setVisibility(View.VISIBLE);
    binding.imageSelectItem.setVisibility(View.GONE);
    binding.includeSignMode.llOptions.setVisibility(View.VISIBLE);

    binding.includeSignMode.tvLeftOption.setText("拍照");
    binding.includeSignMode.tvRightOption.setText("上传签收");

    // Photo mode starts with the left option, "拍照", highlighted, while signature mode starts with
    // the right one highlighted.
    binding.includeSignMode.tvLeftOption.setSelected(true);
    binding.includeSignMode.tvRightOption.setSelected(false);
  }

  @Override
  public Bitmap getAutographBitmap() {
    return binding.autographView.getAutographBitmap();
  }

  @Override
  public void showCodeMode() {
    binding.tvTabSignature.setSelected(false);
    binding.tvTabCode.setSelected(true);
    binding.tvTabPhoto.setSelected(false);

    binding.llSignature.setVisibility(View.GONE);
    binding.llQrCode.setVisibility(View.VISIBLE);
    binding.llPhoto.setVisibility(View.GONE);
    binding.imageSelectItem.setVisibility(View.GONE);
    binding.includeSignMode.llOptions.setVisibility(View.GONE);
  }

  @Override
  public void intoActivity(int code, Intent data) {
    // The code is the request code that comes back with the started activity's result.
    SendSignActivity.this.startActivityForResult(data, code);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_send_sign);
    initView();
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back presses go through onFinish, the same as the title bar arrow, instead of the default
    // back handling; returning true consumes the event, and other keys fall through to super.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      onFinish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void showSignatureMode() {
    binding.tvTabSignature.setSelected(true);
    binding.tvTabCode.setSelected(false);
    binding.tvTabPhoto.setSelected(false);

    binding.llSignature.setVisibility(View.VISIBLE);
    binding.llQrCode.setVisibility(View.GONE);
    binding.llPhoto.setVisibility(View.GONE);
    // Only signature mode shows imageSelectItem, the row that opens the image picker through
    // onImagePickerClick.
    binding.imageSelectItem.setVisibility(View.VISIBLE);
    binding.includeSignMode.llOptions.setVisibility(View.VISIBLE);

    binding.includeSignMode.tvLeftOption.setText("代签");
    binding.includeSignMode.tvRightOption.setText("本人签");

    binding.includeSignMode.tvLeftOption.setSelected(false);
    binding.includeSignMode.tvRightOption.setSelected(true);
  }
}
