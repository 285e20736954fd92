/*
 * Holds one target object whose type is fixed by the constructor used and recorded in kind. It
 * offers several unrelated roles over that object: SQL statement calls (the SQLCipher statement
 * for kind 10, the Android statement otherwise), keyframe queries over a list, drawable
 * transcoding with Resources, an error result from an exception, a synchronized map of events
 * state, cache-file writes from an AppState, and a scale animation. Each method casts target to
 * the type it needs, so it works only on a wrapper built with the matching constructor; otherwise
 * it throws ClassCastException.
 */
package network;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import animation.KeyframeAnimationBase;
import animation.KeyframeValueAnimation;
import animation.PathAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.sqlcipher.database.SQLiteStatement;

import dispatch.SdkContext;

import app.install.ResponseResult;

import cache.CacheDirProvider;

import config.TranscodeOptions;

import dao.DaoHandle;

import db.SqlStatement;

import drawable.LazyDrawableResource;

import events.AppTokenPair;
import events.DeviceIdProvider;
import events.EventsState;

import engine.SchedulerIo;

import identity.Identifiers;

import model.AnimatableSource;

import transcoding.Transcoder;

import value.KeyframeEntry;

public class SqliteStatementWrapper implements Transcoder, AnimatableSource, ResponseResult, SqlStatement {
	// Selects what kind of object target holds; 10 is an SQLCipher statement.
	public final int kind;
	/**
	 * Only startScaleAnimation reassigns this after construction, replacing any earlier animator
	 * with a new AnimatorSet.
	 */
	public Object target;

	private void bindLongArg(int index, long value) {
		((SQLiteStatement)this.target).bindLong(index, value);
	}

	private void bindStringArg(int index, String value) {
		((SQLiteStatement)this.target).bindString(index, value);
	}

	private void clearStatementBindings() {
		((SQLiteStatement)this.target).clearBindings();
	}

	private void closeNativeStatement() {
		((SQLiteStatement)this.target).close();
	}

	private void executeStatement() {
		((SQLiteStatement)this.target).execute();
	}

	private long executeInsertStatement() {
		return ((SQLiteStatement)this.target).executeInsert();
	}

	public static String cacheFileName(String url, CacheFileType cacheFileType, boolean temp) {
		String name = "lottie_cache_" + url.replaceAll("\\W+", "");
		String suffix = temp ? cacheFileType.tempExtension() : cacheFileType.toString();
		return (name + suffix);
	}

	private Object getStatement() {
		return (SQLiteStatement)this.target;
	}

	private long simpleQueryLongStatement() {
		return ((SQLiteStatement)this.target).simpleQueryForLong();
	}

