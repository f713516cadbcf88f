// Stand-in for the shrunk name of RxJava 2's io.reactivex.Observer that FileActions calls.
package a.a;

import a.a.b.b;

public interface g_2<T> {

    /** onSubscribe */
    void a(b disposable);

    /** onNext */
    void a_(T t);

    /** onError */
    void a(Throwable e);

    /** onComplete */
    void b_();
}
