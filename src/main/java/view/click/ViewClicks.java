package view.click;

import android.view.View;

import k.a.e_2;

import kotlin.Unit;

public final class ViewClicks {
    public static final e_2<Unit> clicks(View view) {
        return ViewClickFactory.createClickObservable(view);
    }
}
