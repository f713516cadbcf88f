/*
 * Turns byte counts, and in one case frequencies, into short display strings by dividing by 1024
 * at each unit step. The size methods either round through the two DecimalFormat helpers, write
 * the value and unit into two separate TextViews, or use String.format, which drops decimals once
 * the scaled value exceeds 100. All methods are static and share no state.
 */
package com.teltevan.superclean.util;

import android.widget.TextView;

import java.text.DecimalFormat;

public class FormatUtils {

    /**
     * 格式化保留一位小数
     *
     * @param f float
     * @return 0.0
     */
    public static String formatOneDecimal(float f) {
        // The pattern keeps at least one integer digit, so 0.5f prints "0.5" rather than ".5".
        // DecimalFormat rounds half-even by default.
        return new DecimalFormat("#0.0").format(f);
    }

    /**
     * 格式化保留两位小数
     *
     * @param f float
     * @return 0.00
     */
    public static String formatTwoDecimals(float f) {
        return new DecimalFormat("#0.00").format(f);
    }

    /**
     * 格式化显示为B、KB、MB、GB
     *
     * @param size long
     * @return 0B/0.00KB/0.00MB/0.00GB
     */
    public static String formatSize(long size) {
        // Values below 1024 bytes, including zero and negatives, reach the else branch and print
        // as raw bytes. For example, 1536 gives fSize 1.5, which becomes "1.50KB".
        float fSize = size / 1024f;
        String suffix;
        if (fSize >= 1 && fSize < 1024) {
            suffix = "KB";
        } else if (fSize >= 1024) {
            fSize = fSize / 1024f;
            suffix = "MB";
            // GB is the top unit, so larger sizes stay in GB with large numbers.
            if (fSize >= 1024) {
                fSize = fSize / 1024f;
                suffix = "GB";
            }
        } else {
            return size + "B";
        }
        return formatTwoDecimals(fSize) + suffix;
    }

    /**
     * 格式化显示为B、KB、MB、GB，数值与单位分别显示
     *
     * @param size   long
     * @param tvSize 数值
     * @param tvUnit 单位
     */
    public static void setSizeText(long size, TextView tvSize, TextView tvUnit) {
        float fSizeKb = size / 1024f;
        float fSizeMb = fSizeKb / 1024f;
        float fSizeGb = fSizeMb / 1024f;
        // Each threshold uses its own pre-scaled value. For example, 2,097,152 gives fSizeKb 2048
        // and fSizeMb 2.0, so the views show "2.00" and "MB".
        if (fSizeKb < 1) {
            tvUnit.setText("B");
            tvSize.setText(size + "");
        } else if (fSizeKb < 1024) {
            tvUnit.setText("KB");
            tvSize.setText(formatTwoDecimals(fSizeKb));
        } else if (fSizeMb < 1024) {
            tvUnit.setText("MB");
            tvSize.setText(formatTwoDecimals(fSizeMb));
        } else {
            tvUnit.setText("GB");
            tvSize.setText(formatTwoDecimals(fSizeGb));
        }
    }

    /**
     * 格式化保留一位小数显示为B、KB、MB、GB
     *
     * @param size long
     * @return 0B/0.0KB/0.0MB/0.0GB
     */
    public static String formatSizeOneDecimal(long size) {
        // Follows the same branching as formatSize with one decimal, so 1536 becomes "1.5KB".
        float fSize = size / 1024f;
        String suffix;
        if (fSize >= 1 && fSize < 1024) {
            suffix = "KB";
        } else if (fSize >= 1024) {
            fSize = fSize / 1024f;
            suffix = "MB";
            if (fSize >= 1024) {
                fSize = fSize / 1024f;
                suffix = "GB";
            }
        } else {
            return size + "B";
        }
        return formatOneDecimal(fSize) + suffix;
    }

    /**
     * 格式化存储容量
     *
     * @param size 存储空间 b
     * @return 1.3KB，54.3MB,1.3GB
     */
    public static String formatBytes(long size) {
        // Computed in int arithmetic, which is safe because 1024³ = 1,073,741,824 still fits in an
        // int before widening to long.
        long m = 1024 * 1024;
        long g = 1024 * 1024 * 1024;
        String s;
        if (size >= g) {
            s = String.format("%.1fGB", (size / (float) g));
        } else if (size >= m) {
            float f = size / (float) m;
            // Above 100 the decimals are dropped. For example, 157,286,400 bytes is 150.0, which
            // prints "150MB", while 52.5 keeps "52.5MB". The decimal separator follows the default
            // locale.
            s = String.format(f > 100 ? "%.0fMB" : "%.1fMB", f);
        } else if (size >= 1024) {
            float f = size / (float) 1024;
            s = String.format(f > 100 ? "%.0fKB" : "%.1fKB", f);
        } else {
            s = String.format("%dB", size);
        }
        return s;
    }

    /**
     * 格式化存储容量
     *
     * @param size 存储空间 b
     * @return 1.3K，54.3M,1.3G
     */
    public static String formatBytesShort(long size) {
        long m = 1024 * 1024;
        long g = 1024 * 1024 * 1024;
        String s;
        if (size >= g) {
            s = String.format("%.1fG", (size / (float) g));
        } else if (size >= m) {
            float f = size / (float) m;
            s = String.format(f > 100 ? "%.0fM" : "%.1fM", f);
        } else if (size >= 1024) {
            float f =  size / (float) 1024;
            s = String.format(f > 100 ? "%.0fK" : "%.1fK", f);
        } else {
            s = String.format("%dB", size);
        }
        return s;
    }

    public static String formatFrequency(long frequency) {
        // Frequencies are scaled by 1024 exactly like byte sizes. Inputs under 1024 print with the
        // "BHz" suffix.
        long m = 1024 * 1024;
        long g = 1024 * 1024 * 1024;
        String s;
        if (frequency >= g) {
            s = String.format("%.1fGHz", (frequency / (float) g));
        } else if (frequency >= m) {
            float f = frequency / (float) m;
            s = String.format(f > 100 ? "%.0fMHz" : "%.1fMHz", f);
        } else if (frequency >= 1024) {
            float f =  frequency / (float) 1024;
            s = String.format(f > 100 ? "%.0fKHz" : "%.1fKHz", f);
        } else {
            s = String.format("%dBHz", frequency);
        }
        return s;
    }

}
