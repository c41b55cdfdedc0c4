/* Stand-in for PictureSelector's PictureConfig (a gallery and camera that can't run here): lists the
   pictures in the device's Pictures folder in a dialog, lets the user pick, writes compressed JPEG
   copies when the options ask for it and answers the callback. */
package com.luck.picture.lib.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PictureConfig {

    private static PictureConfig sInstance;
    private FunctionOptions mOptions = new FunctionOptions.Builder().create();

    public static synchronized PictureConfig getInstance() {
        if (sInstance == null) {
            sInstance = new PictureConfig();
        }
        return sInstance;
    }

    public PictureConfig init(FunctionOptions options) {
        mOptions = options;
        return this;
    }

    /** Single mode (SELECT_MODE_SINGLE) answers with one picture, the other modes with the list. */
    public interface OnSelectResultCallback {
        void onSelectSuccess(List<LocalMedia> resultList);

        void onSelectSuccess(LocalMedia media);
    }

    public void openPhoto(final Activity activity, final OnSelectResultCallback callback) {
        final FunctionOptions options = mOptions;
        final List<File> files = new ArrayList<>();
        // Only files lying directly in the public Pictures folder are offered, matched by name,
        // whereas the library's gallery reads the device's media store across all albums.
        File[] all = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (all != null) {
            Arrays.sort(all);
            for (File file : all) {
                String name = file.getName().toLowerCase();
                // options.type is not read: only .jpg, .jpeg and .png files are listed, while the
                // library can list videos when the type asks for them.
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                    files.add(file);
                }
            }
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("选择图片").setNegativeButton("取消", null);
        if (files.isEmpty()) {
            builder.setMessage("没有图片");
        } else if (options.selectMode == FunctionConfig.SELECT_MODE_SINGLE) {
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.onSelectSuccess(media(activity, files.get(which), options));
                }
            });
        } else {
            final List<File> checked = new ArrayList<>();
            builder.setMultiChoiceItems(names, null, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    if (!isChecked) {
                        checked.remove(files.get(which));
                    } else if (checked.size() < options.maxSelectNum) {
                        checked.add(files.get(which));
                    } else {
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                        Toast.makeText(activity, "最多选择" + options.maxSelectNum + "张图片", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing picked: nothing to answer.
                    if (checked.isEmpty()) {
                        return;
                    }
                    List<LocalMedia> result = new ArrayList<>();
                    for (File file : checked) {
                        result.add(media(activity, file, options));
                    }
                    callback.onSelectSuccess(result);
                }
            });
        }
        builder.show();
    }

    private static LocalMedia media(Activity activity, File file, FunctionOptions options) {
        return new LocalMedia(file.getPath(), options.compress ? compress(activity, file, options) : file.getPath());
    }

    /**
     * Scales the picture down to fit compressW x compressH (when given), then lowers the JPEG quality
     * until the copy is at most maxB bytes (when given). Answers the copy's path, or the original's
     * when the copy can't be written.
     */
    private static String compress(Activity activity, File file, FunctionOptions options) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        float scale = 1;
        if (options.compressW > 0) {
            scale = Math.min(scale, (float) options.compressW / bitmap.getWidth());
        }
        if (options.compressH > 0) {
            scale = Math.min(scale, (float) options.compressH / bitmap.getHeight());
        }
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (options.maxB > 0 && bytes.size() > options.maxB && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File copy = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            bytes.writeTo(out);
        } catch (IOException e) {
            return file.getPath();
        }
        return copy.getPath();
    }
}
