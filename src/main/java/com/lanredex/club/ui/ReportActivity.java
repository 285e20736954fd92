/*
 * Collects a user report: a reason picked from a two-column grid of string-array entries, free
 * text capped at 500 characters, and up to three gallery images. imagePaths is shared by the album
 * adapter, onActivityResult and the delete handler. It keeps the picked paths followed by a
 * "default" placeholder while fewer than three images exist. Submit validates the form, uploads
 * the non-placeholder paths through OssUploader on an io thread and delivers the result on the
 * main thread to a ReportSubmitCallback, the same class that handles reason clicks.
 */
package com.lanredex.club.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.base.BaseActivity;
import app.handler.ReportSubmitCallback;
import app.billing2.AppUtils;
import app.billing2.PickerLauncher;
import app.image.ImageLoader;
import app.room.PopupFactory;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.luck.picture.lib.entity.LocalMedia;
import app.room.model.OssUploadInfo;
import io.reactivex.schedulers.Schedulers;
import com.luck.picture.lib.basic.PictureSelector;
import app.upload.OssUploader;
import app.util.ToastUtil;
import app.widget.SimpleTextWatcher;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import io.reactivex.Scheduler;
import io.reactivex.Single;

public class ReportActivity extends BaseActivity {
    /**
     * Set from the type extra; start passes 1 when reporting a user and 2 otherwise.
     */
    public int reportType;

    /**
     * Holds picked image paths plus a trailing "default" placeholder tile while fewer than three
     * images are picked; the album adapter displays this same list.
     */
    public ArrayList<Object> imagePaths;

    public AlbumAdapter albumAdapter;

    public BaseQuickAdapter<String, BaseViewHolder> typeAdapter;

    /**
     * -1 means no reason chosen; submit refuses until it changes, and the reason grid marks the
     * row whose position equals it.
     */
    public int selectedIndex = -1;

    public String uid;

    public String content;

