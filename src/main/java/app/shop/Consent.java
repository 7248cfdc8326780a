/*
 * Holds four Boolean flags and a customer id that Gson maps to JSON keys, two of them renamed by
 * @SerializedName. The no-argument constructor sets every flag to true, and the getters, setters
 * and toString only read or replace single fields.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

public class Consent {

    public Boolean vop;
    @SerializedName("osobne_udaje")
    public Boolean osobneUdaje;
    public Boolean email;
    public Boolean marketing;
    @SerializedName("id_zakaznik")
    public Integer idZakaznik;

    /**
     * Gson uses this constructor when one exists, so a JSON object that omits a flag leaves it
     * true. idZakaznik is not set here and stays null until it is assigned.
     */
    public Consent() {
        vop = true;
        osobneUdaje = true;
        email = true;
        marketing = true;
    }

    public Boolean getEmail() {
        return email;
    }

    public Integer getIdZakaznik() {
        return idZakaznik;
    }

    public Boolean getMarketing() {
        return marketing;
    }

    public Boolean getOsobneUdaje() {
        return osobneUdaje;
    }

    public Boolean getVop() {
        return vop;
    }

    public void setEmail(Boolean email) {
        this.email = email;
    }

    public void setIdZakaznik(Integer idZakaznik) {
        this.idZakaznik = idZakaznik;
    }

    public void setMarketing(Boolean marketing) {
        this.marketing = marketing;
    }

    public void setOsobneUdaje(Boolean osobneUdaje) {
        this.osobneUdaje = osobneUdaje;
    }

    public void setVop(Boolean vop) {
        this.vop = vop;
    }

    @Override
    public String toString() {
        return "ZakaznikSuhlasRecord{" +
                "vop=" + vop +
                ", osobneUdaje=" + osobneUdaje +
                ", email=" + email +
                ", mareketing=" + marketing +
                '}';
    }
}
