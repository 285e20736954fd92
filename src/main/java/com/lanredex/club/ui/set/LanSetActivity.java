/*
 * Shows the app-language settings screen: a column of language rows with a check icon on the
 * current one, plus a list for choosing the chat translation language. initData marks the row
 * matching the stored locale, or the auto row, and then fills the translation list from a string
 * array. A tap on a row changes the locale through LocaleUtils or LanguageConfig. When the locale
 * really changes, the screen restarts itself in a cleared task, empties the user-info cache and
 * finishes; otherwise only the check icon moves. Leaving goes through exitLanguageSetting, which
 * relaunches the splash screen when this screen would be the last activity left.
 */
package com.lanredex.club.ui.set;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanredex.club.R;
import com.lanredex.club.ui.SplashActivity;
import com.lanredex.club.ui.adapter.TranAdapter;
import com.lanredex.club.widget.SwitchItemView;

import app.billing2.AppUtils;
import app.billing2.SpStorage;
import app.base.BaseActivity;
import locale.AutoLocaleHelper;
import locale.LanguageConfig;
import locale.LanguageMode;
import usercache.UserInfoCache;
import app.util.LocaleUtils;
import app.voice.RoomRtcManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanSetActivity extends BaseActivity {
    @BindView(R.id.tv_title) public TextView mTvTitle;
    @BindView(R.id.swi_auto) public SwitchItemView mSwiAuto;
    @BindView(R.id.swi_en) public SwitchItemView mSwiEn;
    @BindView(R.id.swi_zh) public SwitchItemView mSwiZh;
    @BindView(R.id.swi_zh_hk) public SwitchItemView mSwiZhHk;
    @BindView(R.id.swi_es) public SwitchItemView mSwiEs;
    @BindView(R.id.swi_pt) public SwitchItemView mSwiPt;
    @BindView(R.id.swi_tl) public SwitchItemView mSwiTl;
    @BindView(R.id.swi_uk) public SwitchItemView mSwiUk;
    @BindView(R.id.swi_vi) public SwitchItemView mSwiVi;
    @BindView(R.id.swi_ar) public SwitchItemView mSwiAr;
    @BindView(R.id.swi_in) public SwitchItemView mSwiIn;
    @BindView(R.id.swi_tr) public SwitchItemView mSwiTr;
    @BindView(R.id.tv_tran_title) public TextView mTvTranTitle;
    @BindView(R.id.rcv_list) public RecyclerView mRcvList;
    @BindView(R.id.ll_container) public LinearLayout mLlContainer;
    /**
     * Row views in the same order as sLanguages in initData; index 0 is the automatic row. onClick
     * also uses a child's position in mLlContainer as an index here, so the container's children
     * must keep this order too.
     */
    public SwitchItemView[] languageViews;

    @Override
    public int getLayoutId() {
        return R.layout.av;
    }

    @Override
    public void initData() {
        mTvTitle.setText(R.string.nw);

        // Index 0 pairs with the empty code in sLanguages, which is never compared because the
        // loop below starts at 1.
        languageViews = new SwitchItemView[]{mSwiAuto, mSwiEn, mSwiAr,
                mSwiZh, mSwiTr, mSwiZhHk, mSwiEs, mSwiPt, mSwiTl, mSwiUk, mSwiVi, mSwiIn};

         //获取当前app应用语言
        final String[] sLanguages =
                {
                        "", "en", "ar",
                        Locale.SIMPLIFIED_CHINESE.getLanguage(), "tr",
                        Locale.TRADITIONAL_CHINESE.getLanguage(), "es",
                        "pt", "tl", "uk", "vi", "in"};

        // In manual mode the row is found by language code; if no code matches, no icon is changed
        // here.
        if (!AutoLocaleHelper.isAuto(LocaleUtils.application)) {
            Locale appLocale = LocaleUtils.getCurrentLocale();
            String sAppLanguage = appLocale.getLanguage();
            // Both Chinese rows share the language code; the country tells them apart.
            boolean bTraditional = Locale.TRADITIONAL_CHINESE.getCountry().equals(appLocale.getCountry());
            for (int i = 1; i < sLanguages.length; i++) {
                String sLanguage = sLanguages[i];
                // For a zh_TW locale, index 3 (mSwiZh) has the same code "zh" but is skipped, so
                // index 5 (mSwiZhHk) is picked. For zh_CN, index 3 matches first and the loop
                // stops there.
                if (sLanguage.equals(sAppLanguage) && !(bTraditional && languageViews[i] == mSwiZh)) {
                    selectLanguageIndex(i);
                    break;
                }
            }
        } else {
            //自动
            selectLanguageIndex(0);

        }
        initTranslationList();
    }

    /**
     * The translation language of chat messages (ChatActivity reads "tran_msg"; without one the
     * app language is used): one row per language, the chosen one checked; a tap chooses it.
     */
    public TranAdapter tranAdapter;

    /**
     * Reads the stored code, falling back to AppUtils.language, and builds the adapter with it.
     * The rows come from R.array.tran_languages, wrapped in an ArrayList so the adapter gets a
     * resizable list rather than the fixed-size Arrays.asList view.
     */
    public final void initTranslationList() {
        String chosen = SpStorage.getInstance().getString("tran_msg", AppUtils.language);
        tranAdapter = new TranAdapter(chosen);
        mRcvList.setLayoutManager(new LinearLayoutManager(this));
        mRcvList.setAdapter(tranAdapter);
        tranAdapter.setNewData(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.tran_languages))));
        tranAdapter.setOnItemClickListener((adapter, view, position) -> {
            String item = tranAdapter.getData().get(position);
            // The code is the text after the first '#': an entry written as "Name#es" gives "es".
            // An entry without '#' gives indexOf -1, so the whole entry becomes the code.
            String code = item.substring(item.indexOf("#") + 1);
            SpStorage.getInstance().putString("tran_msg", code);
            tranAdapter.selected = code;
            // The choice is saved before the redraw, and notifyDataSetChanged rebinds every row so
            // the previous choice is redrawn as well as the new one.
            tranAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the back icon.
        exitLanguageSetting();
    }

    public final void exitLanguageSetting() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is queried. If this screen is its only activity, finishing would leave
        // an empty task, so the splash screen is launched first.
        // getRunningTasks may list no task at all (it is deprecated since API 21); this screen is
        // then alone when it was started in a cleared task (the restart after a language change).
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        // Set when this screen was started by the restart in onClick, which uses NEW_TASK |
        // CLEAR_TASK.
        boolean restarted = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        if (tasks.isEmpty() ? restarted : tasks.get(0).numActivities == 1) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Syncs the cached language code with the locale now in effect; initTranslationList uses
        // this value as the default when no "tran_msg" is stored.
        AppUtils.language = LocaleUtils.getCurrentLocale().getLanguage();

        finish();
    }
    @OnClick({
            R.id.iv_back,
            R.id.iv_menu,
            R.id.swi_auto,
            R.id.swi_en,
            R.id.swi_zh,
            R.id.swi_zh_hk,
            R.id.swi_es,
            R.id.swi_pt,
            R.id.swi_tl,
            R.id.swi_uk,
            R.id.swi_vi,
            R.id.swi_ar,
            R.id.swi_in,
            R.id.swi_tr})
    public void onClick(View view) {
        // Stays false unless the tapped row switches the locale. The back icon returns early, and
        // iv_menu matches no case, so it reaches the end with false.
        boolean bChange = false;
        switch (view.getId()) {
            case R.id.iv_back:
                exitLanguageSetting();
                return;
            case R.id.swi_auto:
                // 自动语言
                AutoLocaleHelper.setAuto(this);
                // The activity's and the application's resources are switched only when the
                // resources' locale differs from the system one. If they already match, bChange
                // stays false and only the icon moves.
                if (!LanguageConfig.getLocale(getResources().getConfiguration()).equals(LanguageMode.systemLocale)) {
                    LanguageConfig.setResourcesLocale(getResources(), LanguageMode.systemLocale);
                    LanguageConfig.refresh(this);
                    // Compares by reference; this skips the second update when this context is the
                    // application object itself.
                    if ((Context) this != LocaleUtils.application) {
                        LanguageConfig.setResourcesLocale(LocaleUtils.application.getResources(), LanguageMode.systemLocale);
                    }
                    bChange = true;
                }
                break;
            case R.id.swi_en:
                // 英
                bChange = LocaleUtils.updateLocale(this, Locale.ENGLISH);
                break;
            case R.id.swi_ar:
                // 阿拉伯
                bChange = LocaleUtils.updateLocale(this, new Locale("ar"));
                break;
            case R.id.swi_zh:
                // 简体中文
                bChange = LocaleUtils.updateLocale(this, Locale.SIMPLIFIED_CHINESE);
                break;
            case R.id.swi_zh_hk:
                // 繁体中文
                bChange = LocaleUtils.updateLocale(this, Locale.TRADITIONAL_CHINESE);
                break;
            case R.id.swi_tr:
                // 土耳其
                bChange = LocaleUtils.updateLocale(this, new Locale("tr"));
                break;
            case R.id.swi_es:
                // 西班牙
                bChange = LocaleUtils.updateLocale(this, new Locale("es"));
                break;
            case R.id.swi_pt:
                // 葡萄牙
                bChange = LocaleUtils.updateLocale(this, new Locale("pt"));
                break;
            case R.id.swi_tl:
                // 菲律宾
                bChange = LocaleUtils.updateLocale(this, new Locale("tl"));
                break;
            case R.id.swi_uk:
                // 乌克兰
                bChange = LocaleUtils.updateLocale(this, new Locale("uk"));
                break;
            case R.id.swi_vi:
                // 越南
                bChange = LocaleUtils.updateLocale(this, new Locale("vi"));
                break;
            case R.id.swi_in:
                // 印尼
                bChange = LocaleUtils.updateLocale(this, new Locale("in"));
                break;
        }

        // Without a change, the tapped view's position among mLlContainer's children becomes the
        // languageViews index. A view that is not a child of the container changes nothing.
        if (!bChange) {
            int count = mLlContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View itemView = mLlContainer.getChildAt(i);
                if (view == itemView) {
                    selectLanguageIndex(i);
                    return;
                }
            }
        } else {
            RoomRtcManager.joinSuspended = true;
            Intent intent = new Intent(context, LanSetActivity.class);
            // With NEW_TASK, CLEAR_TASK removes every activity of the task, this one included, so
            // the fresh LanSetActivity loads its views with the new locale's resources;
            // exitLanguageSetting later reads this flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            UserInfoCache cache = UserInfoCache.Holder.instance;
            // Both the cached entries and the pending ids are emptied, so nothing gathered under
            // the old locale outlives the restart.
            cache.userInfoMap.clear();
            cache.pendingIds.clear();

            LocaleUtils.refreshLocale(AppUtils.getAppContext());
            finish();
        }

    }

    /**
     * 只显示指定位置的选中图标
     *
     * @param position
     */
    public final void selectLanguageIndex(int position) {
        // Out-of-range positions leave the icons untouched. This matters because onClick can pass
        // any child index of mLlContainer, which may exceed the twelve rows.
        if (position < 0 || position >= languageViews.length) {
            return;
        }

        for (SwitchItemView v : languageViews) {
            // INVISIBLE rather than GONE keeps each row's layout unchanged while only the icon
            // disappears.
            v.getImageView().setVisibility(View.INVISIBLE);
        }

        languageViews[position].getImageView().setVisibility(View.VISIBLE);
    }

}
