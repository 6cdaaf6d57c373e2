package com.b.b.a.a;

import android.content.Intent;

// Stands in for the QQ wallet open SDK's API handle (shrunk name), which no registry serves.
public interface a_2 {
    /** Reads the wallet's response from the intent and hands it to the listener; true when one was handled. */
    boolean a(Intent intent, b listener);
}
