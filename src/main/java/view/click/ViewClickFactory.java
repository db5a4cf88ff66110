package view.click;

import android.view.View;

import k.a.e_2;

import kotlin.Unit;

final class ViewClickFactory {
    public static final e_2<Unit> createClickObservable(View view) {
        return new ViewClickObservable(view);
    }
}
