package app.shop;

/**
 * A seller's profile row as listed with its media; its readers take it as a Seller.
 */
public class MediaProfile extends Seller {
}
