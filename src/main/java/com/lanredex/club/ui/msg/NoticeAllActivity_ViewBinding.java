/*
 * Connects NoticeAllActivity to its layout. The constructor fills the title and the text, time and
 * unread views of the system and activity notice rows. It then sends clicks on the back button and
 * on both rows to the activity's single onClick. The three clicked views are held here because the
 * activity has no fields for them, and unbind needs them to remove the listeners. unbind clears
 * everything and throws if it is called again.
 */
package com.lanredex.club.ui.msg;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.lanredex.club.R;

public class NoticeAllActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the click listeners call this activity directly, so it must outlive
   * them.
   */
  public NoticeAllActivity target;

  public View backView;

  public View sysNoticeView;

  public View actNoticeView;

  public NoticeAllActivity_ViewBinding(final NoticeAllActivity target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name if the id is missing, and castView checks
    // the view type, so a layout mismatch shows up at bind time.
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSysMsg = Utils.castView(Utils.findRequiredView(source, R.id.tv_sys_msg, "field 'mTvSysMsg'"), R.id.tv_sys_msg, "field 'mTvSysMsg'", TextView.class);
    target.mTvSysMsgTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_sys_msg_time, "field 'mTvSysMsgTime'"), R.id.tv_sys_msg_time, "field 'mTvSysMsgTime'", TextView.class);
    target.mTvSysMsgUnread = Utils.castView(Utils.findRequiredView(source, R.id.tv_sys_msg_unread, "field 'mTvSysMsgUnread'"), R.id.tv_sys_msg_unread, "field 'mTvSysMsgUnread'", TextView.class);
    target.mTvActMsg = Utils.castView(Utils.findRequiredView(source, R.id.tv_act_msg, "field 'mTvActMsg'"), R.id.tv_act_msg, "field 'mTvActMsg'", TextView.class);
    target.mTvActMsgTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_act_msg_time, "field 'mTvActMsgTime'"), R.id.tv_act_msg_time, "field 'mTvActMsgTime'", TextView.class);
    target.mTvActMsgUnread = Utils.castView(Utils.findRequiredView(source, R.id.tv_act_msg_unread, "field 'mTvActMsgUnread'"), R.id.tv_act_msg_unread, "field 'mTvActMsgUnread'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // Every listener passes its view to the same onClick, which must tell the back button and the
    // two rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sys_notice, "method 'onClick'");
    sysNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_act_notice, "method 'onClick'");
    actNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoticeAllActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call stops at the check above.
    this.target = null;

    target.mTvTitle = null;
    target.mTvSysMsg = null;
    target.mTvSysMsgTime = null;
    target.mTvSysMsgUnread = null;
    target.mTvActMsg = null;
    target.mTvActMsgTime = null;
    target.mTvActMsgUnread = null;

    // Each held view loses its listener before the reference is dropped, so no click can reach the
    // released activity.
    backView.setOnClickListener(null);
    backView = null;
    sysNoticeView.setOnClickListener(null);
    sysNoticeView = null;
    actNoticeView.setOnClickListener(null);
    actNoticeView = null;
  }
}
