package com.evmerel.theme;

import com.evmerel.theme.task.GetResClassTask;

final class ResClassActivity$2 implements GetResClassTask.Callbacks {
    final ResClassActivity this$0;

    ResClassActivity$2(ResClassActivity resClassActivity) {
        this.this$0 = resClassActivity;
    }

    @Override
    public final void updateClassList() {
        // Hides the loading view (8 is View.GONE) first, so it goes away even when no adapter
        // exists to refresh.
        this.this$0.loadingView.setVisibility(8);
        if (this.this$0.adapter != null) {
            this.this$0.adapter.notifyDataSetChanged();
        }
    }
}
