// Stand-in for AppUpdater's Display (AppUpdater is not served): how an update would be shown.
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * The library's enum also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
