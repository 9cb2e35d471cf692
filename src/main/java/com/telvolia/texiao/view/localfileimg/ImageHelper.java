/*
 * Finds images through the MediaStore, groups their file paths by parent folder name, and decodes
 * small, EXIF-rotated thumbnails off the UI thread. queryImagePaths feeds groupByFolder.
 * loadThumbnail starts a ThumbnailTask, whose background step calls decodeSampledBitmap and
 * readExifRotation for each path and whose result goes to an ImageLoadCallback on the UI thread.
 */
package com.telvolia.texiao.view.localfileimg;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ImageHelper {
    Context context;
    public ImageHelper(Context context){
        this.context = context;
    }

    public ArrayList<String> queryImagePaths() {
        ArrayList<String> result;
        try {
            // The Intent only carries the URI: getData returns the external images content URI it
            // was built with.
            Uri selectImageUri = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI).getData();
            result = new ArrayList<>();
            // DATA holds each image's file path on disk.
            String[] proj = { MediaStore.Images.Media.DATA };
            // Any failure, including a null cursor, lands in the catch and makes the method return
            // null rather than a partial list.
            Cursor cursor = context.getContentResolver().query(selectImageUri, proj, null, null, null);
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                File file = new File(path);
                result.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns one FileTraversal per distinct parent folder name, sorted alphabetically by the
     * TreeSet, each holding its images' paths in query order. Returns an empty list when the query
     * fails. Folders are keyed by name only, so two folders with the same name in different places
     * share one group.
     */
    public List<FileTraversal> groupByFolder() {
        List<FileTraversal> list = new ArrayList<FileTraversal>();
        // 所有图片的路径
        List<String> paths = queryImagePaths();
        // 存放所有图片所在的文件夹名
        List<String> folderNames = new ArrayList<String>();
        if (paths != null) {
            // 移除重复文件夹
            Set<String> sets = new TreeSet<String>();
            for (int i = 0; i < paths.size(); i++) {
                String parentFolderName = getParentFolderName(paths.get(i));
                folderNames.add(parentFolderName);
            }
            for (int i = 0; i < folderNames.size(); i++) {
                sets.add(folderNames.get(i));
            }
            String[] stringArray = sets.toArray(new String[0]);

            for (int i = 0; i < stringArray.length; i++) {
                String folderName = stringArray[i];
                FileTraversal fileTraversal = new FileTraversal();
                fileTraversal.folderName = folderName;
                list.add(fileTraversal);
            }

            // Each folder re-scans every path, so the work grows as folders times paths.
            for (int j = 0; j < list.size(); j++) {
                for (int i = 0; i < paths.size(); i++) {
                    if (list.get(j).folderName.equals(getParentFolderName(paths.get(i)))) {
                        list.get(j).imagePaths.add(paths.get(i));
                    }
                }
            }
        }
        return list;
    }

    public Bitmap decodeSampledBitmap(Uri uri, int reqWidth, int reqHeight) throws IOException {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight; no pixels are
        // decoded.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // Example: a 1000x600 image with a 200x200 target gives ratios 5 and 3, and the larger, 5,
        // becomes inSampleSize. Downsampling happens only when both ratios exceed 1, so 1000x150
        // gives 5 and 1 and is decoded at full size.
        int widthRatio = (int)Math.ceil(options.outWidth/(float)reqWidth);
        int heightRatio = (int)Math.ceil(options.outHeight/(float)reqHeight);
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        // The stream is reopened because the first pass consumed it. Errors in this pass are
        // printed and give null, while a failure to open the stream in the first pass is thrown to
        // the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (OutOfMemoryError out) {
            out.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees. Normal, missing and mirrored
     * values, and any IOException, give 0.
     */
    public int readExifRotation(String path) {
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch(exifRotation) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Takes the second-to-last segment of the path split on "/", so "/sdcard/DCIM/Camera/a.jpg"
     * gives "Camera".
     */
    public String getParentFolderName(String filePath) {
        String[] split = filePath.split("/");
        return split!=null ? split[split.length - 2] : null;
    }

    public void loadThumbnail(ImageView view, ImageLoadCallback onLoad, String ... paths) {
        new ThumbnailTask(view, onLoad).execute(paths);
    }

    public class ThumbnailTask extends AsyncTask<String, Integer, Bitmap> {
        Matrix rotateMatrix = new Matrix();
        ImageView imageView;
        ImageLoadCallback setter;

        ThumbnailTask(ImageView view, ImageLoadCallback setter){
            this.imageView = view;
            this.setter = setter;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return decodeInBackground(params);
        }

        /**
         * Decodes each path in turn at a 200x200 target and keeps only the latest result, so with
         * several paths the last one wins. A null decode for any path returns null at once and
         * drops earlier results. An exception stops the loop and keeps the last bitmap made.
         */
        protected Bitmap decodeInBackground(String ... path) {
            Bitmap bm = null;
            if (path != null) {
                Bitmap mCurBitmap = null;
                try {
                    for (int i = 0; i < path.length; i++) {
                        Bitmap decoded = decodeSampledBitmap(Uri.fromFile(new File(path[i])),200,200);
                        if (decoded == null) return bm;
                        int degree = readExifRotation(path[i]);
                        rotateMatrix.reset();
                        if (degree != 0) {
                            rotateMatrix.setRotate(degree);
                            // 旋转失败时保留之前的结果
                            try {
                                mCurBitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                                        decoded.getHeight(), rotateMatrix, true);
                                // The unrotated decode is freed only after the rotated copy has
                                // been made.
                                decoded.recycle();
                            } catch (OutOfMemoryError out) {
                                out.printStackTrace();
                            }
                        } else {
                            mCurBitmap = decoded;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bm = mCurBitmap;
            }
            return bm;
        }

        /**
         * Runs on the UI thread after the background decode, so the callback can touch the
         * ImageView.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            applyBitmap(result);
        }

        /**
         * A null result, from a failed decode or empty input, never reaches the callback.
         */
        protected void applyBitmap(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                setter.onImageLoaded(imageView, result);
            }
        }
    }


}
