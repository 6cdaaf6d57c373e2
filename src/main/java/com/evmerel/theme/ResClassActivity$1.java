package com.evmerel.theme;

import android.view.View;

final class ResClassActivity$1 implements View.OnClickListener {
    final ResClassActivity this$0;

    ResClassActivity$1(ResClassActivity resClassActivity) {
        this.this$0 = resClassActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any click closes the owning activity; the clicked view is not used.
        this.this$0.finish();
    }
}
