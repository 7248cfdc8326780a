/*
 * Keeps the parts of an address as public strings and prints them as a label of up to three lines.
 */
package app.shop;

import android.text.TextUtils;

public class Address {
    public String obec;
    public String ulica;
    public String cislo;
    public String psc;
    public String stat;

    @Override
    public String toString(){
        StringBuilder adresa = new StringBuilder();
        // cislo is printed only after a non-empty ulica, and psc only after a non-empty obec;
        // TextUtils.isEmpty treats null and "" alike.
        if(!TextUtils.isEmpty(this.ulica)) {
            adresa.append(this.ulica);
            if (!TextUtils.isEmpty(this.cislo)) {
                adresa.append(" ");
                adresa.append(this.cislo);
            }
            adresa.append("\n");
        }
        if(!TextUtils.isEmpty(this.obec)) {
            adresa.append(this.obec);
            if (!TextUtils.isEmpty(this.psc)){
                adresa.append(" ");
                adresa.append(this.psc);
            }
            adresa.append("\n");
        }
        // stat ends the text with no newline, so an empty stat leaves a trailing one: ulica "A",
        // obec "B", psc "1" gives "A\nB 1\n".
        if (!TextUtils.isEmpty(this.stat)) {
            adresa.append(this.stat);
        }
        return adresa.toString();
    }

}
