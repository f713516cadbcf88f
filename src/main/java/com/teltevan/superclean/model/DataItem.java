/*
 * Models a top-level (level 0) group row in an expandable list whose children are DataItemLevel1
 * entries. Each group holds a display name, optional details text, an icon resource, selection and
 * completion flags, and a running size total. Three static factories build fixed group lists.
 * Callers then fill allFileSize through setAllFileSize or addFileSize, and toggle isSelected and
 * isComplete as work proceeds.
 */
package com.teltevan.superclean.model;

import android.content.Context;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teltevan.tniz.R;

import java.util.ArrayList;
import java.util.List;

public class DataItem extends AbstractExpandableItem<DataItemLevel1> implements MultiItemEntity {

    public String name;
    public String details;
    public int iconRes;
    /**
     * Starts false; within this class only setComplete changes it.
     */
    public boolean isComplete = false;
    /**
     * Groups start selected, so every freshly built group counts as chosen until
     * setSelected(false) is called.
     */
    public boolean isSelected = true;
    /**
     * Starts at 0 and grows through addFileSize; setAllFileSize overwrites it, and passing 0
     * resets it.
     */
    public long allFileSize;

    /**
     * Builds three groups with names and icons but no details text, so getDetails returns null for
     * each of them; list order is display order.
     */
    public static List<DataItem> createQuickDataItem(Context context) {
        List<DataItem> dataItemList = new ArrayList<DataItem>();
        DataItem dataItem = new DataItem();
        dataItem.setName("垃圾缓存");
        // Expanded from the start, so these groups' children show without a tap.
        dataItem.setExpanded(true);
        dataItem.setIconRes(R.mipmap.icon_app_cache);
        dataItemList.add(dataItem);
        DataItem dataItem2 = new DataItem();
        dataItem2.setName("无用安装包");
        dataItem2.setExpanded(true);
        dataItem2.setIconRes(R.drawable.ic_adb_deep_blue);
        dataItemList.add(dataItem2);
        DataItem dataItem3 = new DataItem();
        dataItem3.setName("碎片日志文件");
        dataItem3.setExpanded(true);
        dataItem3.setIconRes(R.mipmap.icon_file_cache);
        dataItemList.add(dataItem3);
        return dataItemList;
    }

    /**
     * Builds five groups, each with a details hint and an icon. Unlike the quick list, none of
     * them calls setExpanded, so they keep the base class's default expanded state.
     */
    public static List<DataItem> createWXDataItem(Context context) {
        List<DataItem> dataItemList = new ArrayList<DataItem>();
        DataItem dataItem = new DataItem();
        dataItem.setName("朋友圈图片和视频");
        dataItem.setDetails("建议清理，内容为浏览朋友圈生成的缓存。");
        dataItem.setIconRes(R.mipmap.icon_file_circle);
        dataItemList.add(dataItem);
        DataItem dataItem2 = new DataItem();
        dataItem2.setName("小视频及视频封面图");
        dataItem2.setDetails("可清理较早些的文件，被清理视频消息将无法播放。");
        dataItem2.setIconRes(R.mipmap.icon_file_video);
        dataItemList.add(dataItem2);
        DataItem dataItem3 = new DataItem();
        dataItem3.setName("聊天图片");
        dataItem3.setDetails("可清理较早些的图片缓存，被清理图片消息将无法查看。");
        dataItem3.setIconRes(R.mipmap.icon_file_image);
        dataItemList.add(dataItem3);
        DataItem dataItem4 = new DataItem();
        dataItem4.setName("语音消息文件");
        dataItem4.setDetails("建议保留，被清理语音消息将无法播放。");
        dataItem4.setIconRes(R.mipmap.icon_file_voice);
        dataItemList.add(dataItem4);
        DataItem dataItem5 = new DataItem();
        dataItem5.setName("下载文件");
        dataItem5.setDetails("微信附件消息并下载到本地的文件，请根据文件重要性自行判断。");
        dataItem5.setIconRes(R.mipmap.icon_file_download);
        dataItemList.add(dataItem5);
        return dataItemList;
    }

    /**
     * Builds five groups like createWXDataItem, but the image cache entry is added first even
     * though its variable is dataItem2. List indices follow add order, not variable names.
     */
    public static List<DataItem> createQQDataItem(Context context) {
        List<DataItem> dataItemList = new ArrayList<DataItem>();
        DataItem dataItem2 = new DataItem();
        dataItem2.setName("图片缓存");
        dataItem2.setDetails("建议清理，内容为图片消息的缓存。");
        dataItem2.setIconRes(R.mipmap.icon_file_image);
        dataItemList.add(dataItem2);
        DataItem dataItem = new DataItem();
        dataItem.setName("小视频及视频封面图");
        dataItem.setDetails("建议清理，内容为视频消息的缓存。");
        dataItem.setIconRes(R.mipmap.icon_file_video);
        dataItemList.add(dataItem);
        DataItem dataItem3 = new DataItem();
        dataItem3.setName("表情包");
        dataItem3.setDetails("建议保留，表情删除后使用表情时会重新下载。");
        dataItem3.setIconRes(R.mipmap.icon_file_emoticon);
        dataItemList.add(dataItem3);
        DataItem dataItem4 = new DataItem();
        dataItem4.setName("语音消息文件");
        dataItem4.setDetails("建议保留，被清理语音消息将无法播放。");
        dataItem4.setIconRes(R.mipmap.icon_file_voice);
        dataItemList.add(dataItem4);
        DataItem dataItem5 = new DataItem();
        dataItem5.setName("接收的文件");
        dataItem5.setDetails("接收到的文件，请根据文件重要性自行判断。");
        dataItem5.setIconRes(R.mipmap.icon_file_download);
        dataItemList.add(dataItem5);
        return dataItemList;
    }

    /**
     * Always 0, because these are the top level and DataItemLevel1 children sit below them.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    public String getDetails() {
        return details;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Always 0, so every DataItem maps to the same view type in a multi-type adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Replaces the total outright, unlike addFileSize.
     */
    public void setAllFileSize(long allFileSize) {
        this.allFileSize = allFileSize;
    }

    /**
     * Adds fileSize to the running total; for example, 0 + 1024 + 2048 gives 3072. Negative values
     * lower the total.
     */
    public void addFileSize(long fileSize) {
        this.allFileSize += fileSize;
    }


    public long getAllFileSize() {
        return allFileSize;
    }
}
