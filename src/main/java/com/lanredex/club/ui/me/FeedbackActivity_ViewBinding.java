/*
 * Binds a FeedbackActivity to its layout. The constructor finds each required view by id and casts
 * it into the matching public field on the activity: the title texts, the three category radio
 * buttons and their group, the content and contact edits, the counter and the picture list. It
 * also attaches debouncing click listeners to the right-hand title text, back and send. All three
 * call the activity's onClick(View), which treats the right-hand text and send alike. unbind()
 * nulls the activity's fields, removes the listeners and drops the kept view references; a
 * repeated call throws.
 */
package com.lanredex.club.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.lanredex.club.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  public View viewTvRight;

  public View viewIvBack;

  public View viewTvSend;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_right is both a field and a click target, so the same looked-up view is cast into
    // mTvRight and kept in viewTvRight for unbind().
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    // Debouncing collapses a rapid double tap into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRbtnHelp = Utils.castView(Utils.findRequiredView(source, R.id.rbtn_help, "field 'mRbtnHelp'"), R.id.rbtn_help, "field 'mRbtnHelp'", RadioButton.class);
    target.mRbtnBug = Utils.castView(Utils.findRequiredView(source, R.id.rbtn_bug, "field 'mRbtnBug'"), R.id.rbtn_bug, "field 'mRbtnBug'", RadioButton.class);
    target.mRbtnSuggest = Utils.castView(Utils.findRequiredView(source, R.id.rbtn_suggest, "field 'mRbtnSuggest'"), R.id.rbtn_suggest, "field 'mRbtnSuggest'", RadioButton.class);
    target.mRgFeed = Utils.castView(Utils.findRequiredView(source, R.id.rg_feed, "field 'mRgFeed'"), R.id.rg_feed, "field 'mRgFeed'", RadioGroup.class);
    target.mEdtContent = Utils.castView(Utils.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'"), R.id.edt_content, "field 'mEdtContent'", EditText.class);
    target.mEdtTvSum = Utils.castView(Utils.findRequiredView(source, R.id.edt_tv_sum, "field 'mEdtTvSum'"), R.id.edt_tv_sum, "field 'mEdtTvSum'", TextView.class);
    target.mRcvListPic = Utils.castView(Utils.findRequiredView(source, R.id.rcv_list_pic, "field 'mRcvListPic'"), R.id.rcv_list_pic, "field 'mRcvListPic'", RecyclerView.class);
    target.mEditWhatsapp = Utils.castView(Utils.findRequiredView(source, R.id.edit_whatsapp, "field 'mEditWhatsapp'"), R.id.edit_whatsapp, "field 'mEditWhatsapp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Send has no activity field; only this reference lets unbind() clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind() reach the exception above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRbtnHelp = null;
    target.mRbtnBug = null;
    target.mRbtnSuggest = null;
    target.mRgFeed = null;
    target.mEdtContent = null;
    target.mEdtTvSum = null;
    target.mRcvListPic = null;
    target.mEditWhatsapp = null;

    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
