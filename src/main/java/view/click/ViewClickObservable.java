/*
 * Observable that, when subscribed, installs a click listener on the view that emits Unit for each
 * click, and removes that listener when the subscription is disposed.
 */
package view.click;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.Unit;

import view.check.ThreadChecks;

final class ViewClickObservable extends Observable<Unit> {
    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Unit> observer) {
        // When checkMainThread returns false, no listener is installed and nothing further happens
        // here.
        if (ThreadChecks.checkMainThread(observer)) {
            ClickListener clickListener = new ClickListener(this.view, observer);
            // The observer receives the disposable before the listener is set, so it can cancel
            // before any click is delivered.
            observer.onSubscribe(clickListener);
            // A view holds a single OnClickListener, so a new subscription replaces the listener
            // of any earlier one on the same view.
            this.view.setOnClickListener(clickListener);
        }
    }

    private static final class ClickListener extends io.reactivex.android.MainThreadDisposable implements View.OnClickListener {
        private final Observer<? super Unit> observer;
        private final View view;

        public ClickListener(View view, Observer<? super Unit> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View clickedView) {
            // This guard drops any click that arrives after disposal but before the listener is
            // removed.
            if (!isDisposed()) {
                this.observer.onNext(Unit.INSTANCE);
            }
        }

        @Override
        protected void onDispose() {
            // This clears whatever listener the view holds at that moment, which also releases the
            // view's reference to the observer.
            this.view.setOnClickListener(null);
        }
    }
}
