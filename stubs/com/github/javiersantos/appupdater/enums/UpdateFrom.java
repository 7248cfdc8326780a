// Stand-in for AppUpdater's UpdateFrom (AppUpdater is not served): where updates would be looked up.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * The library's enum also offers other sources, such as GITHUB and FDROID.
     */
    GOOGLE_PLAY
}
