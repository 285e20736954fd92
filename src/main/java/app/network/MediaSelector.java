/*
 * Packs many unrelated helpers into one class. The constructor fills two untyped slots, store and
 * guard, and records its shape in kind, and methods cast the slots to match that kind without
 * checking, so a method used on the wrong kind throws ClassCastException. The picker flow chains
 * three steps: a kind 11 selector softly holds an activity and optional fragment, a kind 10
 * selector wraps it with a fresh SelectionConfig that setSelectMode adjusts, and
 * startPictureSelector launches the picker. Kind 13 acts as a lock-guarded identity scope of weak
 * values, kind 5 as a Glide drawable encoder and kind 1 as a pair.
 */
package app.network;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import androidx.collection.ArrayMap;
import androidx.core.util.Pair;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.EngineJob;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.lanredex.club.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import app.util.ToastUtil;

import billing.core.BillingCallback;
import billing.core.BillingHandler;
import billing.core.BillingListener;
import billing.core.BillingReceiver;
import billing.core.BillingResult;

import dispatch.ExecutorProvider;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import listing.ListState;

import media.MediaFile;

import org.greenrobot.greendao.identityscope.IdentityScope;

import picker.PhotoPickerLauncher;

import retrofit2.Response;

import selection.SelectionConfig;
import selection.StandardDatabase;

import tasks.Preferences;

public class MediaSelector<T> implements ResourceEncoder, IdentityScope {
    // What store and guard hold depends on kind.
    public Object store;
    public Object guard;
    /**
     * Set by whichever constructor ran; only the int constructor can produce 1 or any value
     * outside the cases used here.
     */
    public int kind;

    public MediaSelector(androidx.fragment.app.Fragment fragment) {
        kind = 7;

        store = fragment;
    }

    public MediaSelector(Fragment fragment) {
        kind = 7;

        guard = fragment;
    }

    public MediaSelector(BillingResult billingResult, List list) {
        kind = 2;

        store = list;
        guard = billingResult;
    }

    public MediaSelector(Response<T> response, Throwable error) {
        kind = 0;

        store = response;
        guard = error;
    }

    public MediaSelector(Context context, BillingListener listener) {
        kind = 3;

        store = context;
        guard = new BillingReceiver(this, listener);
    }

    public MediaSelector(Context context, BillingHandler handler, BillingCallback callback, BillingListener listener) {
        kind = 3;

        store = context;
        guard = new BillingReceiver(this, handler, callback, listener);
    }

    public MediaSelector(BitmapPool pool, ResourceEncoder encoder) {
        kind = 5;

        store = pool;
        guard = encoder;
    }

    public MediaSelector(Callable callable) {
        kind = 8;

        // The latch of count one that awaitLatch blocks on is stored before the task is submitted,
        // so guard is already set when the task starts.
        this.guard = new CountDownLatch(1);
        // The callable runs on the shared executor inside a Preferences task that also receives
        // this selector; the constructor returns without waiting for it.
        FutureTask<?> futureTask = new FutureTask<>(new Preferences(this, callable));
        ExecutorProvider executorHolder = ExecutorProvider.INSTANCE;
        ExecutorProvider.getExecutor().execute(futureTask);
    }

    public MediaSelector(Activity activity) {
        this(activity, (androidx.fragment.app.Fragment) null);
    }

    public MediaSelector(Activity activity, androidx.fragment.app.Fragment fragment) {
        kind = 11;

        // Soft references let the activity be collected under memory pressure; getActivity then
        // returns null and startPictureSelector fails its null check.
        store = new SoftReference<Activity>(activity);
        // The fragment argument is held softly; it may be null.
        guard = new SoftReference<androidx.fragment.app.Fragment>(fragment);
    }

    public MediaSelector(WebView webView, PhotoPickerLauncher launcher) {
        kind = 9;

        store = webView;
        guard = launcher;
    }

    public MediaSelector(MediaSelector<T> selector, int chooseMode) {
        kind = 10;

        // Guard must be a kind 11 selector, because startPictureSelector reads its activity
        // through getActivity and its fragment reference through its guard.
        guard = selector;
        // The config is queued on the shared database before its fields are set, and the queue
        // holds this same object, so changes here and in setSelectMode show through it; for
        // example chooseMode 2 sets maxVideoCount to 0, while other modes keep the default.
        store = new SelectionConfig();
        ((LinkedList) StandardDatabase.getInstance().configQueue).add((SelectionConfig) store);
        ((SelectionConfig) store).chooseMode = chooseMode;
        ((SelectionConfig) store).maxVideoCount = chooseMode == 2 ? 0 : ((SelectionConfig) store).maxVideoCount;
    }

