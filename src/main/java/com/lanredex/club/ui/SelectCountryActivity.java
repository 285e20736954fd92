/*
 * Shows a searchable country picker and returns the chosen country to the caller. initData
 * requests grouped country data and builds a list for the adapter: a header row, the hot
 * countries, a second header row, then all countries. A text watcher then filters only the full
 * list held in countryList. Tapping a non-header row serializes that entry to JSON, returns it as
 * RESULT_OK and closes the screen.
 */
package com.lanredex.club.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.SelectCountryAdapter;

import app.network.api.BaseLoadingObserver;
import io.reactivex.Flowable;
import app.network.api.ResponseTransformer;
import app.network.api.RetryTransformer;
import app.room.model.CountryEntry;
import app.room.model.RoomGroupData;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.country_recycler)
    public RecyclerView mCountryRecycler;
    @BindView(R.id.edit_search)
    public EditText mEditSearch;
    @BindView(R.id.iv_down)
    public ImageView mIvDown;

    public SelectCountryAdapter adapter;

    /**
     * Set just before the result is returned, and the activity finishes right after.
     */
    public CountryEntry selectedCountry;
    /**
     * Stays null until the request's onNext runs, and the search filter does nothing while it is
     * null.
     */
    public List<CountryEntry> countryList;

    @Override
    public void initData() {
        mCountryRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new SelectCountryAdapter(new ArrayList<>());
        mCountryRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        final BaseLoadingObserver<RoomGroupData> observer = new BaseLoadingObserver<RoomGroupData>(context) {
            @Override
            public void onNext(RoomGroupData data) {
                // Only data.all is kept for searching, so hot entries and header rows never appear
                // in filtered results.
                countryList = data.all;
                ArrayList<CountryEntry> list = new ArrayList<>();
                // item type 1 is a section header row, not a selectable country
                CountryEntry tip1 = new CountryEntry();
                tip1.setItemType(1);
                tip1.country = SelectCountryActivity.this.context.getString(R.string.cx);
                list.add(tip1);
                list.addAll(data.hot);

                CountryEntry tip2 = new CountryEntry();
                tip2.setItemType(1);
                tip2.country = SelectCountryActivity.this.context.getString(R.string.au);
                list.add(tip2);
                // The full list follows the second header, so a country in the hot section shows
                // up in both places.
                list.addAll(countryList);
                adapter.setNewData(list);
            }
        };
        ((Flowable) apiClient.api.fetchRoomGroupData(apiClient.buildRequestBody("app/countries", "")))
                .compose(new ResponseTransformer())
                .compose(new RetryTransformer())
                .subscribe(observer);
        addSubscription(observer);

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before the request returns has no effect because there is nothing to
                // filter yet.
                if (countryList == null) return;
                // Example: the input "  Cn " becomes "cn", which matches any entry whose country
                // name or code contains "cn" in any case.
                String src = s.toString().trim().replaceAll(" ", "").toLowerCase();
                if (src == null || src.length() <= 0) {
                    // Clearing the box shows countryList directly, so the header rows and hot
                    // section built in onNext do not return.
                    adapter.setNewData(countryList);
                    return;
                }
                ArrayList<CountryEntry> list = new ArrayList<>();
                for (CountryEntry entry : countryList) {
                    // Both country and countryCode are lowercased, so each entry needs both to be
                    // non-null.
                    if (entry.country.toLowerCase().contains(src) || entry.countryCode.toLowerCase().contains(src)) {
                        list.add(entry);
                    }
                }
                adapter.setNewData(list);
            }
        });
    }

    @OnClick({R.id.iv_down})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Closes the picker without setting a result, the same as the back key.
            case R.id.iv_down:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CountryEntry data = (CountryEntry) adapter.getItem(position);
        // Header rows carry item type 1, so only type 0 rows return a result, and taps on headers
        // do nothing.
        if (data != null && data.getItemType() == 0) {
            selectedCountry = data;
            Intent intent = new Intent();
            // The caller reads the chosen entry as a fastjson string under the "countryListBean"
            // extra.
            intent.putExtra("countryListBean", JSON.toJSONString(selectedCountry));
            // -1 is Activity.RESULT_OK.
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here without a result leaves the caller with RESULT_CANCELED, and returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
