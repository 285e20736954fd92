/*
 * Runs the common screen setup in a fixed order in onCreate and undoes it in onDestroy. Subclasses
 * supply the layout id and fill in the two init hooks.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.network.api.ApiClient;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: sets the layout from getLayoutId(), binds its views, runs initView() and
 * then initData(), and disposes the subscriptions added with addSubscription when it is destroyed.
 * A screen that draws its own status bar turns useDefaultStatusBar off in initView().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity context;
    public ApiClient apiClient;
    public boolean useDefaultStatusBar = true;

    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Every screen shows the app language chosen in the language settings (or the system's). */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes every resource this screen loads use that locale's
        // strings.
        super.attachBaseContext(LocaleUtils.INSTANCE.createLocaleContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        apiClient = ApiClient.getInstance();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up the annotated views in the
        // content just set.
        unbinder = ButterKnife.bind(this);
        initView();
        // Checked after initView, which is where a subclass can turn it off; otherwise the white
        // bar with dark icons is applied.
        if (useDefaultStatusBar) {
            StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0);
            StatusBarUtils.setLightStatusBar(this, true);
        }
        initData();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    public void initData() {
    }

    public void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every added subscription, so none delivers results to a destroyed screen.
        disposables.clear();
        unbinder.unbind();
        super.onDestroy();
    }
}
