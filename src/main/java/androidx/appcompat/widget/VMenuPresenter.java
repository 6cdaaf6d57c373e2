package androidx.appcompat.widget;

/**
 * The presenter that moves a VActionMenuViewInternal's menu items and menu group action views in
 * and out of the toolbar; callers cast it to the toolbar's own presenter.
 */
public interface VMenuPresenter {
}
