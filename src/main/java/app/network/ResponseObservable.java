/*
 * Turns a stream of Retrofit responses into a stream of kind 0 MediaSelector values: each response
 * arrives paired with a null error, and an upstream error arrives as a value holding only the
 * throwable, followed by completion.
 */
package app.network;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Response;

public final class ResponseObservable<T> extends Observable<MediaSelector<T>> {
  public final Observable<Response<T>> source;

  public ResponseObservable(Observable<Response<T>> source) {
    this.source = source;
  }

  @Override public void subscribeActual(Observer<? super MediaSelector<T>> observer) {
    this.source.subscribe(new ResultObserver<T>(observer));
  }

  /**
   * Downstream receives an error through onError only when forwarding the failure as a value
   * itself throws.
   */
  public static class ResultObserver<R> implements Observer {
    public final Observer<? super MediaSelector<R>> observer;

    public ResultObserver(Observer<? super MediaSelector<R>> observer) {
      this.observer = observer;
    }

    @Override public void onSubscribe(Disposable disposable) {
      this.observer.onSubscribe(disposable);
    }

    @Override public void onNext(Object o) {
      Response<R> response = (Response<R>) o;
      Observer<? super MediaSelector<R>> observer = this.observer;
      // A null response throws here instead of reaching downstream as an empty value.
      Objects.requireNonNull(response, "response == null");
      observer.onNext(new MediaSelector<R>(response, null));
    }

    @Override public void onError(Throwable throwable) {
      // If delivering the error value throws, that failure goes to onError and completion is
      // skipped; if onError also throws, fatal errors are rethrown and both reach the global
      // RxJava handler together.
      try {
        Observer<? super MediaSelector<R>> observer = this.observer;
        Objects.requireNonNull(throwable, "error == null");
        observer.onNext(new MediaSelector<R>(null, throwable));
      } catch (Throwable inner) {
        try {
          this.observer.onError(inner);
        } catch (Throwable inner2) {
          Exceptions.throwIfFatal(inner2);
          RxJavaPlugins.onError(new CompositeException(inner, inner2));
        }
        return;
      }
      this.observer.onComplete();
    }

    @Override public void onComplete() {
      this.observer.onComplete();
    }
  }
}
