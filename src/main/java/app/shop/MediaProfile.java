package app.shop;

/**
 * A seller's profile row as listed with its media; its readers take it as a Merchant2.
 */
public class MediaProfile extends Merchant2 {
}
