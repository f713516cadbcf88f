/*
 * Shows one category of scanned files as an expandable list of HeaderInfo groups, lets the user
 * select single files or whole groups, and deletes the selection with DeleteFilesTask.
 * categoryIndex from the launching intent decides which static groups, held by QQScanActivity,
 * WxScanActivity or ShortVideoActivity, are added to groups and which adapter draws them.
 * selectedSize is a running total that onSelectionChanged and onProgress change and that sets the
 * clean button's label; it is restored from and saved to the static cachedSizes map for each
 * category. A sticky header above the list follows the group at the top while scrolling and is
 * rebound through bindHeader.
 */
package com.teltevan.superclean.ui.tencent;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.teltevan.superclean.common.AnimationHelper;
import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.databinding.QQClearBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.shortvideo.ShortVideoActivity;
import com.teltevan.superclean.ui.shortvideo.adapter.ShortVideoListAdapter;
import com.teltevan.superclean.ui.tencent.adapter.FileListAdapter;
import com.teltevan.superclean.ui.tencent.adapter.SocialMediaAdapter;
import com.teltevan.superclean.ui.tencent.adapter.VideoMediaAdapter;
import com.teltevan.superclean.ui.tencent.clean.DeleteFilesTask;
import com.teltevan.superclean.util.DimenUtils;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.callback.DeleteCallback;
import com.teltevan.superclean.util.callback.SelectionListener;
import com.teltevan.tniz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QQClearActivity extends BaseActivity implements AbsListView.OnScrollListener,
        ExpandableListView.OnGroupClickListener, SelectionListener, DeleteCallback {
    private QQClearBinding binding;
    private List<HeaderInfo> groups = new ArrayList<>();
    /**
     * Bytes currently selected. Changes arrive as deltas, so the total stays right only if each
     * caller reports exactly the size that changed state.
     */
    private long selectedSize = 0;
    /**
     * Bytes deleted during this visit; finish reports them to the caller only when the total is
     * above zero.
     */
    private long clearedSize = 0;
    /**
     * True while a delete task runs, so further taps on the clean button are ignored.
     */
    private boolean deleting = false;

    private BaseExpandableListAdapter adapter;
    private Handler handler;
    /**
     * Picks the setup method in initData; onCreate reads it from the intent, with 0 as the
     * default.
     */
    private int categoryIndex;

    private DeleteFilesTask deleteTask;

    // 悬浮头部当前对应的分组
    private HeaderInfo stickyHeader;
    /**
     * Sticky header height in pixels (48dp). A first-row bottom edge above this value pushes the
     * header up.
     */
    private int headerHeight;

    private Animation modalAnimation;

    /**
     * Static so it outlives each activity instance; keyed by categoryIndex and created the first
     * time onCreate runs.
     */
    public static Map<Integer, Long> cachedSizes;

    /**
     * Starts the screen for a result. finish returns EXTRA_CATEGORY and EXTRA_CLEARED_SIZE with
     * RESULT_OK only when something was deleted.
     */
    public static void start(Activity activity, int categoryIndex) {
        Intent intent = new Intent(activity, QQClearActivity.class);
        intent.putExtra(Constants.EXTRA_CATEGORY, categoryIndex);
        activity.startActivityForResult(intent, Constants.REQUEST_CODE);
    }

    /**
     * The header root is tagged with its group so onFinished can read back which group it
     * shows. The expand and check clicks here mirror onGroupClick and the rows' own check
     * handling.
     */
    private void bindHeader(final HeaderInfo info, final int groupPosition) {
        binding.header.getRoot().setTag(info);
        if (info.isExpanded()) {
            binding.header.expandIcon.setSelected(true);
        } else {
            binding.header.expandIcon.setSelected(false);
        }
        binding.header.nameText.setText(info.getName());
        binding.header.sizeText.setText(FormatUtils.formatSize(info.getAllFileSize()));
        if (info.isSelected()) {
            binding.header.checkIcon.setSelected(true);
        } else {
            binding.header.checkIcon.setSelected(false);
        }
        binding.header.getRoot().setVisibility(View.VISIBLE);
        binding.header.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupPosition is captured when the header is bound, so a tap toggles the group
                // the header was bound for.
                if (!binding.expandableList.isGroupExpanded(groupPosition)) {
                    binding.expandableList.expandGroup(groupPosition);
                } else {
                    binding.expandableList.collapseGroup(groupPosition);
                }
            }
        });
        binding.header.checkArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the icon, and the loop then counts only sub-items whose
                // state flips; e.g. items of 5 and 7 bytes with the 5 already selected give 7 when
                // selecting and 5 when clearing.
                info.isSelected = !binding.header.checkIcon.isSelected();
                if (info.isSelected) {
                    binding.header.checkIcon.startAnimation(modalAnimation);
                }
                binding.header.checkIcon.setSelected(info.isSelected);
                long size = 0;
                if (info.getSubItems() != null && info.getSubItems().size() > 0) {
                    for (int i = 0; i < info.getSubItems().size(); i++) {
                        if (info.isSelected) {
                            if (!info.getSubItems().get(i).isSelected()) {
                                size += info.getSubItems().get(i).getSize();
                            }
                        } else {
                            if (info.getSubItems().get(i).isSelected()) {
                                size += info.getSubItems().get(i).getSize();
                            }
                        }
                        info.getSubItems().get(i).setSelected(info.isSelected);
                    }
                }
                // The whole list is redrawn so the group's rows show the new sub-item states.
                adapter.notifyDataSetChanged();
                onSelectionChanged(info.isSelected, size);
            }
        });
    }

    private void initHandler() {
        // Bound to the main looper, so onCancelled can post from any thread while the UI work
        // still runs on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The code posted by onCancelled.
                    case 999:
                        // The total has already been lowered by onProgress for every byte deleted
                        // before cancelling, so the button shows what is still selected.
                        ToastUtils.showToast(context, "取消清理");
                        dismissProgressDialog();
                        adapter.notifyDataSetChanged();
                        deleting = false;
                        // Clickability is restored separately from enabled, because starting the
                        // deletion only made the button unclickable.
                        binding.cleanButton.setClickable(true);
                        if (selectedSize == 0) {
                            binding.cleanButton.setText("未选择清理项");
                            binding.cleanButton.setEnabled(false);
                        } else {
                            binding.cleanButton.setText("清理 " + FormatUtils.formatSize(selectedSize));
                            binding.cleanButton.setEnabled(true);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Each setup method sets the title, adds its groups and binds an adapter to the same list.
     * Groups are added without clearing the list, so each setup method may run only once per
     * instance.
     */
    private void setupImageGroups() {
        //图片缓存
        binding.titleText.setText("图片缓存");
        groups.add(QQScanActivity.imageGroup1);
        groups.add(QQScanActivity.imageGroup2);
        groups.add(QQScanActivity.imageGroup3);
        groups.add(QQScanActivity.imageGroup4);
        groups.add(QQScanActivity.imageGroup5);
        groups.add(QQScanActivity.imageGroup6);
        adapter = new VideoMediaAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupVideoGroups() {
        //小视频及视频缩略图
        binding.titleText.setText("小视频及视频缩略图");
        groups.add(QQScanActivity.videoGroup1);
        groups.add(QQScanActivity.videoGroup2);
        groups.add(QQScanActivity.videoGroup3);
        groups.add(QQScanActivity.videoGroup4);
        groups.add(QQScanActivity.videoGroup5);
        adapter = new VideoMediaAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupEmojiGroups() {
        //自定义表情包
        binding.titleText.setText("自定义表情包");
        groups.add(QQScanActivity.emojiGroup);
        adapter = new VideoMediaAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupVoiceGroups() {
        //语音消息文件
        binding.titleText.setText("语音消息文件");
        groups.add(QQScanActivity.voiceGroup1);
        groups.add(QQScanActivity.voiceGroup2);
        groups.add(QQScanActivity.voiceGroup3);
        groups.add(QQScanActivity.voiceGroup4);
        adapter = new FileListAdapter(context, groups, R.mipmap.icon_file_voice1, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupFileGroups() {
        //接受到的文件
        binding.titleText.setText("接受到的文件");
        groups.add(QQScanActivity.receivedFileGroup);
        adapter = new FileListAdapter(context, groups, R.mipmap.icon_file_download1, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupWxSnsGroups() {
        //朋友圈图片和视频
        binding.titleText.setText("朋友圈图片和视频");
        // Collections.addAll copies the array's references, so these are the same HeaderInfo
        // objects WxScanActivity holds, and selection changes made here show there too.
        Collections.addAll(groups, WxScanActivity.snsGroups);
        adapter = new SocialMediaAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupWxVideoGroups() {
        //小视频及视频封面图
        binding.titleText.setText("小视频及视频封面图");
        Collections.addAll(groups, WxScanActivity.videoGroups);
        adapter = new SocialMediaAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupWxImageGroups() {
        //聊天图片
        binding.titleText.setText("聊天图片");
        Collections.addAll(groups, WxScanActivity.imageGroups);
        adapter = new SocialMediaAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupWxVoiceGroups() {
        //语音消息文件
        binding.titleText.setText("语音消息文件");
        Collections.addAll(groups, WxScanActivity.voiceGroups);
        adapter = new FileListAdapter(context, groups, R.mipmap.icon_file_voice1, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupWxDownloadGroups() {
        //下载文件
        binding.titleText.setText("下载文件");
        Collections.addAll(groups, WxScanActivity.downloadGroups);
        adapter = new FileListAdapter(context, groups, R.mipmap.icon_file_download1, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
    }

    private void setupShortVideoGroups() {
        //短视频应用的缓存视频
        binding.titleText.setText(ShortVideoActivity.openedGroup.getName());
        groups.add(ShortVideoActivity.openedGroup);
        adapter = new ShortVideoListAdapter(context, groups, this);
        binding.expandableList.setAdapter(adapter);
        binding.expandableList.setOnScrollListener(this);
        // Every app shares this index, so the selection is taken from the opened group itself.
        selectedSize = 0;
        for (ScanBean bean : ShortVideoActivity.openedGroup.getSubItems()) {
            if (bean.isSelected()) {
                selectedSize += bean.getSize();
            }
        }
        // A zero delta with true only refreshes the clean button from the total just computed.
        onSelectionChanged(true, 0);
    }

    @Override
    protected void initView() {
        binding.expandableList.setOnGroupClickListener(this);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleting) {
                    return;
                }
                // A zero total shows only a toast; any other total asks for confirmation before a
                // task is built.
                if (selectedSize == 0) {
                    ToastUtils.showToast(context, "未选择清理项");
                } else {
                    String msg = "确定删除已选文件？";
                    showConfirmDialog("提示", msg, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showProgressDialog("正在删除...", new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Only a running task is cancelled. The screen is reset later
                                    // in the handler, once onCancelled is called.
                                    if (deleteTask != null && deleteTask.getStatus() == AsyncTask.Status.RUNNING) {
                                        deleting = false;
                                        deleteTask.cancel(true);
                                    }
                                }
                            });
                            // The flag and the unclickable button are set before execute, so a
                            // second task cannot start while this one runs.
                            deleting = true;
                            binding.cleanButton.setClickable(false);
                            // The task receives the live groups list and this activity as its
                            // callback.
                            deleteTask = new DeleteFilesTask(QQClearActivity.this, groups);
                            deleteTask.execute();
                        }
                    });
                }
            }
        });
    }

    /**
     * Moves each deleted amount from the selected total to the cleared total; e.g. deleting 300 of
     * 1000 selected bytes leaves 700 selected and 300 cleared. The button is not updated here;
     * onFinished or the handler updates it.
     */
    @Override
    public void onProgress(long size) {
        selectedSize -= size;
        clearedSize += size;
    }

    /**
     * Only the sticky header's check icon is changed here; its size text is left as it is.
     */
    @Override
    public void onGroupSelectionChanged(boolean selected) {
        binding.header.checkIcon.setSelected(selected);
    }

    /**
     * isSelected sets the sign of the delta; e.g. a total of 500 with (false, 200) becomes 300.
     * The button is disabled only when the total is exactly 0.
     */
    @Override
    public void onSelectionChanged(boolean isSelected, long size) {
        if (isSelected) {
            selectedSize += size;
        } else {
            selectedSize -= size;
        }
        if (selectedSize == 0) {
            binding.cleanButton.setText("未选择清理项");
            binding.cleanButton.setEnabled(false);
        } else {
            binding.cleanButton.setText("清理 " + FormatUtils.formatSize(selectedSize));
            binding.cleanButton.setEnabled(true);
        }
    }

    @Override
    protected void initData() {
        // This runs before any adapter is set, so the header starts hidden, and the button shows
        // any total restored from cachedSizes in onCreate.
        binding.expandableList.setFadingEdgeLength(0);
        binding.header.checkIcon.setSelected(false);
        binding.header.getRoot().setVisibility(View.GONE);
        if (selectedSize > 0) {
            binding.cleanButton.setText("清理 " + FormatUtils.formatSize(selectedSize));
            binding.cleanButton.setEnabled(true);
        } else {
            binding.cleanButton.setText("未选择清理项");
            binding.cleanButton.setEnabled(false);
        }

        // categoryIndex must match one of these cases, because adapter is used right after the
        // switch.
        switch (categoryIndex) {
            case 0:
                setupImageGroups();
                break;
            case 1:
                setupVideoGroups();
                break;
            case 2:
                setupEmojiGroups();
                break;
            case 3:
                setupVoiceGroups();
                break;
            case 4:
                setupFileGroups();
                break;
            // WxScanActivity's categories, from WxScanActivity.FIRST_CATEGORY on.
            case 5:
                setupWxSnsGroups();
                break;
            case 6:
                setupWxVideoGroups();
                break;
            case 7:
                setupWxImageGroups();
                break;
            case 8:
                setupWxVoiceGroups();
                break;
            case 9:
                setupWxDownloadGroups();
                break;
            case ShortVideoActivity.CATEGORY_OPENED_APP:
                setupShortVideoGroups();
                break;
        }

        // Only the last group starts expanded; e.g. with the six image groups this is group 5.
        int groupCount = adapter.getGroupCount();
        binding.expandableList.expandGroup(groupCount - 1);
    }

    @Override
    public void onCancelled() {
        Message msg = handler.obtainMessage(999);
        handler.sendMessage(msg);
    }

    @Override
    public void onFinished() {
        ToastUtils.showToast(context, "清理成功");
        dismissProgressDialog();
        adapter.notifyDataSetChanged();
        deleting = false;
        // The screen closes by itself once no group has sub-items left, e.g. after every file of
        // the category was deleted.
        boolean allEmpty = true;
        for (HeaderInfo info : groups) {
            if (info.getSubItems() != null && info.getSubItems().size() > 0) {
                allEmpty = false;
                break;
            }
        }
        if (allEmpty) {
            finish();
        } else {
            binding.cleanButton.setClickable(true);
            // The tag set by bindHeader tells which group the sticky header shows, so its check
            // state and size can be refreshed after deletion; the tag is null if the header was
            // never bound.
            HeaderInfo header = (HeaderInfo) binding.header.getRoot().getTag();
            if (header != null) {
                binding.header.checkIcon.setSelected(header.isSelected);
                binding.header.sizeText.setText(FormatUtils.formatSize(header.getAllFileSize()));
            }
            if (selectedSize == 0) {
                binding.cleanButton.setText("未选择清理项");
                binding.cleanButton.setEnabled(false);
            } else {
                binding.cleanButton.setText("清理 " + FormatUtils.formatSize(selectedSize));
                binding.cleanButton.setEnabled(true);
            }
        }
    }

    @Override
    public void finish() {
        // A visit that deleted nothing sets no result, so the caller gets the default result code.
        if (clearedSize > 0) {
            Intent intent = new Intent();
            intent.putExtra(Constants.EXTRA_CATEGORY, categoryIndex);
            intent.putExtra(Constants.EXTRA_CLEARED_SIZE, clearedSize);
            setResult(RESULT_OK, intent);
        }
        // The selection as it is now, 0 included, is saved so the next instance for this category
        // starts with it.
        cachedSizes.put(categoryIndex, selectedSize);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qq_clear);
        // Falls back to 0, the first case in initData, when the extra is absent.
        categoryIndex = getIntent().getIntExtra(Constants.EXTRA_CATEGORY, 0);
        headerHeight = DimenUtils.dpToPx(context, 48.0F);
        modalAnimation = AnimationHelper.loadAnimation(context, R.anim.modal_in);

        // The first instance only creates the map; later instances restore the saved total for
        // their category, which initData then shows on the button.
        if (cachedSizes == null) {
            cachedSizes = new HashMap<>();
        } else {
            Long cachedSize = cachedSizes.get(categoryIndex);
            if (cachedSize != null) {
                selectedSize = cachedSize;
            }
        }

        // The handler is created last. onCancelled needs it, but deletion can only start from
        // the clean button after onCreate returns.
        initData();
        initView();
        initHandler();
    }

    /**
     * Returning true consumes the click, so the list's default expand handling does not run as
     * well and undo this toggle.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (!binding.expandableList.isGroupExpanded(groupPosition)) {
            binding.expandableList.expandGroup(groupPosition);
        } else {
            binding.expandableList.collapseGroup(groupPosition);
        }
        return true;
    }

    // 悬浮头部当前显示的分组位置
    int stickyGroup = 0;
    // 第一个可见项底部的位置
    int lastOffset = 0;
    /**
     * These flags record that the last boundary pass left the header partly pushed. The next pass
     * inside one group snaps the header to 0 when stickyVisible was false, or fully above the list
     * at -headerHeight when nextVisible was false, and each snap ends that pass.
     */
    boolean stickyVisible = true;
    boolean nextVisible = true;

    // 0：向上滑动，1：其他
    private int scrollDirection = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getExpandableListPosition turns flat list positions into packed group and child
        // positions. Comparing the groups of the first two visible rows shows whether a group
        // boundary is at the top.
        long firstVisibleItemPosition = binding.expandableList.getExpandableListPosition(firstVisibleItem);
        int firstVisibleItemGroup = ExpandableListView.getPackedPositionGroup(firstVisibleItemPosition);
        long nextVisibleItemPosition = binding.expandableList.getExpandableListPosition(firstVisibleItem + 1);
        int nextVisibleItemGroup = ExpandableListView.getPackedPositionGroup(nextVisibleItemPosition);

        if (firstVisibleItemGroup == nextVisibleItemGroup) {
            if (stickyVisible == false) {
                stickyVisible = true;
                binding.header.getRoot().setTranslationY(0);
                return;
            } else {
                // 正在显示悬浮时
                if (nextVisible == false) {
                    nextVisible = true;
                    binding.header.getRoot().setTranslationY(-headerHeight);
                    return;
                }
            }
        }

        if (firstVisibleItemGroup != nextVisibleItemGroup) {
            // 不同组相交，悬浮头部随之推移
            View firstView = binding.expandableList.getChildAt(0);
            if (firstView != null) {
                // If the first row's bottom edge dropped since the last pass, the content moved up
                // (direction 0); an equal or larger value gives 1. e.g. a bottom of 40 followed by
                // 25 gives 0.
                if (lastOffset - (firstView.getHeight() + firstView.getTop()) > 0) {
                    scrollDirection = 0;
                } else {
                    scrollDirection = 1;
                }
                lastOffset = firstView.getHeight() + firstView.getTop();

                // While the first row's bottom is above headerHeight, the header is shifted up by
                // the gap; e.g. a 144px header and a bottom of 100 give a translation of -44, so
                // the next group's row seems to push it out.
                if (lastOffset < headerHeight) {
                    HeaderInfo group = (HeaderInfo) adapter.getGroup(firstVisibleItemGroup);
                    // The header is rebound only when the group object changes, so listeners and
                    // text are not reset on every scroll frame.
                    if (stickyHeader != group) {
                        stickyHeader = group;
                        stickyGroup = firstVisibleItemGroup;
                        bindHeader(group, firstVisibleItemGroup);
                    }
                    binding.header.getRoot().setTranslationY(lastOffset - headerHeight);
                    // A partial push clears the flag for the current direction. At exactly 0 or
                    // headerHeight the push is complete, and only the flag for that direction is
                    // set back to true.
                    if (lastOffset != 0 && lastOffset != headerHeight) {
                        if (scrollDirection == 0) {
                            nextVisible = false;
                            stickyVisible = true;
                        } else {
                            stickyVisible = false;
                            nextVisible = true;
                        }
                    } else if (scrollDirection == 0) {
                        nextVisible = true;
                    } else {
                        stickyVisible = true;
                    }
                }

                // 处理第一个组置顶
                if (firstVisibleItemGroup == 0 && firstVisibleItem == 0 && firstView.getTop() == 0) {
                    stickyGroup = 0;
                    binding.header.getRoot().setTranslationY(0);
                    binding.header.getRoot().setVisibility(View.GONE);
                }
            }
        } else if (stickyGroup != firstVisibleItemGroup
                || firstVisibleItemGroup == 0 && !binding.header.getRoot().isShown()) {
            // Inside one group, the header is rebound and reset to 0 when the top group changed,
            // or when the top is group 0 and the header is not shown, which brings it back after
            // the top-of-list hide.
            stickyGroup = firstVisibleItemGroup;
            stickyHeader = (HeaderInfo) adapter.getGroup(firstVisibleItemGroup);
            bindHeader(stickyHeader, firstVisibleItemGroup);
            binding.header.getRoot().setTranslationY(0);
        }
    }
}
