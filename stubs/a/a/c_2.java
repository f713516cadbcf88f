// Stand-in for the shrunk name of RxJava 2's io.reactivex.Observable that FileActions calls: hands each call on to RxJava.
package a.a;

import a.a.b.b;
import a.a.d.d;
import a.a.d.e;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class c_2<T> implements f_2<T> {

    private final Observable<T> o;

    private c_2(Observable<T> o) {
        this.o = o;
    }

    /** Observable.just */
    public static <T> c_2<T> a(T item) {
        return new c_2<>(Observable.just(item));
    }

    /** Observable.fromArray; raw, since FileActions hands it a raw List[] and maps its items as typed lists */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static c_2 a(Object[] items) {
        return new c_2(Observable.fromArray(items));
    }

    /** flatMap */
    public <R> c_2<R> a(e<? super T, ? extends f_2<? extends R>> mapper) {
        return new c_2<>(o.flatMap(t -> mapper.a(t)));
    }

    /** map */
    public <R> c_2<R> b(e<? super T, ? extends R> mapper) {
        return new c_2<>(o.map(t -> mapper.a(t)));
    }

    /** subscribeOn */
    public c_2<T> b(Scheduler scheduler) {
        return new c_2<>(o.subscribeOn(scheduler));
    }

    /** unsubscribeOn */
    public c_2<T> c(Scheduler scheduler) {
        return new c_2<>(o.unsubscribeOn(scheduler));
    }

    /** observeOn */
    public c_2<T> a(Scheduler scheduler) {
        return new c_2<>(o.observeOn(scheduler));
    }

    /** subscribe with a consumer */
    public void a(d<? super T> consumer) {
        o.subscribe(t -> consumer.a(t));
    }

    /** subscribe with an observer */
    public void a(g_2<? super T> observer) {
        o.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.a(new b() {
                    @Override
                    public void a() {
                        d.dispose();
                    }

                    @Override
                    public boolean b() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T t) {
                observer.a_(t);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.b_();
            }
        });
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        o.subscribe(observer);
    }
}
