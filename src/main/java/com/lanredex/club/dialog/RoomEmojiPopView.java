/*
 * A bottom popup that loads expression categories from funs/room/v3/expressionList and shows them
 * as swipeable banner pages. When there is more than one category, it also shows a row of category
 * icon tabs. onCreate binds the views and starts the request. The result goes into emojiList, and
 * the tab row and the banner are both built from that list, so tab index i matches page i.
 * selectTab recolours the tabs for a given index, and the click listener, page listener and banner
 * delegate each receive this popup.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanredex.club.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.List;

import app.image.ImageLoader;
import app.room.model.ExpressionCategory;
import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;
import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;
import app.room.EmojiBannerDelegate;
import app.room.EmojiBannerHolderFactory;
import app.room.RoomEmojiPageListener;
import app.billing2.AppUtils;

/**
 * 房间的emoji
 */
public class RoomEmojiPopView extends BottomPopupView {
	@BindView(R.id.ll_btm_container)
	public LinearLayout mLlBtmContainer;
	@BindView(R.id.banner_view)
	public MZBannerView mMZBannerView;

	public EmojiSelectListener listener;
	public Context context;
	/**
	 * Holds the first category's type once the list arrives; stays 0 before that or when the list
	 * is empty.
	 */
	public int categoryType;
	/**
	 * Null until the request delivers a non-null list.
	 */
	public List<ExpressionCategory> emojiList;

	public RoomEmojiPopView(Context context, EmojiSelectListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}


	/**
	 * Colours the child at index with R.color.im and every other child with R.color.j3. An index
	 * outside 0..childCount-1 leaves all tabs unselected.
	 */
	public static void selectTab(RoomEmojiPopView emojiPopView, int index) {
		int childCount = emojiPopView.mLlBtmContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View btnView = emojiPopView.mLlBtmContainer.getChildAt(i);
			if (index == i) {
				btnView.setBackgroundColor(AppUtils.getColor2(R.color.im));
			} else {

				btnView.setBackgroundColor(AppUtils.getColor2(R.color.j3));
			}
		}
	}

	@Override
	public void onCreate() { // bind view here
		ButterKnife.bind(this, this);

		//获取 表情包list
		ApiClient apiClient = ApiClient.getInstance();
		String path = "funs/room/v3/expressionList";

		// The call is wrapped by RequestWrapperH and then RequestWrapperL before subscribing; the
		// request body is built from the path with an empty string.
		RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(apiClient.api.fetchExpressionCategoryList(apiClient.buildRequestBody(path, ""))))
		  .subscribe(new BaseLoadingObserver<List<ExpressionCategory>>() {
			@Override
			public void onNext(List<ExpressionCategory> list) {
				// A null list builds nothing, leaving the tab row and banner empty.
				if (list != null) {
					emojiList = list;

					LinearLayout container = mLlBtmContainer;
					EmojiClickListener clickListener = new EmojiClickListener(RoomEmojiPopView.this);
					if (emojiList.size() > 0) {
						categoryType = emojiList.get(0).categoryType;
					}

					// 只有多个分类时才显示底部分类按钮
					if (emojiList.size() > 1) {
						for (int i = 0; i < emojiList.size(); i++) {
							final ExpressionCategory btnInfo = emojiList.get(i);
							ImageView btn = new ImageView(getContext());
							// The view is added before the params are read, so LinearLayout has
							// already given it LinearLayout.LayoutParams for the cast below.
							container.addView(btn);
							LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) btn.getLayoutParams();
							int size = AppUtils.dpToPx(35);
							// Only the first tab gets a 35dp start margin, which indents the row;
							// every tab is 35dp square with 3dp side margins.
							if (i == 0) {
								layoutParam.setMarginStart(size);
							}
							layoutParam.width = size;
							layoutParam.height = size;
							layoutParam.leftMargin = AppUtils.dpToPx(3);
							layoutParam.rightMargin = AppUtils.dpToPx(3);
							btn.setLayoutParams(layoutParam);
							// The tag stores index i for the one shared click listener.
							btn.setTag(i);
							btn.setOnClickListener(clickListener);
							ImageLoader.loadWithCallback(context, btnInfo.categoryIcon, btn, R.drawable.gk, null, null);
						}

						selectTab(RoomEmojiPopView.this, 0);
					} else {
						// With zero or one category the tab row is hidden, but the banner below is
						// still set up.
						container.setVisibility(View.GONE);
					}

					//banner
					mMZBannerView.getIndicatorContainer().setVisibility(View.GONE);
					mMZBannerView.addPageChangeListener(new RoomEmojiPageListener(RoomEmojiPopView.this));
					EmojiBannerDelegate emojiBannerDelegate = new EmojiBannerDelegate(RoomEmojiPopView.this);
					// Pages come from the same emojiList as the tabs, one per category.
					mMZBannerView.setPages(emojiList, new EmojiBannerHolderFactory(RoomEmojiPopView.this, emojiBannerDelegate));
				}
			}
		});
	}

	@Override
	public int getImplLayoutId() {
		return R.layout.d5;
	}

	public interface EmojiSelectListener {
	}

}
