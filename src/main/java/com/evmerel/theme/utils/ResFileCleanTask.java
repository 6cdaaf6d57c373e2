package com.evmerel.theme.utils;

public class ResFileCleanTask implements Runnable {

    public ResFileCleanTask(ResApplyManager manager) {
    }

    @Override
    public void run() {
        // Always passes 7, whatever manager was given.
        ApplyThemeHelper.getInstance().removeLastResFiles(7);
    }
}
