package com.vivo.unionsdk.ui;

// Stands in for com.vivo.unionsdk.ui.ListController of the vendor SDK, which the build lacks.
public class ListController {
    public void attach(CommonListView p0) {}
}
