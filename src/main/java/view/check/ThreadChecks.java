package view.check;

import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public final class ThreadChecks {
    private ThreadChecks() {
    }

    /**
     * True on the main thread; elsewhere the observer is told of the misuse and false is returned.
     */
    public static boolean checkMainThread(Observer<?> observer) {
        if (Looper.myLooper() == Looper.getMainLooper()) return true;
        observer.onSubscribe(Disposables.empty());
        observer.onError(new IllegalStateException("Expected to be called on the main thread"));
        return false;
    }
}
