/*
 * A centered popup for editing a room's notice text, capped at 50 characters with a live counter.
 * onCreate binds the views, attaches the length watcher, and then fills in the existing text. OK
 * posts the text to funs/room/updateNotice for the current room and passes the reply to
 * RoomDesSaveCallback. Cancel only hides the keyboard and dismisses.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.HashMap;

import app.callbacks.RequestWrapperH;
import app.network.api.ApiClient;
import app.room.DataMapBuilder;
import app.widget.SimpleTextWatcher;
import app.billing2.AndroidUtils;
import app.billing2.AppUtils;
import app.voice.RoomRtcManager;

/**
 * 群组介绍 编辑页面
 */

public class RoomEditDesPopView extends CenterPopupView {
	@BindView(R.id.edt_content)
	public EditText mEdtContent;
	@BindView(R.id.tv_input_cnt)
	public TextView mTvInputCnt;

	public SaveListener listener;
	/**
	 * Initial text for the editor; a null or empty value leaves it blank.
	 */
	public String des;

	public RoomEditDesPopView(Context context, String des, SaveListener listener) {
		super(context);
		this.des = des;
		this.listener = listener;
	}

	@Override
	public void onCreate() { // bind view here
		ButterKnife.bind(this, this);

		mEdtContent.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				String string = editable.toString();
				int length = string.length();
				// Trimming calls setText, which fires this watcher again with 50 characters, and
				// that second pass writes the counter. Example: pasting 60 characters truncates to
				// 50 and shows 50/50.
				if (length > 50) {
					mEdtContent.setText(string.subSequence(0, 50));
					mEdtContent.setSelection(50);
				}
				mTvInputCnt.setText(Math.min(length, 50) + "/" + 50);
			}
		});

		// The watcher is attached before this setText, so a preset description longer than 50
		// characters is truncated and the counter starts out correct.
		if (!TextUtils.isEmpty(des)) {
			mEdtContent.setText(des);
			mEdtContent.setSelection(des.length());
		}
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.d4;
	}

	public interface SaveListener {
	}

	@OnClick({R.id.btn_cancel, R.id.btn_ok})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				AndroidUtils.hideKeyboard(mEdtContent);
				dismiss();
				break;
			case R.id.btn_ok:
				AndroidUtils.hideKeyboard(mEdtContent);

				String content = mEdtContent.getText().toString();
				// Empty text is not sent; the popup stays open with the keyboard hidden.
				if (TextUtils.isEmpty(content)) {
					return;
				}
				ApiClient apiClient = ApiClient.getInstance();
				String url = "funs/room/updateNotice";
				// The request map carries roomNo, taken from RoomRtcManager.currentRoomId, and
				// notice entries.
				HashMap<String, Object> map = DataMapBuilder.buildFourEntryMap(apiClient, "roomNo", RoomRtcManager.currentRoomId, "notice", content);

				// The popup is not dismissed in this method; the callback receives both this popup
				// and the content that was sent.
				RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchObject(apiClient.buildPostBody(url, AppUtils.getGson().toJson(map)))).subscribe(new RoomDesSaveCallback(this, content));
				break;
		}
	}
}
