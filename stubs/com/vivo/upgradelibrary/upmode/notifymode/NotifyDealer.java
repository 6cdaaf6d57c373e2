package com.vivo.upgradelibrary.upmode.notifymode;

// Stands in for com.vivo.upgradelibrary.upmode.notifymode.NotifyDealer of the vendor SDK, which the build lacks.
public class NotifyDealer {
}
