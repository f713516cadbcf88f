// Stand-in for the shrunk name of RxJava 2's io.reactivex.functions.Consumer that FileActions calls.
package a.a.d;

public interface d<T> {

    /** accept */
    void a(T t) throws Exception;
}