    /**
     * Kept in a field rather than a local so it stays reachable after onClick returns.
     */
    public BasePopupView loadingPopup;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.edt_content)
    public EditText mEdtContent;

    @BindView(R.id.edt_tv_sum)
    public TextView mEdtTvSum;

    @BindView(R.id.rcv_list)
    public RecyclerView mRcvList;

    @BindView(R.id.rcv_list_pic)
    public RecyclerView mRcvListPic;

    public static void start(Context context, String uid, boolean isUser) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", isUser ? 1 : 2);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.b_;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        this.reportType = intent.getIntExtra("type", 1);
        this.uid = intent.getStringExtra("uid");
        this.mTvTitle.setText(R.string.s3);
        this.imagePaths = new ArrayList<Object>();
        this.imagePaths.add(0, "default");
        // Four columns, vertical orientation (1); the placeholder is the only entry at first.
        this.mRcvListPic.setLayoutManager(new StaggeredGridLayoutManager(4, 1));
        this.albumAdapter = new AlbumAdapter(R.layout.e5, this.imagePaths);
        this.mRcvListPic.setAdapter(this.albumAdapter);
        this.mEdtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                TextView textView = ReportActivity.this.mEdtTvSum;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(editable.length());
                stringBuilder.append("/500");
                textView.setText(stringBuilder.toString());
                // Over 500 characters the text is cut to its first 500 and the cursor moved to the
                // end; setText fires this watcher again with exactly 500, which writes 500/500 and
                // stops. Pasting 520 characters keeps the first 500.
                if (editable.length() > 500) {
                    ReportActivity.this.mEdtTvSum.setText("500/500");
                    ToastUtil.showToast(ReportActivity.this.getString(R.string.cz));
                    String str = editable.toString().substring(0, 500);
                    ReportActivity.this.mEdtContent.setText(str);
                    ReportActivity.this.mEdtContent.setSelection(500);
                }
            }
        });
        this.mRcvList.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.typeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.es, Arrays.asList(getResources().getStringArray(R.array.h))) {
            @Override
            public void convert(BaseViewHolder holder, String text) {
                // Rows compare their position with selectedIndex to pick the selected or
                // unselected icon, so a change to selectedIndex shows only after the rows are
                // redrawn.
                if (holder.getPosition() == ReportActivity.this.selectedIndex) {
                    holder.setImageResource(R.id.iv_sel, R.drawable.j0);
                } else {
                    holder.setImageResource(R.id.iv_sel, R.drawable.j1);
                }
                holder.setText(R.id.tv_content, text);
            }
        };
        this.mRcvList.setAdapter(this.typeAdapter);
        // Reason clicks go to ReportSubmitCallback with argument 1; the upload result goes to the
        // same class with 0.
        this.typeAdapter.setOnItemClickListener(new ReportSubmitCallback(this, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; 1000 is the request code the placeholder tile passes to
        // openPickerSimple.
        if (resultCode == -1 && requestCode == 1000) {
            // Only the first picked item is used.
            LocalMedia mediaFile = (LocalMedia) PictureSelector.obtainSelectorList(data).get(0);
            String str = mediaFile.getPath();
            ArrayList<Object> paths = this.imagePaths;
            // Drops the trailing placeholder, appends the new path and re-adds the placeholder
            // only while fewer than three entries exist: [a, default] becomes [a, b, default], and
            // a third pick gives [a, b, c] with no placeholder.
            paths.remove(paths.size() - 1);
            this.imagePaths.add(str);
            this.imagePaths.size();
            if (this.imagePaths.size() < 3)
                this.imagePaths.add("default");
            this.albumAdapter.setNewData(this.imagePaths);
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onClick(View view) {
        int i = view.getId();
        // Any id other than btn_save returns early; of those, only iv_back closes the screen.
        if (i != R.id.btn_save) {
            if (i == R.id.iv_back)
                finish();
            return;
        }
        this.content = this.mEdtContent.getText().toString();
        // Checks run in order: a reason, then non-empty text, then at least one image, each with
        // its own toast.
        if (this.selectedIndex == -1) {
            ToastUtil.showToast(R.string.jw);
            return;
        }
        if (TextUtils.isEmpty(this.content)) {
            ToastUtil.showToast(R.string.jv);
            return;
        }
        ArrayList<OssUploadInfo> uploadList = new ArrayList();
        // Placeholders are skipped; each real path becomes an OssUploadInfo tagged
        // TYPE_USER_REPORT.
        for (i = 0; i < this.imagePaths.size(); i++) {
            String str = (String)this.imagePaths.get(i);
            if (!"default".equals(str)) {
                OssUploadInfo uploadInfo = new OssUploadInfo(str, OssUploadInfo.TYPE_USER_REPORT, false);
                uploadList.add(uploadInfo);
            }
        }
        if (uploadList.size() == 0) {
            ToastUtil.showToast(R.string.ju);
            return;
        }
        this.loadingPopup = PopupFactory.showLoadingWithText(this.context, this.context.getString(R.string.v0));
        OssUploader ossUploader = new OssUploader();
        // The upload is subscribed on Schedulers.io and observed on the main thread, and the
        // subscription is handed to addSubscription.
        Single<List<OssUploadInfo>> single = ossUploader.uploadFiles(uploadList, false);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        addSubscription(single.subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportSubmitCallback(this, 0)));
    }

    /**
     * Draws imagePaths entries: the "default" placeholder as an add tile without a delete icon,
     * and a real path as a thumbnail with a delete icon.
     */
    public class AlbumAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, final Object item) {
            ImageView imageView = (ImageView)holder.getView(R.id.item_album_iv);
            final ImageView deleteIV = (ImageView)holder.getView(R.id.item_album_delete);
            if (item.equals("default")) {
                imageView.setImageResource(R.drawable.de);
                holder.setBackgroundRes(R.id.fl_layout, R.drawable.pc);
                // 8 is View.GONE here and 0 is View.VISIBLE below.
                deleteIV.setVisibility(8);
            } else {
                deleteIV.setVisibility(0);
                item.toString();
                holder.setBackgroundColor(R.id.fl_layout, AppUtils.getColor2(R.color.j3));
                ImageLoader.loadThumbnail(this.mContext, (String)item, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    ArrayList<Object> paths = ReportActivity.this.imagePaths;
                    // The item's position is looked up by indexOf at click time, so it matches the
                    // current list; only the placeholder tile opens the picker.
                    if (paths.get(paths.indexOf(item)).equals("default"))
                        PickerLauncher.openPickerSimple((Activity)AlbumAdapter.this.mContext, 1000);
                }
            });
            deleteIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (item.equals("default"))
                        return;
                    // indexOf removes the first entry equal to this path.
                    int i = ReportActivity.this.imagePaths.indexOf(item);
                    ReportActivity.this.imagePaths.remove(i);
                    // The placeholder comes back only after a delete from three real images:
                    // deleting b from [a, b, c] gives [a, c], index 1 is not "default", so it
                    // becomes [a, c, default]; deleting a from [a, b, default] leaves [b, default]
                    // as is.
                    if (ReportActivity.this.imagePaths.size() == 2 && !ReportActivity.this.imagePaths.get(1).equals("default"))
                        ReportActivity.this.imagePaths.add("default");
                    ReportActivity.this.albumAdapter.setNewData(ReportActivity.this.imagePaths);
                }
            });
        }
    }
}
