// Stand-in for the shrunk name of RxJava 2's io.reactivex.disposables.Disposable that FileActions calls.
package a.a.b;

public interface b {

    /** dispose */
    void a();

    /** isDisposed */
    boolean b();
}
