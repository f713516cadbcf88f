/*
 * Groups near-duplicate photos using an average hash. Each image's MediaStore micro thumbnail is
 * cropped to 8×8 and turned into brightness values. Each of the 64 cells becomes one bit, set when
 * the cell is at or above the mean. groupSimilarImages first fingerprints every LocalMedia through
 * computeFingerprints, then walks the list and pulls into each item's group every later item whose
 * fingerprint differs by fewer than 4 bits. The caller's list is changed in place: grouped items
 * are removed from it and every item's fingerprint is overwritten.
 */
package com.teltevan.superclean.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.model.LocalMediaGroup;

import java.util.ArrayList;
import java.util.List;

public class SimilarImageGrouper {


    /**
     * 获取像素点的明度
     */
    private static double luminance(int pixel) {
        // The shifts and masks drop the alpha bits. The weights add up to 1.0, so white (255, 255,
        // 255) gives 255 and black gives 0.
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        return r * 0.3 + g * 0.59 + b * 0.11;
    }


    /**
     * 计算图像的平均像素
     */
    private static double averageValue(double[][] pixels) {
        int width = pixels[0].length;
        int height = pixels.length;
        int sum = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                sum += pixels[i][j];
            }
        }
        return sum / (width * height);
    }

    /**
     * 比较两张图像指纹的相似性
     */
    private static int hammingDistance(long h1, long h2) {
        // XOR leaves a 1 wherever the fingerprints differ, and each loop pass clears the lowest
        // set bit, so the pass count is the number of differing bits. For example, 0b1011 ^ 0b0001
        // = 0b1010 takes two passes, giving distance 2.
        long sub = h1 ^ h2;
        int count = 0;
        while (sub != 0) {
            count++;
            sub &= (sub - 1);
        }
        return count;
    }


    /**
     * 使用均指纹计算图像指纹
     */

    private static long computeHash(Bitmap bitmap) {
        double[][] pixels = sampleGrayPixels(bitmap); // 读取像素并灰度化
        double overallValue = averageValue(pixels); // 计算像素平均值
        return hashFromGrid(pixels, overallValue); // 为每个像素进行 0,1 编码
    }

    /**
     * 根据每个像素点的明度生成指纹
     */
    private static long hashFromGrid(double[][] pixels, double overallValue) {
        long lowBits = 0;
        int width = pixels[0].length;
        int height = pixels.length;
        // One flag per cell, stored at index i * height + j, so the 8×8 grid fills indexes 0 to 63
        // column by column.
        byte[] temp = new byte[height * width];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // 像素>=平均值,记为1;像素<平均值,记为0
                if (pixels[i][j] >= overallValue) {
                    temp[i * height + j] = 1;
                    sb.append("1");
                } else {
                    temp[i * height + j] = 0;
                    sb.append("0");
                }
            }
        }
        // 低 32 位与高 32 位分别累加，最后拼成一个 long
        long highBits = 0;
        // Only a 64-cell grid fills every index read here. The last 32 flags go into lowBits, with
        // temp[63] at bit 0. The first 32 flags go into highBits, which the return shifts into the
        // upper half.
        for (int i = 0; i < 64; i++) {
            if (i < 32) {
                lowBits += (long) temp[64 - 1 - i] << i;
            } else {
                highBits += (long) (temp[64 - 1 - i] << (i - 31));
            }
        }
        return (highBits << 32) + lowBits;
    }

    public static List<LocalMediaGroup> groupSimilarImages(Context context, List<LocalMedia> localMedias) {
        // Fingerprints must be set before any comparison. This call gives every image without a
        // usable thumbnail the value 100, so all such images are distance 0 from each other and
        // fall into one group.
        computeFingerprints(context, localMedias);
        List<LocalMediaGroup> result = new ArrayList<>();
        for (int i = 0; i < localMedias.size(); i++) {
            LocalMedia source = localMedias.get(i);
            List<LocalMedia> group = new ArrayList<>();
            group.add(source);
            int wellPosition = 0;
            for (int k = i + 1; k < localMedias.size(); k++) {
                LocalMedia compare = localMedias.get(k);
                // Each item is compared only with the source, not with every member. With A-B
                // distance 2, B-C 2 and A-C 5, C stays out of A's group. A distance under 4 means
                // at most 3 of the 64 bits differ.
                if (hammingDistance(source.getFinger(), compare.getFinger()) < 4) {
                    // wellPosition ends up as the group index of the largest image, the source
                    // (0) when none is larger.
                    if (compare.getSize() > group.get(wellPosition).getSize()) {
                        // Example: sizes 10 (source), 30, 20 give wellPosition 1, because 30 > 10
                        // and 20 is not larger than 30.
                        wellPosition = group.size();
                    }
                    group.add(compare);
                    // Removing the match and stepping k back keeps k on the element that slid into
                    // its place. Removed items therefore never start a group of their own.
                    localMedias.remove(compare);
                    k--;
                }
            }
            LocalMediaGroup localMediaGroup = new LocalMediaGroup();
            localMediaGroup.setWellPosition(wellPosition);
            localMediaGroup.setLocalMediaList(group);
            result.add(localMediaGroup);
        }
        return result;
    }

    private static void computeFingerprints(Context context, List<LocalMedia> localMedias) {
        for (LocalMedia media : localMedias) {
            // Thumbnails are fetched by MediaStore id, so each LocalMedia's id must be an image
            // row id.
            Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver()
                    , media.getId(), MediaStore.Images.Thumbnails.MICRO_KIND, null);
            if (bitmap == null) {
                media.setFinger(100);
                continue;
            }
            // extractThumbnail center-crops and scales to exactly 8×8, the grid size that
            // sampleGrayPixels and hashFromGrid need.
            Bitmap scaleBitmap = ThumbnailUtils.extractThumbnail(bitmap, 8, 8);
            if(scaleBitmap != null){
                media.setFinger(SimilarImageGrouper.computeHash(scaleBitmap));
                // Both bitmaps are recycled only after hashing, because computeHash reads its
                // pixels from scaleBitmap.
                bitmap.recycle();
                scaleBitmap.recycle();
            }else{
                if(bitmap != null){
                    bitmap.recycle();
                }
                media.setFinger(100);
                continue;
            }

        }
    }

    private static double[][] sampleGrayPixels(Bitmap bitmap) {
        double[][] pixels = new double[8][8];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                // getPixel takes (x, y), so the first index of pixels is the column. The bitmap
                // must be at least 8×8, or getPixel throws.
                int pixel = bitmap.getPixel(i, j);
                // 灰度化 - 按 RGB 加权计算明度
                pixels[i][j] = luminance(pixel);
            }
        }
        return pixels;
    }

}
