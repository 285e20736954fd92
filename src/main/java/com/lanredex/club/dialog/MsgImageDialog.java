/*
 * Dialog whose Builder holds the close and image views bound by id. Tapping the image notifies an
 * optional listener, and a tap on either view dismisses the builder's dialog.
 */
package com.lanredex.club.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;

public class MsgImageDialog extends Dialog {
    public MsgImageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    @Override
    public void dismiss() {
        super.dismiss();

    }

    /**
     * onClick calls dialog.dismiss(), so dialog has to be assigned before either bound view can be
     * tapped.
     */
    public static class Builder {
        public Context context;
        public String text;
        public MsgImageDialog dialog;
        @BindView(R.id.iv_close)
        public ImageView mIvClose;
        @BindView(R.id.iv_image)
        public ImageView mIvImage;
        public ImageClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        @OnClick({R.id.iv_close, R.id.iv_image})
        public void onClick(View v) {
            // Close falls through to the dismiss; any other id returns early without dismissing.
            switch (v.getId()) {
                case R.id.iv_close:
                    break;
                case R.id.iv_image:
                    // The listener is optional; with none set, an image tap only dismisses the
                    // dialog.
                    if (listener != null) {
                        listener.onClickListener();
                    }
                    break;
                default:
                    return;
            }
            dialog.dismiss();
        }

        public interface ImageClickListener {
            void onClickListener();
        }
    }
}