	/**
	 * Always writes to the temporary name in the network cache dir, copying in 1 KB chunks. Both
	 * streams are closed even if copying fails, and the temp file is returned.
	 */
	public File writeToCache(String url, InputStream inputStream, CacheFileType cacheFileType) throws IOException {
		String fileName = cacheFileName(url, cacheFileType, true);
		File file = new File(this.getNetworkCacheDir(), fileName);
		try {
			OutputStream output = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				while (true) {
					int read;
					if ((read = inputStream.read(buffer)) == -1) break;
					output.write(buffer, 0, read);
				}
				output.flush();
			}
			finally {
				output.close();
			}
		}
		finally {
			inputStream.close();
		}
		return file;
	}

	/**
	 * A static first keyframe selects a value animation, and anything else a path animation. An
	 * empty list fails at get(0).
	 */
	@Override
	public KeyframeAnimationBase<PointF, PointF> createAnimation() {
		if (((KeyframeEntry)((List)this.target).get(0)).isStatic()) {
			return (KeyframeAnimationBase) new KeyframeValueAnimation((List)this.target, 1);
		}
		return new PathAnimation((List)this.target);
	}

	@Override
	public SchedulerIo<BitmapDrawable> createDrawable(SchedulerIo<Bitmap> bitmapResource, TranscodeOptions options) {
		return LazyDrawableResource.obtain((Resources)this.target, bitmapResource);
	}

	@Override
	public List<KeyframeEntry<PointF>> getKeyframes() {
		return (List)this.target;
	}

	/**
	 * True only for exactly one keyframe that is also static; two static keyframes give false.
	 */
	@Override
	public boolean isSingleKeyframe() {
		if (((List)this.target).size() == 1) {
			if (((KeyframeEntry)((List)this.target).get(0)).isStatic()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Kind 10 goes to the SQLCipher statement. Any other kind is cast to an Android statement, so
	 * a wrapper holding something else throws here. The other "2" methods dispatch the same way.
	 */
	public void bindLong2(int index, long value) {
		switch (this.kind) {
			default:
				((android.database.sqlite.SQLiteStatement)this.target).bindLong(index, value);
				return;
			case 10:{
				this.bindLongArg(index, value);
				return;
			}

		}
	}

	public void bindString2(int index, String value) {
		switch (this.kind) {
			default:
				((android.database.sqlite.SQLiteStatement)this.target).bindString(index, value);
				return;
			case 10:{
				this.bindStringArg(index, value);
				return;
			}

		}
	}

	public void clearBindings2() {
		switch (this.kind) {
			default:
				((android.database.sqlite.SQLiteStatement)this.target).clearBindings();
				return;
			case 10:{
				this.clearStatementBindings();
				return;
			}

		}
	}

	public void closeStatement() {
		switch (this.kind) {
			default:
				((android.database.sqlite.SQLiteStatement)this.target).close();
				return;
			case 10:{
				this.closeNativeStatement();
				return;
			}

		}
	}

	public void execute2() {
		switch (this.kind) {
			default:
				((android.database.sqlite.SQLiteStatement)this.target).execute();
				return;
			case 10:{
				this.executeStatement();
				return;
			}

		}
	}

	public long executeInsert2() {
		switch (this.kind) {
			default:
				return ((android.database.sqlite.SQLiteStatement)this.target).executeInsert();
			case 10:{
				return this.executeInsertStatement();
			}

		}
	}

	/**
	 * Works only for kind 8, where target is an exception. isError reports true for any wrapper.
	 */
	@Override
	public String getErrorMessage() {
		return ((Exception)this.target).getMessage();
	}

	public synchronized EventsState getState(AppTokenPair pair) {
		return (EventsState)((HashMap)this.target).get(pair);
	}

	/**
	 * Kind 10 falls out of the switch to getStatement; every other kind returns the Android
	 * statement cast.
	 */
	public Object getStatementObject() {
		switch (this.kind) {
			default:
				return (android.database.sqlite.SQLiteStatement)this.target;
			case 10:
		}
		return this.getStatement();
	}

	/**
	 * On a miss, builds state from the SDK context's identifiers and device ID. If no identifiers
	 * are found, it returns null and stores nothing. Otherwise the state is put back under the
	 * key, holding the same lock as getState and getKeys.
	 */
	public synchronized EventsState getOrCreateState(AppTokenPair state) {
		EventsState eventsState;
		eventsState = (EventsState)((HashMap)this.target).get(state);
		if (eventsState == null) {
			SdkContext sdk = SdkContext.INSTANCE;
			Context context = SdkContext.getContext();
			Identifiers identifiers = Identifiers.fromContext(context);
			if (identifiers != null) {
				eventsState = new EventsState(identifiers, DeviceIdProvider.get(context));
			}
		}
		if (eventsState == null) {
			return null;
		}
		((HashMap)this.target).put(state, eventsState);
		return eventsState;
	}

	/**
	 * Returns the map's live key view, not a copy, so later puts show up in it.
	 */
	public synchronized Set<AppTokenPair> getKeys() {
		Set set;
		set = ((HashMap)this.target).keySet();
		return set;
	}

	@Override
	public boolean isError() {
		return true;
	}

	/**
	 * target is cast through AppState to CacheDirProvider. A plain file named lottie_network_cache
	 * is deleted first so that mkdirs can make the directory there.
	 */
	public File getNetworkCacheDir() {
		CacheDirProvider provider = (CacheDirProvider)((AppState) this.target);
		Objects.requireNonNull(provider);
		File file = new File(provider.context.getCacheDir(), "lottie_network_cache");
		if (file.isFile()) {
			file.delete();
		}
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public long simpleQueryForLong2() {
		switch (this.kind) {
			default:
				return ((android.database.sqlite.SQLiteStatement)this.target).simpleQueryForLong();
			case 10:
		}
		return this.simpleQueryLongStatement();
	}

	/**
	 * Listeners are removed before end() so the old animation's end callbacks don't run. The view
	 * then springs from 1.6x to 1x over 400 ms with an overshoot.
	 */
	public void startScaleAnimation(View view) {
		Animator animator = (Animator)this.target;
		if (animator != null) {
			((Animator)this.target).removeAllListeners();
			((Animator)this.target).end();
			((Animator)this.target).cancel();
		}
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.6f, 1.0f});
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.6f, 1.0f});
		this.target = new AnimatorSet();
		((AnimatorSet)this.target).setDuration(400L);
		((AnimatorSet)this.target).setInterpolator(new OvershootInterpolator());
		((AnimatorSet)this.target).playTogether(new Animator[]{scaleX, scaleY});
		((AnimatorSet)this.target).start();
	}

	public SqliteStatementWrapper(List list) {
		this.kind = 3;
		this.target = list;
	}

	public SqliteStatementWrapper(android.database.sqlite.SQLiteStatement statement) {
		this.kind = 11;
		this.target = statement;
	}

	public SqliteStatementWrapper(SQLiteStatement statement) {
		this.kind = 10;
		this.target = statement;
	}

	public SqliteStatementWrapper(DaoHandle daoHandle) {
		this.kind = 9;
		this.target = daoHandle;
	}

	public SqliteStatementWrapper(Exception exception) {
		this.kind = 8;
		this.target = exception;
	}

	public SqliteStatementWrapper(AppState appState) {
		this.kind = 0;
		this.target = appState;
	}
	public SqliteStatementWrapper(Resources resources) {
		this.kind = 4;
		this.target = resources;
	}

	/**
	 * Kinds 2 and 5 get a HashMap, 6 and 7 leave target null, and any other value gets an
	 * ArrayDeque. For example, 7 passes the first three checks but fails the fourth, so target
	 * keeps its default null.
	 */
	public SqliteStatementWrapper(int kind) {
		this.kind = kind;
		if (kind != 2) {
			if (kind != 5) {
				if (kind != 6) {
					if (kind != 7) {
						this.target = new ArrayDeque();
						return;
					}
				} else {
					this.target = null;
					return;
				}
			} else {
				this.target = new HashMap();
			}
		} else {
			this.target = new HashMap();
		}
	}
}
