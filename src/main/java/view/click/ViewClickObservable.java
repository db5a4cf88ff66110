package view.click;

import android.view.View;

import k.a.e_2;
import k.a.g_2;

import kotlin.Unit;

import view.check.ThreadChecks;

final class ViewClickObservable extends e_2<Unit> {
    private final View view;

    public ViewClickObservable(View view) {
        this.view = view;
    }

    @Override
    protected void j(g_2<? super Unit> observer) {
        if (ThreadChecks.checkMainThread(observer)) {
            ClickListener clickListener = new ClickListener(this.view, observer);
            observer.d(clickListener);
            this.view.setOnClickListener(clickListener);
        }
    }

    private static final class ClickListener extends k.a.n.a implements View.OnClickListener {
        private final g_2<? super Unit> observer;
        private final View view;

        public ClickListener(View view, g_2<? super Unit> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onClick(View clickedView) {
            if (!a()) {
                this.observer.f(Unit.INSTANCE);
            }
        }

        @Override
        protected void b() {
            this.view.setOnClickListener(null);
        }
    }
}
