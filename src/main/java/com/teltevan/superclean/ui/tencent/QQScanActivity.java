package com.teltevan.superclean.ui.tencent;

import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.ui.base.BaseActivity;

/**
 * QQ scan screen. Its scan results are kept in these static groups, which QQClearActivity reads.
 */
public class QQScanActivity extends BaseActivity {
    public static HeaderInfo imageGroup1;
    public static HeaderInfo imageGroup2;
    public static HeaderInfo imageGroup3;
    public static HeaderInfo imageGroup4;
    public static HeaderInfo imageGroup5;
    public static HeaderInfo imageGroup6;
    public static HeaderInfo videoGroup1;
    public static HeaderInfo videoGroup2;
    public static HeaderInfo videoGroup3;
    public static HeaderInfo videoGroup4;
    public static HeaderInfo videoGroup5;
    public static HeaderInfo emojiGroup;
    public static HeaderInfo voiceGroup1;
    public static HeaderInfo voiceGroup2;
    public static HeaderInfo voiceGroup3;
    public static HeaderInfo voiceGroup4;
    public static HeaderInfo receivedFileGroup;
}
