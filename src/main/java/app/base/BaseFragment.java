/*
 * Runs the common page setup across the fragment lifecycle: the host and API client on attach,
 * inflation and view binding on view creation, the init hooks once the view exists, and cleanup
 * when the view goes.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.network.api.ApiClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the tab and pager pages: inflates getLayoutId(), binds its views, runs initView() and
 * then initData(), and disposes the subscriptions added with addSubscription with its view.
 */
public abstract class BaseFragment extends Fragment {

    public BaseActivity context;
    public ApiClient apiClient;

    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        this.context = (BaseActivity) context;
        apiClient = ApiClient.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Runs for every new view, so a page whose view is recreated runs both hooks again.
        initData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    /**
     * Loads what the page shows once it is on screen: called each time the page resumes, and by
     * pagers when it is selected; pages that load this way override it.
     */
    public void refreshLevelData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after the view is made, so the page
        // reloads whenever it comes back to the foreground.
        refreshLevelData();
    }

    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Subscriptions end with the view rather than the fragment, since they update views that
        // are now gone. clear leaves the container usable for the next view.
        disposables.clear();
        unbinder.unbind();
        super.onDestroyView();
    }
}
