/*
 * Shows countries with their dialling codes and lets the user pick one. The choice is returned
 * both as an activity result and as a CountryCode event. The list is fetched from the server when
 * the screen opens. countryList holds the full set, and both the fetch callback and the search
 * filter use it. Each keystroke filters that full list again rather than the last result.
 */
package com.lanredex.club.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanredex.club.R;
import com.lanredex.club.ui.adapter.CountryCodeAdapter;

import app.callbacks.RequestWrapperH;
import app.callbacks.RequestWrapperL;

import app.base.BaseActivity;

import app.room.RecyclerLayoutHelper;

import java.util.ArrayList;
import java.util.List;

import app.room.model.CountryCode;
import app.room.model.CountryItem;
import app.room.model.CountryPhoneList;

import app.network.api.ApiClient;
import app.network.api.BaseLoadingObserver;

import io.reactivex.Flowable;

import app.widget.SimpleTextWatcher;

import app.billing2.EventBus;

public class PhoneCodeSelActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.edit_search)
    public EditText mEditSearch;
    @BindView(R.id.recycler_country)
    public RecyclerView mRecyclerCountry;

    public List<CountryItem> countryList;
    public CountryCodeAdapter countryAdapter;

    @Override
    public void initView() {
        mTvTitle.setText(R.string.be);

        // The list returned by the helper is the adapter's first data and the search base until
        // the server list arrives.
        countryList = RecyclerLayoutHelper.setupLayoutManager(mRecyclerCountry,
                new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        countryAdapter = new CountryCodeAdapter(countryList);
        countryAdapter.setOnItemClickListener(this);
        mRecyclerCountry.setAdapter(countryAdapter);

        ApiClient client = apiClient;
        Flowable observable = RequestWrapperL.wrapWithHandlerL(RequestWrapperH.wrapWithHandlerH(
                client.api.fetchCountryPhoneList(client.buildRequestBody("app/getPhoneCodeList", ""))));

        BaseLoadingObserver observer = new BaseLoadingObserver(context) {
            @Override
            public void onNext(Object o) {
                CountryPhoneList s = (CountryPhoneList) o;
                if (s != null) {
                    // The server list replaces the search base. Text already typed is not filtered
                    // again, so the adapter shows the whole list. A null response leaves
                    // everything unchanged.
                    countryList = s.countryPhoneCodeList;
                    JSON.toJSONString(countryList);
                    countryList.size();
                    countryAdapter.setNewData(countryList);
                }
            }
        };
        observable.subscribe(observer);
        addSubscription(observer);


        mEditSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The query is trimmed, has every space removed and is lowercased, so " +8 6 "
                // becomes "+86". An empty result shows the full list.
                String search = editable.toString().trim().replaceAll(" ", "").toLowerCase();
                if (search != null && search.length() > 0) {
                    List<CountryItem> result = new ArrayList<>();
                    for (CountryItem countryItem: countryList) {
                        // Substring match on name or code, ignoring case. "86" matches "+86" and
                        // any other code containing it.
                        if (countryItem.country.toLowerCase().contains(search) || countryItem.countryPhoneCode.toLowerCase().contains(search)) {
                            result.add(countryItem);
                        }
                    }
                    countryAdapter.setNewData(result);
                } else {
                    countryAdapter.setNewData(countryList);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.b5;
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's current data, which may be the filtered list rather
        // than countryList.
        CountryItem selectCountryItem = (CountryItem) adapter.getItem(position);

        // The code goes back under "code" to an activity that started this screen for a result.
        // The event reaches any subscriber of the shared bus.
        Intent intent = new Intent();
        intent.putExtra("code", selectCountryItem.countryPhoneCode);
        setResult(Activity.RESULT_OK, intent);

        //传递事件给需要的地方
        EventBus.EventBusHolder.instance.subject.onNext(new CountryCode(selectCountryItem.countryPhoneCode));

        finish();
    }
}
