package app.tipsconfig

import event.CashierLauncher

/**
 * The Tips helper's identifier source for its statistics tracker; [kind] tells which helper
 * configured it. Statistics are not uploaded from this build, so it supplies no identifier itself.
 */
class TipsConfigProvider(val kind: Int) : CashierLauncher
