/*
 * Wraps a view in a ViewClickObservable that emits Unit on each click.
 */
package view.click;

import android.view.View;

import io.reactivex.Observable;

import kotlin.Unit;

final class ViewClickFactory {
    public static final Observable<Unit> createClickObservable(View view) {
        return new ViewClickObservable(view);
    }
}
