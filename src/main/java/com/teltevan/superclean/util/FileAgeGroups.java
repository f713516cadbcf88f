package com.teltevan.superclean.util;

import com.teltevan.superclean.model.DataItem;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;

import java.util.concurrent.TimeUnit;

/**
 * Groups scanned files by age, newest first, for the scan screens' static groups. Group i holds the
 * files younger than LIMITS_DAYS[i]; the last group holds all older ones, so n names use the first
 * n - 1 limits and a single name makes one group for everything.
 */
public class FileAgeGroups {
    public static final String[] IMAGES = {"一周内", "一个月内", "三个月内", "半年内", "一年内", "一年以前"};
    public static final String[] VIDEOS = {"一周内", "一个月内", "三个月内", "半年内", "半年以前"};
    public static final String[] VOICES = {"一周内", "一个月内", "三个月内", "三个月以前"};
    private static final long[] LIMITS_DAYS = {7, 30, 90, 180, 365};

    /**
     * Fresh empty groups, one per name, in the given order.
     */
    public static HeaderInfo[] create(String... names) {
        HeaderInfo[] groups = new HeaderInfo[names.length];
        for (int i = 0; i < names.length; i++) {
            groups[i] = new HeaderInfo();
            groups[i].setName(names[i]);
        }
        return groups;
    }

    /**
     * Puts the bean into the group its file's last change falls in, and adds its size to that
     * group and to the category.
     */
    public static void add(HeaderInfo[] groups, ScanBean bean, DataItem category) {
        long age = System.currentTimeMillis() - bean.getFile().lastModified();
        int i = 0;
        while (i < groups.length - 1 && age >= TimeUnit.DAYS.toMillis(LIMITS_DAYS[i])) {
            i++;
        }
        groups[i].addSubItem(bean);
        groups[i].setAllFileSize(groups[i].getAllFileSize() + bean.getSize());
        category.addFileSize(bean.getSize());
    }
}