    public MediaSelector(int kind) {
        this.kind = kind;

        // Kinds without a case, such as 1, leave both slots null; kind 4 gets the two job maps
        // selectMap picks between and kind 13 the map and lock used by every identity scope
        // method.
        switch (kind) {
            case 4:
                store = new HashMap<Key, EngineJob<?>>();
                guard = new HashMap<Key, EngineJob<?>>();
                break;
            case 6:
                store = new AtomicReference<>();
                guard = new ArrayMap<>();
                break;
            case 12:
                store = new ArrayList<>();
                guard = new ListState();
                break;
            case 13:
                store = new HashMap<Object, Reference<Object>>();
                guard = new ReentrantLock();
                break;
        }
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; the result is a kind
     * 11 selector with no fragment.
     */
    public static MediaSelector of(Context context) {
        return new MediaSelector((Activity) context);
    }

    /**
     * Kind 10 only. Mode 1 caps maxSelectCount at 1: a count of 9 becomes 1 under mode 1 but stays
     * 9 under mode 2. Returns this so calls chain.
     */
    public MediaSelector setSelectMode(int selectMode) {
        ((SelectionConfig) store).selectionMode = selectMode;
        ((SelectionConfig) store).maxSelectCount = ((SelectionConfig) store).selectionMode == 1 ? 1 : ((SelectionConfig) store).maxSelectCount;
        return this;
    }

    public void startPictureSelector(int requestCode) {
        // A rapid repeat tap is dropped silently instead of opening a second picker.
        if (ToastUtil.isFastClick()) {
            return;
        }

        // The activity comes from the wrapped kind 11 selector; if it was collected,
        // requireNonNull throws here.
        Activity activity = ((MediaSelector) guard).getActivity();
        Objects.requireNonNull(activity, "Activity cannot be null");
        ((SelectionConfig) store).cameraOnly = false;
        ((SelectionConfig) store).resultByActivity = true;
        // Every mode except chooseMode 3 requires an image engine, so a missing one fails before
        // anything launches.
        if (((SelectionConfig) store).imageEngine == null && ((SelectionConfig) store).chooseMode != 3) {
            throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
        }
        Intent intent = new Intent(activity, PictureSelectorSupporterActivity.class);
        // The fragment starts the picker when a kind 11 selector holds one; otherwise the
        // activity does.
        SoftReference<androidx.fragment.app.Fragment> fragmentReference = (SoftReference<androidx.fragment.app.Fragment>) ((MediaSelector) guard).guard;
        // A null reference and a collected fragment both fall back to launching from the activity.
        androidx.fragment.app.Fragment fragment = fragmentReference != null ? fragmentReference.get() : null;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        // The transition is applied on the activity even when the fragment launched the picker;
        // the enter animation comes from the config's animation style.
        activity.overridePendingTransition(
                ((SelectionConfig) store).animationStyle.getActivityAnimation().enterAnimation,
                R.anim.ak
        );
    }

    /**
     * Returns an empty list rather than null for a null intent and for an intent lacking the
     * result extra, so callers can iterate without checks.
     */
    public static ArrayList<MediaFile> getResultMedia(Intent data) {
        if (data == null) {
            return new ArrayList<>();
        }
        ArrayList<MediaFile> selectList = data.getParcelableArrayListExtra("extra_result_media");
        return selectList == null ? new ArrayList<>() : selectList;
    }

    /**
     * Kind 7 only: the androidx fragment in store wins over the platform fragment in guard; with
     * neither set nothing starts.
     */
    public void startActivityForResult(Intent intent, int code) {
        if (((androidx.fragment.app.Fragment) store) != null) {
            androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.Fragment) store);
            if (fragment != null) {
                fragment.startActivityForResult(intent, code);
            }
        } else if (((Fragment) guard) != null) {
            Fragment fragment = ((Fragment) guard);
            if (fragment != null) {
                fragment.startActivityForResult(intent, code);
            }
        }
    }

    /**
     * Kind 7 asks whichever fragment it holds, preferring the androidx one, and gives null when
     * that fragment is detached or absent; every other kind is read as kind 11 through the soft
     * reference, which gives null after collection.
     */
    public Activity getActivity() {
        switch (kind) {
            case 7:
                return (androidx.fragment.app.Fragment) store != null ? ((androidx.fragment.app.Fragment) store).getActivity() : ((Fragment) guard) != null ? ((Fragment) guard).getActivity() : null;

            default:
                return ((SoftReference<Activity>) store).get();
        }

    }

    /**
     * Kind 4 only: true picks the map in guard and false the map in store, keeping two separate
     * job sets keyed the same way.
     */
    public Map<Key, EngineJob<?>> selectMap(boolean isActive) {
        return isActive ? ((Map<Key, EngineJob<?>>) guard) : ((Map<Key, EngineJob<?>>) store);
    }

    /**
     * Kind 13 only: values are stored weakly, so the map never keeps an object alive and a later
     * get may return null once it is collected.
     */
    @Override
    public void put(Object key, Object value) {
        ReentrantLock lock = ((ReentrantLock) guard);

        lock.lock();
        try {
            ((HashMap<Object, Object>) store).put(key, new WeakReference<Object>(value));
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns null alike for a missing key and for a value already collected.
     */
    @Override
    public Object get(Object key) {
        ReentrantLock lock = ((ReentrantLock) guard);

        lock.lock();
        try {
            Reference<?> reference = ((HashMap<Object, Reference<?>>) store).get(key);
            return reference != null ? reference.get() : null;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The lock is reentrant, so the nested get and remove, which lock again, cannot deadlock. The
     * value must be the very stored instance (compared with ==) and non-null, so a key whose value
     * was collected reads as null and is never detached.
     */
    @Override
    public boolean detach(Object key, Object value) {
        ReentrantLock lock = ((ReentrantLock) guard);

        lock.lock();
        try {
            if (get(key) == value && value != null) {
                remove(key);
                return true;
            }

            return false;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(Object key) {
        ReentrantLock lock = ((ReentrantLock) guard);

        lock.lock();
        try {
            ((HashMap<Object, Object>) store).remove(key);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Holds the lock once for the whole batch, so other locked calls never see a half-finished
     * removal.
     */
    @Override
    public void remove(Iterable toRemove) {
        ReentrantLock lock = ((ReentrantLock) guard);

        lock.lock();
        try {
            for (Object key : toRemove) {
                ((HashMap<Object, Object>) store).remove(key);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void clear() {
        ReentrantLock lock = ((ReentrantLock) guard);

        lock.lock();
        try {
            ((HashMap<Object, Object>) store).clear();
        } finally {
            lock.unlock();
        }
    }

    /**
     * The no-lock variants skip locking, so callers must bracket them with lock() and unlock() to
     * stay consistent with the locked methods; values are stored weakly as in put.
     */
    @Override
    public void putNoLock(Object key, Object value) {
        ((HashMap<Object, Object>) store).put(key, new WeakReference<Object>(value));
    }

    /**
     * Gives the same null result as get for a missing or collected value.
     */
    @Override
    public Object getNoLock(Object key) {
        Object value = ((HashMap<Object, Object>) store).get(key);
        Reference<?> reference = (Reference<?>) value;
        return reference != null ? reference.get() : null;
    }

    /**
     * Kind 5 only: the resource must wrap a BitmapDrawable, whose bitmap is rewrapped as a
     * BitmapResource backed by the pool in store and passed to the encoder in guard, whose result
     * is returned.
     */
    @Override
    public boolean encode(Object o, File file, Options options) {
        BitmapPool pool = (BitmapPool) store;
        return ((ResourceEncoder) guard).encode(new BitmapResource(((BitmapDrawable) ((Resource) o).get()).getBitmap(), pool), file, options);
    }

    /**
     * Delegating keeps the strategy matched to the encoder that does the writing.
     */
    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return ((ResourceEncoder) guard).getEncodeStrategy(options);
    }

    @Override
    public void lock() {
        ((ReentrantLock) guard).lock();
    }

    @Override
    public void unlock() {
        ((ReentrantLock) guard).unlock();
    }

    @Override
    public void reserveRoom(int count) {
    }

    /**
     * Blocks until the kind 8 latch reaches zero; a null guard returns at once, and an interrupt
     * ends the wait without rethrowing.
     */
    public void awaitLatch() {
        CountDownLatch latch = (CountDownLatch) guard;
        if (latch != null) {
            try {
                ((CountDownLatch) guard).await();
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public String toString() {
        // Kind 1 prints both slots, so store "x" with guard null gives "Pair{x null}"; other kinds
        // use Object's form.
        switch (this.kind) {
            case 1: {
                StringBuilder builder = new StringBuilder("Pair{");
                builder.append(String.valueOf(store));
                builder.append(" ");
                builder.append(String.valueOf(guard));
                builder.append("}");
                return builder.toString();
            }

            default:
                return super.toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Kind 1 compares equal to any Pair whose first and second match store and guard by
        // Objects.equals; other kinds compare by identity.
        switch (kind) {
            case 1:
                if (o instanceof Pair) {
                    Pair pair = (Pair) o;
                    if (Objects.equals(pair.first, store) && Objects.equals(pair.second, guard)) {
                        return true;
                    }
                }

                return false;

            default:
                return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Kind 1 XORs both slot hashes with null as 0, so hashes 6 and 3 give 6 ^ 3 = 5,
        // consistent with equals using both slots.
        switch (kind) {
            case 1:
                Object first = store;
                int hash = first == null ? 0 : first.hashCode();
                Object second = guard;
                return hash ^ (second == null ? 0 : second.hashCode());

            default:
                return super.hashCode();
        }
    }
}
