package app.config;

/** Constants shared by the models, view models and screens. */
public class AppConstants {
    /** Category id that marks the delivery line of a basket. */
    public static final Integer DONASKA_KATEGORIA_ID = 99;
}
