package com.android.content.view;

/**
 * States of a downloaded or installed app (InstalledApp.status); 0 is none of them.
 */
public final class AppStatus {
    public static final int PAUSED = 1;
    public static final int DOWNLOADED = 2;
    public static final int UPDATABLE = 3;
    public static final int INSTALLED = 4;
}
