package com.vivo.push.model;

// Stands in for com.vivo.push.model.NotifyArriveCallbackByUser of the vendor SDK, which the build lacks.
public class NotifyArriveCallbackByUser {
    public NotifyArriveCallbackByUser() {
    }
    public NotifyArriveCallbackByUser(Object p0, boolean p1, boolean p2) {
    }
    public NotifyArriveCallbackByUser(Object p0, boolean p1) {
    }
}
