package app.concurrent;

public final class ViewExtKt {
    public static final void gone(android.view.View $this$gone) {
        // 8 is View.GONE: the view is hidden and takes no layout space.
        $this$gone.setVisibility(8);
    }

    public static final void visible(android.view.View $this$visible) {
        // 0 is View.VISIBLE.
        $this$visible.setVisibility(0);
    }

    public static final void show(android.view.View $this$show, boolean isVisibleOrGone) {
        if (isVisibleOrGone) {
            visible($this$show);
        } else {
            gone($this$show);
        }
    }
}
