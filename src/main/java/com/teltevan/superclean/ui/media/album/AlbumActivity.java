/*
 * Lists either the device's image albums or, with EXTRA_SIMILAR, groups of similar images found
 * under DCIM, each as one text row. Both paths end in show, which fills two parallel lists, the
 * row labels and the LocalMediaGroup behind each row, and then refreshes the adapter. The adapter
 * reads both lists at the same position, so they must stay the same length. In the album path each
 * folder becomes a group whose well position stays 0. In the similar path the grouping runs on a
 * background thread, and show is posted back to the UI thread.
 */
package com.teltevan.superclean.ui.media.album;

import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.superclean.databinding.BigFileBinding;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.model.LocalMediaFolder;
import com.teltevan.superclean.model.LocalMediaGroup;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.photobrowser.PhotoBrowserActivity;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.MediaLoader;
import com.teltevan.superclean.util.SimilarImageGrouper;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: one row per album (name, image count, size). With EXTRA_SIMILAR it is 相似图片: the images
 * under DCIM, grouped off the main thread, one row per group of two or more, named after its best
 * image. A row opens its images in the photo browser, at the group's best image (an album's first).
 */
public class AlbumActivity extends BaseActivity {
    /**
     * Boolean extra key; when it is absent or false the screen lists albums.
     */
    public static final String EXTRA_SIMILAR = "similar";
    private BigFileBinding binding;
    /**
     * rows holds each row's label and groups holds the group that row opens, index for index; only
     * show changes them.
     */
    private final List<String> rows = new ArrayList<>();
    private final List<LocalMediaGroup> groups = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(context);
            // setPadding takes pixels, so this padding is not scaled by screen density.
            row.setPadding(32, 32, 32, 32);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LocalMediaGroup group = groups.get(position);
            ((TextView) holder.itemView).setText(rows.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser gets the group's whole image list and starts at the well
                    // position.
                    PhotoBrowserActivity.start(context, group.getLocalMediaList(), group.getWellPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    @Override
    protected void initData() {
        if (!getIntent().getBooleanExtra(EXTRA_SIMILAR, false)) {
            // The count and byte total passed to this callback are not used; show sums each
            // album's sizes again from its images.
            new MediaLoader(context, 1).loadImageFolders(getSupportLoaderManager(), new MediaLoader.FolderListCallback() {
                @Override
                public void onFolderLoaded(List<LocalMediaFolder> folders, int files, long sum) {
                    List<LocalMediaGroup> albums = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    for (LocalMediaFolder folder : folders) {
                        LocalMediaGroup album = new LocalMediaGroup();
                        album.setLocalMediaList(folder.getImages());
                        albums.add(album);
                        names.add(folder.getName());
                    }
                    show(albums, names);
                }
            });
            return;
        }
        new MediaLoader(context, 1).loadImagesByPath(getSupportLoaderManager(), 1, new MediaLoader.CursorCallback() {
            @Override
            public void onCursorLoaded(Cursor data, String path) {
                // Columns: _id, _data, mime_type. The cursor stays the loader's, so it is read here.
                final List<LocalMedia> images = new ArrayList<>();
                // moveToPosition returns false past the last row, which ends the loop. Duration,
                // width and height are left 0, and size is the file's length on disk, which is 0
                // when the file is missing.
                for (int i = 0; data.moveToPosition(i); i++) {
                    images.add(new LocalMedia(data.getLong(0), data.getString(1), 0, data.getString(2), 0, 0, new File(data.getString(1)).length()));
                }
                // Grouping runs on a new thread so the screen stays responsive; its results go
                // back through runOnUiThread because show changes the adapter's lists.
                new Thread() {
                    @Override
                    public void run() {
                        final List<LocalMediaGroup> similar = new ArrayList<>();
                        final List<String> names = new ArrayList<>();
                        for (LocalMediaGroup group : SimilarImageGrouper.groupSimilarImages(context, images)) {
                            // A group of one image has no match and is dropped, so names gets one
                            // entry per kept group, in the same order as similar.
                            if (group.getLocalMediaList().size() > 1) {
                                similar.add(group);
                                names.add(new File(group.getLocalMediaList().get(group.getWellPosition()).getPath()).getName());
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                show(similar, names);
                            }
                        });
                    }
                }.start();
            }
        }, "DCIM");
    }

    /**
     * names must hold at least one entry per group. For example, a group of three images of
     * 1,000,000, 2,000,000 and 500,000 bytes named IMG_1.jpg gives the label IMG_1.jpg（3张，…）, with
     * 3,500,000 formatted by FormatUtils.
     */
    private void show(List<LocalMediaGroup> found, List<String> names) {
        rows.clear();
        groups.clear();
        for (int i = 0; i < found.size(); i++) {
            long size = 0;
            for (LocalMedia image : found.get(i).getLocalMediaList()) {
                size += image.getSize();
            }
            rows.add(names.get(i) + "（" + found.get(i).getLocalMediaList().size() + "张，" + FormatUtils.formatSize(size) + "）");
        }
        // Labels and groups are both filled before notifyDataSetChanged on the same thread, so a
        // bind never sees the lists at different lengths.
        groups.addAll(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        // The layout is the big-file screen's. Its delete button is hidden because this screen
        // only views images.
        binding.titleText.setText(getIntent().getBooleanExtra(EXTRA_SIMILAR, false) ? "相似图片" : "相册");
        binding.deleteButton.setVisibility(View.GONE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.fileList.setLayoutManager(new LinearLayoutManager(context));
        binding.fileList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is a field created with the activity, so show can notify it even if results
        // arrive before initView attaches it to the list.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_big_file);
        initData();
        initView();
    }
}
