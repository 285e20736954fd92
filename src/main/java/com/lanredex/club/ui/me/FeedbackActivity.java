/*
 * Feedback form: the user picks a category, writes text capped at 300 characters, optionally
 * attaches up to three pictures and a contact, then sends. images backs the picture grid and ends
 * with the string "default" while fewer than three pictures are chosen, and the adapter draws that
 * entry as the add button. Picking opens the picker with request code 1000, and the choice comes
 * back in onActivityResult. On send, pictures are first uploaded on an io thread and the result
 * goes to FeedbackUploadCallback; with no pictures, submit() posts straight to customer/feedback.
 */
package com.lanredex.club.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanredex.club.R;
import com.lxj.xpopup.core.BasePopupView;

import app.base.BaseActivity;
import app.room.PopupFactory;
import app.image.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.luck.picture.lib.entity.LocalMedia;
import app.room.model.ApiResponse;
import app.room.model.FeedbackRequest;
import app.room.model.OssUploadInfo;
import app.network.api.BaseLoadingObserver;
import app.network.api.ResponseTransformer;
import app.handler.FeedbackUploadCallback;
import com.luck.picture.lib.basic.PictureSelector;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.util.ToastUtil;
import app.upload.OssUploader;
import app.billing2.AppUtils;
import app.billing2.PickerLauncher;
import app.widget.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.tv_right)
    public TextView mTvRight;
    @BindView(R.id.rbtn_help)
    public RadioButton mRbtnHelp;
    @BindView(R.id.rbtn_bug)
    public RadioButton mRbtnBug;
    @BindView(R.id.rbtn_suggest)
    public RadioButton mRbtnSuggest;
    @BindView(R.id.rg_feed)
    public RadioGroup mRgFeed;
    @BindView(R.id.edt_content)
    public EditText mEdtContent;
    @BindView(R.id.edt_tv_sum)
    public TextView mEdtTvSum;
    @BindView(R.id.rcv_list_pic)
    public RecyclerView mRcvListPic;
    @BindView(R.id.edit_whatsapp)
    public EditText mEditWhatsapp;

    @Override
    public int getLayoutId() {
        return R.layout.aq;
    }

    @Override
    public void initView() {
        mTvTitle.setText(R.string.lf);

        // Preselects the first category, so submit() sends type 1 unless the user changes it.
        mRgFeed.check(R.id.rbtn_help);
        // Starts with only the add slot; the grid has four columns.
        images = new ArrayList<Object>();
        images.add(0, "default");
        mRcvListPic.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        albumAdapter = new AlbumAdapter(R.layout.e5, images);
        mRcvListPic.setAdapter(albumAdapter);

        mEdtContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing past 300 shows a toast, trims the text to its first 300 characters and
                // puts the cursor at the end; setText fires this watcher again with length 300,
                // which rewrites the counter.
                mEdtTvSum.setText(s.length() + "/300");
                if (s.length() > 300) {
                    mEdtTvSum.setText("300/300");
                    ToastUtil.showToast(FeedbackActivity.this.getString(R.string.cz));
                    String content = s.toString().substring(0, 300);

                    mEdtContent.setText(content);
                    mEdtContent.setSelection(300);

                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                // Only the first selected item is used. The last entry is dropped because the
                // picker opens only from the add slot, which is always last: [a, default] becomes
                // [a, b, default], while [a, b, default] becomes [a, b, c] with no add slot, so
                // pictures cap at three.
                LocalMedia mediaFile = (LocalMedia) PictureSelector.obtainSelectorList(data).get(0);
                String path = mediaFile.getPath();
                images.remove(images.size() - 1);
                images.add(path);
                int size = images.size();
                if (size < 3) images.add("default");
                albumAdapter.setNewData(images);
            }
        }
    }

    public String content;

    @OnClick({R.id.iv_back, R.id.tv_send, R.id.tv_right})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send || id == R.id.tv_right) {
            // submit() reads this field rather than the EditText, so it must be set before submit
            // runs.
            content = mEdtContent.getText().toString().trim();
            // Trimmed text shorter than two characters, empty included, is rejected with a toast
            // before any upload.
            if (TextUtils.isEmpty(content) || content.length() < 2) {
                ToastUtil.showToast(getString(R.string.lh));
                return;
            }
            ArrayList<OssUploadInfo> uploadInfo = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                // The cast holds because images only ever contains strings; the add slot is
                // skipped so only real picture paths are uploaded.
                String path = (String) images.get(i);
                if ("default".equals(path)) {
                    continue;
                }
                uploadInfo.add(new OssUploadInfo(path, 7, false));
            }

            if (uploadInfo.size() == 0) {
                submit();
            } else {
                // The loading popup is kept in the popupView field rather than a local; the upload
                // runs on Schedulers.io() and its result is delivered on the main thread.
                popupView = PopupFactory.showLoadingWithText(context, context.getString(R.string.v0));
                OssUploader uploader = new OssUploader();
                Single<List<OssUploadInfo>> upload = uploader.uploadFiles(uploadInfo, false);
                Scheduler scheduler = Schedulers.io();
                Objects.requireNonNull(scheduler, "scheduler is null");
                FeedbackUploadCallback dispatcher = new FeedbackUploadCallback(FeedbackActivity.this);
                addSubscription(upload.subscribeOn(scheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(dispatcher));
            }

        }
    }


    /**
     * 提交数据
     */
    public final void submit() {
        // The checked radio button maps to 1, 2 or 3; if none is checked the value stays 0. The
        // number is sent as a string.
        int feedbackType = 0;
        switch (mRgFeed.getCheckedRadioButtonId()) {
            case R.id.rbtn_help:
                feedbackType = 1;
                break;
            case R.id.rbtn_bug:
                feedbackType = 2;
                break;
            case R.id.rbtn_suggest:
                feedbackType = 3;
                break;
        }
        FeedbackRequest request = new FeedbackRequest();
        request.feedbackType = "" + feedbackType;
        request.content = content;
        // imageUrls is only read here; with no pictures attached it is still the empty list it was
        // created with.
        request.imgUrl.imgUrls = imageUrls;
        request.contact = mEditWhatsapp.getText().toString().trim();

        Flowable observable = apiClient.api.fetchObject(apiClient.buildPostBody("customer/feedback", AppUtils.toJson2(request)))
                .compose(new ResponseTransformer());
        BaseLoadingObserver observer = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object result) {
                ApiResponse apiResponse = (ApiResponse) result;
                // Code 0 shows a confirm dialog whose confirm action closes the screen; any other
                // code shows the server message as a toast.
                if (apiResponse.getCode() == 0) {
                    PopupFactory.showConfirmWithCancel(FeedbackActivity.this.context, FeedbackActivity.this.getString(R.string.lk),
                            AppUtils.getStringRes(R.string.qj), () -> finish());
                } else {
                    ToastUtil.showToast(apiResponse.getMessage());
                }
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);
    }

    /**
     * Picture paths plus the "default" add-slot marker; AlbumAdapter receives this same list and
     * gets it again through setNewData after each change.
     */
    public ArrayList<Object> images;
    public AlbumAdapter albumAdapter;
    public List<String> imageUrls = new ArrayList<>();

    public BasePopupView popupView;

    public class AlbumAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public AlbumAdapter(int layoutResId, List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            ImageView imageView = helper.getView(R.id.item_album_iv);
            ImageView delImageView = helper.getView(R.id.item_album_delete);
            // The add slot shows the add image and hides the delete icon; a picture shows its
            // delete icon and is loaded from its path.
            if (item.equals("default")) {
                imageView.setImageResource(R.drawable.de);//添加按钮
                helper.setBackgroundRes(R.id.fl_layout, R.drawable.pc);

                delImageView.setVisibility(View.GONE);
            } else {
                delImageView.setVisibility(View.VISIBLE);
                item.toString();
                helper.setBackgroundColor(R.id.fl_layout, AppUtils.getColor2(R.color.j3));
                ImageLoader.loadDefault(mContext, (String) item, imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = images.indexOf(item);
                    if (images.get(index).equals("default")) { //添加图像
                        PickerLauncher.openPickerSimple(((Activity) mContext), 1000);
                    }
                }
            });

            delImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.equals("default")) {
                        return;
                    }
                    // indexOf returns the first equal entry, so if the same path was picked twice,
                    // deleting either row removes the first one.
                    int index = images.indexOf(item);
                    images.remove(index);
                    // Restores the add slot after a deletion from a full list: [a, b, c] minus b
                    // gives [a, c], so default is appended; [a, default] minus a gives [default]
                    // and nothing is added.
                    if (images.size() == 2 && !images.get(1).equals("default")) {
                        images.add("default");
                    }
                    albumAdapter.setNewData(images);
                }
            });
        }
    }

}
