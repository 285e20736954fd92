/*
 * Finishes a nickname edit after a sensitive-word check: a null or clean result passes the
 * nickname to the listener and closes the popup, and a flagged one keeps it open with an error.
 */
package com.lanredex.club.dialog;

import android.content.Context;
import android.view.View;

import app.network.api.BaseLoadingObserver;
import app.room.model.SensitiveCheckResult;

public class NicknameCheckCallback extends BaseLoadingObserver {
  public final EditNicknamePopView view;
  public final String nickname;

  public NicknameCheckCallback(EditNicknamePopView view, Context context, String nickname) {
    super(context);
    this.view = view;
    this.nickname = nickname;
  }

  @Override
  public void onNext(Object o) {
    SensitiveCheckResult result = (SensitiveCheckResult) o;
    if (result == null || !result.hasSensitive) {
      if (view.listener != null) {
        view.listener.onSave(nickname);
      }
      view.dismiss();
    } else {
      // The rejected nickname moves from the text into the hint, so the user still sees it while
      // retyping.
      view.mTvNameError.setVisibility(View.VISIBLE);
      view.mEditNickname.setText("");
      view.mEditNickname.setHint(nickname);
    }
  }
}
