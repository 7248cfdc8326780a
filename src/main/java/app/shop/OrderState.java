/*
 * Lists the order states, each tied to the fixed code Order keeps in idNakupStav. The codes are
 * not ordinals: ePovoleny has the code 31.
 */
package app.shop;

public enum OrderState {
    eRozpracovany(1),
    eOdoslany(2),
    eUhradeny(3),
    ePovoleny(31),
    ePotvrdeny(32),
    eChybaPlatby(4),
    eStorno(5),
    eStornoPredajca(51),
    ePrebrany(6),
    eNeprebrany(61),
    eVdonaske(7),
    ePripraveny(8);

    private final int value;
    OrderState(int value){
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
