/*
 * Public entry point that returns an Observable emitting Unit on every click of the given view.
 */
package view.click;

import android.view.View;

import io.reactivex.Observable;

import kotlin.Unit;

public final class ViewClicks {
    public static final Observable<Unit> clicks(View view) {
        return ViewClickFactory.createClickObservable(view);
    }
}
