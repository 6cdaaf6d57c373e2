package com.vivo.ad.overseas.open.listener;

// Stands in for com.vivo.ad.overseas.open.listener.OpenAdListener of the vendor SDK, which the build lacks.
public class OpenAdListener {
}
