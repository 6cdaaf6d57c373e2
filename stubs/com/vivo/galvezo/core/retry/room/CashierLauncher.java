package com.vivo.galvezo.core.retry.room;

// Stands in for com.vivo.galvezo.core.retry.room.CashierLauncher of the vendor SDK, which the build lacks.
public class CashierLauncher {
}
