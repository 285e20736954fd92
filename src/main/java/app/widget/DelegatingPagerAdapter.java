/*
 * Wraps another adapter of the same base type and forwards every overridden call with its
 * arguments to that delegate, returning the delegate's result unchanged. Each method switches on
 * mode, but case 0 and default make the identical call, so behaviour is the same for any mode
 * value.
 */
package app.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public class DelegatingPagerAdapter extends k1.a_2 {
  /**
   * Receives every forwarded call. It is set once in the constructor and never replaced.
   */
  public final k1.a_2 delegate;
  public final int mode;

  /**
   * Both branches assign the same delegate. A null delegate is accepted here and only fails, with
   * a NullPointerException, on the first forwarded call.
   */
  public DelegatingPagerAdapter(k1.a_2 delegate, int mode) {
    super();
    this.mode = mode;
    switch (mode) {
      case 0:
        this.delegate = delegate;
        break;
      default:
        this.delegate = delegate;
    }
  }

  /**
   * Teardown is left wholly to the delegate; the wrapper keeps no per-item data to clean up.
   */
  public void destroyItem(ViewGroup container, int position, Object object) {
    switch (mode) {
      case 0:
        this.delegate.destroyItem(container, position, object);
        break;
      default:
        this.delegate.destroyItem(container, position, object);
    }
  }

  public void finishUpdate(ViewGroup container) {
    switch (mode) {
      case 0:
        this.delegate.finishUpdate(container);
        break;
      default:
        this.delegate.finishUpdate(container);
    }
  }

  /**
   * The count is read from the delegate on every call, so changes in the delegate's data show
   * through without any copying.
   */
  public int getCount() {
    switch (mode) {
      case 0:
        return this.delegate.getCount();
      default:
        return this.delegate.getCount();
    }
  }

  public int getItemPosition(Object object) {
    switch (mode) {
      case 0:
        return this.delegate.getItemPosition(object);
      default:
        return this.delegate.getItemPosition(object);
    }
  }

  public CharSequence getPageTitle(int position) {
    switch (mode) {
      case 0:
        return this.delegate.getPageTitle(position);
      default:
        return this.delegate.getPageTitle(position);
    }
  }

  public float getPageWidth(int position) {
    switch (mode) {
      case 0:
        return this.delegate.getPageWidth(position);
      default:
        return this.delegate.getPageWidth(position);
    }
  }

  /**
   * The delegate's object is returned as is, without wrapping. When callers pass it back to
   * destroyItem, isViewFromObject or setPrimaryItem, the delegate receives its own object.
   */
  public Object instantiateItem(ViewGroup container, int position) {
    switch (mode) {
      case 0:
        return this.delegate.instantiateItem(container, position);
      default:
        return this.delegate.instantiateItem(container, position);
    }
  }

  public boolean isViewFromObject(View view, Object object) {
    switch (mode) {
      case 0:
        return this.delegate.isViewFromObject(view, object);
      default:
        return this.delegate.isViewFromObject(view, object);
    }
  }

  /**
   * The notification goes through the delegate rather than this wrapper's base class. Observers
   * registered through this wrapper are also held by the delegate, so they hear the change.
   */
  public void notifyDataSetChanged() {
    switch (mode) {
      case 0:
        this.delegate.notifyDataSetChanged();
        break;
      default:
        this.delegate.notifyDataSetChanged();
    }
  }

  public void registerDataSetObserver(DataSetObserver observer) {
    switch (mode) {
      case 0:
        this.delegate.registerDataSetObserver(observer);
        break;
      default:
        this.delegate.registerDataSetObserver(observer);
    }
  }

  /**
   * The wrapper holds no state of its own, so the Parcelable given here goes straight to the
   * delegate, which is expected to have produced it in saveState.
   */
  public void restoreState(Parcelable state, ClassLoader loader) {
    switch (mode) {
      case 0:
        this.delegate.restoreState(state, loader);
        break;
      default:
        this.delegate.restoreState(state, loader);
    }
  }

  public Parcelable saveState() {
    switch (mode) {
      case 0:
        return this.delegate.saveState();
      default:
        return this.delegate.saveState();
    }
  }

  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    switch (mode) {
      case 0:
        this.delegate.setPrimaryItem(container, position, object);
        break;
      default:
        this.delegate.setPrimaryItem(container, position, object);
    }
  }

  /**
   * startUpdate and finishUpdate are forwarded separately, so the delegate sees the same
   * bracketing order that the caller uses.
   */
  public void startUpdate(ViewGroup container) {
    switch (mode) {
      case 0:
        this.delegate.startUpdate(container);
        break;
      default:
        this.delegate.startUpdate(container);
    }
  }

  public void unregisterDataSetObserver(DataSetObserver observer) {
    switch (mode) {
      case 0:
        this.delegate.unregisterDataSetObserver(observer);
        break;
      default:
        this.delegate.unregisterDataSetObserver(observer);
    }
  }
}
