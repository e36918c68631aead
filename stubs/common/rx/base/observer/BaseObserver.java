/** Stand-in for the common.rx library's BaseObserver: an Observer whose subclasses give onNext, onError and onComplete. */
package common.rx.base.observer;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public void onSubscribe(Disposable d) {
    }
}
