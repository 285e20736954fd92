/*
 * Shows load results in an ImageView and keeps any Animatable result running only between onStart
 * and onStop. Placeholder, error and cleared states first drop the current resource with
 * setResource(null), then set the given drawable directly.
 */
package image;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import transition.Transition;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements Transition.ViewAdapter {
  public ImageViewTarget(ImageView view) {
    super(view);
  }

  public Animatable animatable;

  @Override
  public void onResourceReady(Z resource, Transition<? super Z> transition) {
    // When a transition accepts the resource, the transition shows it, so setResource is skipped
    // and only the animation is started here.
    if (transition == null || !transition.transition(resource, this)) {
      setResource(resource);
    } else if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    setResource(null);
    ((ImageView) view).setImageDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(Drawable errorDrawable) {
    setResource(null);
    ((ImageView) view).setImageDrawable(errorDrawable);
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    // Size callbacks are dropped and the animation is stopped first, so neither outlives the
    // cleared request.
    sizeDeterminer.clearCallbacks();
    if (null != animatable) {
      animatable.stop();
    }
    setResource(null);
    ((ImageView) view).setImageDrawable(placeholder);
  }

  public abstract void setImage(Z resource);

  public final void setResource(Z resource) {
    setImage(resource);
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  @Override
  public void onStart() {
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }
}
