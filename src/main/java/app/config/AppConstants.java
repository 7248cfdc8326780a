/*
 * Static values read across the app. Only SERVER_URL is not final; VipcardApiClient reads it on
 * every build, so a new value reaches only clients built afterwards.
 */
package app.config;

/** Constants shared by the models, view models and screens. */
public class AppConstants {
    /** Category id that marks the delivery line of a basket. */
    public static final Integer DONASKA_KATEGORIA_ID = 99;
    /**
     * An alias: both names hold the same Integer object.
     */
    public static final Integer KATEGORIA_DONASKA = DONASKA_KATEGORIA_ID;
    /** Records asked for per page. */
    public static final int PAGE_SIZE = 20;
    /** Stock at or below which the remaining quantity is shown. */
    public static final int LOW_STOCK_LIMIT = 5;
    /** Map centre before any location is known (Bratislava). */
    public static final Double DEFAULT_LAT = 48.1486;
    public static final Double DEFAULT_LON = 17.1077;
    /** Shop server: API base and image host; the system property vipcard.server points it elsewhere. */
    public static String SERVER_URL = System.getProperty("vipcard.server", "https://api.shop.example:10381");
}
