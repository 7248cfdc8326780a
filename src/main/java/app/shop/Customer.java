/*
 * Holds one customer's profile as public fields that Gson maps to JSON, several under different
 * keys given by @SerializedName. Each of the three constructors stamps cdate with the current
 * time, sets fcmRegid to an empty string and sets povoleny to true, while copy overwrites every
 * field from another instance. Getters and setters read and write single fields. toString prints a
 * subset of the fields and joins ulica, mesto and psc into one address part.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Customer {
    /**
     * Boxed Integer, so a customer built from an email alone has a null id until setId or Gson
     * fills it.
     */
    public Integer id;
    @SerializedName("user_id")
    public String userId; // registered user id
    public String meno;
    public String priezvisko;
    public String email;
    public String ulica;
    public String mesto;
    public String psc;
    @SerializedName("id_lang")
    public String krajinaKod;
    /**
     * Set to the construction time by every constructor; when Gson deserializes, it keeps this
     * value unless the JSON carries the key.
     */
    public Date cdate;
    public Date mdate;

    @SerializedName("rok")
    public Integer rokNarodenia;
    public String pohlavie;
    /**
     * A primitive, so unlike the other fields it can never be null; it starts true in every
     * constructor, and a false value in the JSON replaces it.
     */
    public boolean povoleny;
    @SerializedName("platnost_do")
    public String platnostDo;
    @SerializedName("darca_karty")
    public String darcaKarty;
    @SerializedName("cislo_karty")
    public String cisloKarty;
    @SerializedName("fcm_regid")
    public String fcmRegid;

    /**
     * Gson calls this constructor when deserializing, so keys absent from the JSON keep these
     * defaults rather than Java's zero values.
     */
    public Customer() {
        cdate = new Date();
        fcmRegid = "";
        povoleny = true;
    }

    /**
     * Assigns every field of from to this object, including id. The two Date fields are assigned
     * by reference, so a later change to a shared Date through either object shows in both. A null
     * from throws NullPointerException at the first read.
     */
    public void copy(Customer from) {
        this.id = from.id;

        this.meno = from.meno;
        this.priezvisko = from.priezvisko;
        this.email = from.email;
        this.ulica = from.ulica;
        this.mesto = from.mesto;
        this.psc = from.psc;

        this.krajinaKod = from.krajinaKod;
        this.platnostDo = from.platnostDo;

        this.fcmRegid = from.fcmRegid;

        this.cisloKarty = from.cisloKarty;
        this.darcaKarty = from.darcaKarty;
        this.cdate = from.cdate;
        this.mdate = from.mdate;

        this.rokNarodenia = from.rokNarodenia;
        this.pohlavie = from.pohlavie;
        this.userId = from.userId;
        this.povoleny = from.povoleny;
    }

    /**
     * Sets the id as well as the email; mdate and all profile fields other than the defaults stay
     * null.
     */
    public Customer(int id, String email) {
        this.id = id;
        this.email = email;
        cdate = new Date();
        fcmRegid = "";
        povoleny = true;
    }

    public Customer(String email) {
        this.email = email;
        cdate = new Date();
        fcmRegid = "";
        povoleny = true;
    }

    public Date getCdate() {
        return cdate;
    }

    public String getCisloKarty() {
        return cisloKarty;
    }

    public String getDarcaKarty() {
        return darcaKarty;
    }

    public String getEmail() {
        return email;
    }

    public String getFcmRegid() {
        return fcmRegid;
    }

    public Integer getId() {
        return id;
    }

    public String getKrajinaKod() {
        return krajinaKod;
    }

    public Date getMdate() {
        return mdate;
    }

    public String getMeno() {
        return meno;
    }

    public String getMesto() {
        return mesto;
    }

    public String getPlatnostDo() {
        return platnostDo;
    }

    public String getPohlavie() {
        return pohlavie;
    }

    public String getPriezvisko() {
        return priezvisko;
    }

    public String getPsc() {
        return psc;
    }

    public Integer getRokNarodenia() {
        return rokNarodenia;
    }

    public String getUlica() {
        return ulica;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isPovoleny() {
        return povoleny;
    }

    public void setCdate(Date cdate) {
        this.cdate = cdate;
    }

    public void setCisloKarty(String cisloKarty) {
        this.cisloKarty = cisloKarty;
    }

    public void setDarcaKarty(String darcaKarty) {
        this.darcaKarty = darcaKarty;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFcmRegid(String fcmRegid) {
        this.fcmRegid = fcmRegid;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setKrajinaKod(String krajinaKod) {
        this.krajinaKod = krajinaKod;
    }

    public void setMdate(Date mdate) {
        this.mdate = mdate;
    }

    public void setMeno(String meno) {
        this.meno = meno;
    }

    public void setMesto(String mesto) {
        this.mesto = mesto;
    }

    public void setPlatnostDo(String platnostDo) {
        this.platnostDo = platnostDo;
    }

    public void setPohlavie(String pohlavie) {
        this.pohlavie = pohlavie;
    }

    public void setPovoleny(boolean povoleny) {
        this.povoleny = povoleny;
    }

    public void setPriezvisko(String priezvisko) {
        this.priezvisko = priezvisko;
    }

    public void setPsc(String psc) {
        this.psc = psc;
    }

    public void setRokNarodenia(Integer rokNarodenia) {
        this.rokNarodenia = rokNarodenia;
    }

    public void setUlica(String ulica) {
        this.ulica = ulica;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Leaves out userId, krajinaKod, cdate, mdate, rokNarodenia, pohlavie, darcaKarty and
     * povoleny. Null parts print as the text null, so a customer with no address shows
     * adresa='null null null'.
     */
    @Override
    public String toString() {
        return "ZakaznikRecord{" +
                "id=" + id +
                ", meno='" + meno + '\'' +
                ", priezvisko='" + priezvisko + '\'' +
                ", email='" + email + '\'' +
                ", adresa='" + ulica + " " + mesto + " " + psc + '\'' +
                ", platnostDo='" + platnostDo + '\'' +
                ", fcmRegid='" + fcmRegid + '\'' +
                ", cisloKarty='" + cisloKarty + '\'' +
                '}';
    }

}
