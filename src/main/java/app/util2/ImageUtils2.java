package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.sf.business.module.data.UploadImageData;
import com.sf.business.utils.dialog.DialogItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图菜单、拍照与裁剪；文件经 FileProvider（authority 为 包名.fileprovider）交给相机和裁剪页
 */
public class ImageUtils2 {

    /**
     * The keys must equal the labels BasePresenter.onBottomItemSelected checks.
     */
    public static List<DialogItemInfo> getImagePickOptions() {
        List<DialogItemInfo> options = new ArrayList<>();
        options.add(new DialogItemInfo("拍照", "拍照"));
        options.add(new DialogItemInfo("相册选择", "相册选择"));
        return options;
    }

    /**
     * The local file when there is one, else the uploaded image's URL, else the original path.
     */
    public static String getImageDisplayUrl(UploadImageData image) {
        if (!TextUtils.isEmpty(image.filePath)) {
            return image.filePath;
        }
        return !TextUtils.isEmpty(image.imageUrl) ? image.imageUrl : image.imagePath;
    }

    /**
     * The camera writes its picture to path.
     */
    public static Intent buildCameraIntent(Context context, String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(context, new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Opens the system crop page for path with request code 552 and returns where the cropped
     * JPEG will be written.
     */
    public static String startCrop(Activity activity, String path) {
        File output = new File(FileUtils.getCustomCameraDir(), "crop_" + System.currentTimeMillis() + ".jpeg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriFor(activity, new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFor(activity, output));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, 552);
        return output.getAbsolutePath();
    }

    private static Uri uriFor(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
