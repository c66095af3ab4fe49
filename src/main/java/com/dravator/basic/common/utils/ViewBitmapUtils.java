/*
 * Turns views into bitmaps, decorates them, and saves or shrinks them. Captures either draw the
 * view onto a new ARGB_8888 canvas or read its drawing cache; roundCorners, createShadowBitmap and
 * addWhiteBackground each return a new bitmap built from their source. saveViewAsImage chains the
 * drawing cache, 8 dp rounded corners and a PNG save. On Android Q and later the save goes
 * straight to the album, and below that it first asks for storage permission through XXPermissions
 * with a PermissionRequestHandler.
 */
package com.dravator.basic.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Base64;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.util.List;

import com.hjq.permissions.XXPermissions;

/**
 * @description:界面图片截取输出
 */
public class ViewBitmapUtils {

        public static Bitmap captureView(View v) {
            Bitmap screenshot;
            // Sized to the view's current layout, so the view must already have a nonzero width
            // and height, which createBitmap requires.
            screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(screenshot);
            v.draw(c);
            c.save();
            return screenshot;
        }

    /**
     * Leaves the drawing cache enabled and returns the cached bitmap itself; saveViewAsImage
     * destroys the cache once it is done.
     */
    public static Bitmap getDrawingCacheBitmap(View v) {
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    public static Bitmap captureViewWithSize(View v, int width, int height) {
        // If either size is zero, both fall back to the view's own size, so the view is drawn with
        // no border.
        if (width == 0 || height == 0) {
            width = v.getWidth();
            height = v.getHeight();
        }
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();  //开启绘图缓存
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // 居中绘制
        canvas.drawBitmap(v.getDrawingCache(), (width - v.getWidth()) >> 1, (height - v.getHeight()) >> 1, null);
        v.destroyDrawingCache();
        return bitmap;
    }


    /**
     * 生成阴影
     */
    public static Bitmap createShadowBitmap(View backView, int radius) {
        if (backView == null){
            return null;
        }
        backView.setDrawingCacheEnabled(true);
        backView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        backView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap backBitmap = backView.getDrawingCache();
        // The output grows by this margin on every side; if it comes to 48 px, a 300 x 200 px view
        // gives a 396 x 296 px bitmap.
        int margin = DensityUtils2.dp2px(16); //阴影大小
        int height = backBitmap.getHeight();
        int width = backBitmap.getWidth();
        Paint shadowPaint = new Paint();
        shadowPaint.setColor(Color.WHITE);
        // 设置阴影的颜色与 高度
        shadowPaint.setShadowLayer(DensityUtils2.dp2px(15), 1f, 1f, Color.BLACK);

        //创建绘制阴影的bitmap
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth() + margin * 2, backBitmap.getHeight() + margin * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // drawPaint fills the whole canvas with the white paint before the shadow and the view are
        // drawn on top.
        canvas.drawPaint(shadowPaint);
        // The view's alpha mask is drawn in dark gray, inset 30 px inside the margin, and forms
        // the shadow behind the rounded copy drawn at the margin.
        Bitmap shadow = backBitmap.extractAlpha();
        shadowPaint.setColor(Color.DKGRAY);
        shadowPaint.setMaskFilter(new BlurMaskFilter(0.1f, BlurMaskFilter.Blur.NORMAL));//设置模糊
        canvas.drawBitmap(shadow, null, new Rect(margin + 30, margin + 30, margin + width - 30, margin + height - 30), shadowPaint);

        //绘制原始bitmap
        Bitmap roundBitmap = roundCorners(backBitmap, radius);   //设置圆角
        canvas.drawBitmap(roundBitmap, margin, margin, null);
        backView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 生成圆角
     */
    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap roundedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        RectF rectF = new RectF(rect);
        // The radius is given in dp and converted to pixels here.
        float roundPx = DensityUtils2.dp2px(radius);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps the source pixels only where the rounded rectangle was drawn, so the
        // corners outside it stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return roundedBitmap;
    }

    /**
     * 给Bitmap添加白色背景
     * @param originalBitmap
     * @return 带有白色背景的新Bitmap
     */
    public static Bitmap addWhiteBackground(Bitmap originalBitmap) {
        // 创建一个高度和宽度与原始Bitmap相同的Bitmap
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the source over white turns its transparent pixels white, which matters for a
        // JPEG save since JPEG keeps no alpha.
        Canvas canvas = new Canvas(newBitmap);

        // 填充白色背景
        canvas.drawColor(Color.WHITE);

        // 在背景上绘制原始Bitmap
        canvas.drawBitmap(originalBitmap, 0, 0, null);

        return newBitmap;
    }

    public static void onStoragePermissionResult(Bitmap bmp, String fileNameType, List list, boolean allGranted) {
        // Receives the XXPermissions result; the list is not used, and only allGranted decides
        // between saving and the failure toast.
        if (allGranted) {
            saveImage(bmp, fileNameType);
        } else {
            ToastUtils2.show("保存失败,请开启存储权限");
        }
    }


    public static void saveImage(Bitmap bmp, String fileNameType){
        // 决定图片的保存方式
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Any type other than "png", in any letter case, is saved as JPEG.
        if ("png".equalsIgnoreCase(fileNameType)) {
            format = Bitmap.CompressFormat.PNG;
        }
        File file = ImageUtils.save2Album(bmp, format, 100, true);
        // The success toast only appears when the album file exists; a failed save shows nothing.
        if (file != null && file.exists()) {
            ToastUtils2.show("已成功保存至本地相册");
        }
    }

    /** A copy at most 150 px on its longer side, small enough for a share thumbnail. */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // For example, 600 x 300 px gives scale 0.25 and a 150 x 75 px copy, while a 100 x 80 px
        // image keeps scale 1; each side stays at least 1 px.
        float scale = Math.min(1f, 150f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static void saveImagePng(Context context, Bitmap bmp){
        saveImageWithPermission(context, bmp, "png");
    }

    public static void saveImageWithPermission(Context context, Bitmap bmp, String fileNameType) {

        // On Android Q and later no storage permission is requested before saving to the album.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveImage(bmp, fileNameType);
        } else {
            // A new handler with a preset message, so its explanation uses this text instead of
            // one built from permission names.
            PermissionRequestHandler requestHandler = new PermissionRequestHandler();
            requestHandler.setMessage("保存图片需要您授予存储权限");
            // The context is cast to Activity, so callers below Android Q must pass an Activity.
            XXPermissions.with((Activity) context).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .interceptor(requestHandler)
                    .request((permissions, allGranted) -> {
                        onStoragePermissionResult(bmp, fileNameType, permissions, allGranted);
                    });
        }
    }

    /**
     * 把控件保存为图片
     * @param view 要保存的控件
     */
    public static void saveViewAsImage(View view) {
        if (view == null){
            return;
        }
        Bitmap bitmap = getDrawingCacheBitmap(view);

        // Corners are rounded with an 8 dp radius, and the PNG save keeps them transparent.
        Bitmap roundedBitmap  = roundCorners(bitmap, 8);
        saveImagePng(view.getContext(),roundedBitmap );
        // 注意：保存完后记得清除缓存，避免内存泄漏
        view.destroyDrawingCache();
    }

    public static Bitmap decodeBase64Image(String dataBase64) {
        Bitmap bpmp = null;
        try {
            // Expects a data-URI style string and decodes the second comma-separated part; a
            // missing comma, a null input or bad Base64 ends in the catch and returns null, and
            // undecodable image bytes also give null.
            String[] split = dataBase64.split(",");
            byte[] b = Base64.decode(split[1],
                    Base64.DEFAULT);
            bpmp = BitmapFactory.decodeByteArray(
                    b, 0, b.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bpmp;
    }
}
