/*
 * Adds to Customer a nested Consent that Gson sends under its own JSON key. The two email
 * constructors create an all-true Consent, and the third copies chosen fields from an existing
 * Customer.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

public class CustomerWithConsent extends Customer {
    @SerializedName("zakaznik_suhlas")
    public Consent zakaznikSuhlasRecord;

    public CustomerWithConsent(int id, String myEmail, String muj_email) {
        super(id, myEmail);
        zakaznikSuhlasRecord = new Consent();
    }

    public CustomerWithConsent(String myEmail, String muj_email) {
        super(myEmail);
        zakaznikSuhlasRecord = new Consent();
    }

    /**
     * The implicit Customer() runs first, so povoleny is true whatever the source holds. userId,
     * rokNarodenia, pohlavie and the card fields are not taken over, and the consent record stays
     * null until it is set.
     */
    public CustomerWithConsent(Customer zakaznik) {
        this.id = zakaznik.getId();
        this.ulica = zakaznik.getUlica();
        this.mesto = zakaznik.getMesto();
        this.psc = zakaznik.getPsc();
        this.email = zakaznik.getEmail();
        this.meno = zakaznik.getMeno();
        this.priezvisko = zakaznik.getPriezvisko();
        this.fcmRegid = zakaznik.getFcmRegid();
        this.krajinaKod = zakaznik.getKrajinaKod();
        this.platnostDo = zakaznik.getPlatnostDo();
        this.cdate = zakaznik.getCdate();
        this.mdate = zakaznik.getMdate();
    }

    public Consent getZakaznikSuhlasRecord() {
        return zakaznikSuhlasRecord;
    }

    public void setZakaznikSuhlasRecord(Consent zakaznikSuhlasRecord) {
        this.zakaznikSuhlasRecord = zakaznikSuhlasRecord;
    }
}
