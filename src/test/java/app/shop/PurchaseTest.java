/*
 * Exercises Purchase's basket arithmetic: lines merge by offer id, and the totals sum line prices
 * and quantities. A delivery line built from a DeliveryZone can be added and removed. The seller
 * check follows the goods lines, and a PurchaseRecord is rebuilt into a purchase. The offer and
 * zone helpers set only the fields these paths read.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Only id, cenaZlava and idPredajca are set. findPocetProdukt matches by id alone, as the
     * lookup with price 0 and seller 0 shows.
     */
    private static Offer offer(int id, double cena, int predajca) {
        Offer o = new Offer();
        o.setId(id);
        o.setCenaZlava(cena);
        o.setIdPredajca(predajca);
        return o;
    }

    private static DeliveryZone zone() {
        DeliveryZone z = new DeliveryZone();
        z.nazov = "Centrum";
        z.psc = "01001";
        z.cena = 2.0;
        return z;
    }

    @Test
    public void linesMergeByOfferAndTotalsFollow() {
        Purchase p = new Purchase(true);
        p.addPolozka(offer(1, 2.5, 7), 2);
        // The same offer id merges into one line: 2 + 3 = 5 units at 2.5 gives 12.5.
        p.addPolozka(offer(1, 2.5, 7), 3);
        assertEquals(1, p.getPolozkyNakupu().size());
        assertEquals(12.5, p.getPolozkyNakupu().get(0).getCenaSpolu(), 1e-9);
        // The one-argument add makes a separate line of one unit. Offer 1 then totals 6 units, the
        // price totals 12.5 + 2.5 + 1.0 = 16.0, and the count is 5 + 1 + 1 = 7.
        p.addPolozka(offer(1, 2.5, 7));
        p.addPolozka(offer(2, 1.0, 7), 1);
        assertEquals(3, p.getPolozkyNakupu().size());
        assertEquals(6f, p.findPocetProdukt(offer(1, 0, 0)), 0f);
        assertEquals(16.0, p.getTotalCena(), 1e-9);
        assertEquals(7, p.getTotalPocet());
        // Index 1 is the single-unit line, so removing it leaves 16.0 - 2.5 = 13.5. An index past
        // the end throws IndexOutOfBoundsException.
        PurchaseItem removed = p.removePolozka(1);
        assertEquals(Float.valueOf(1f), removed.getPocet());
        assertEquals(13.5, p.getTotalCena(), 1e-9);
        assertThrows(IndexOutOfBoundsException.class, () -> p.removePolozka(5));
        p.clear();
        assertEquals(0.0, p.getTotalCena(), 0);
    }

    @Test
    public void ordersWithoutAnIdCompareByIdToo() {
        // Equality includes the id, so an order without an id differs from order 1, while two
        // orders without ids are equal.
        assertNotEquals(new Order(), new Order(1));
        assertEquals(new Order(), new Order());
    }

    @Test
    public void deliveryLineComesFromTheZoneAndIsRemoved() {
        Purchase p = new Purchase(true);
        p.addPolozka(offer(1, 3.0, 7), 2);
        // Returns the delivery line's index, 1 here, after the goods line. The line's name is the
        // zone's nazov followed by psc in parentheses, the note becomes popis, and the line has no
        // seller.
        assertEquals(1, p.addDonaska(zone(), "bell twice"));
        PurchaseItem d = p.getPolozkyNakupu().get(1);
        assertEquals("Centrum (01001)", d.getNazov());
        assertEquals("bell twice", d.getPopis());
        assertNull(d.getIdPredajca());
        // 2 × 3.0 + 2.0 = 8.0. The count of 3 shows the delivery line counts as one unit.
        assertEquals(8.0, p.getTotalCena(), 1e-9);
        assertEquals(3, p.getTotalPocet());
        assertEquals(Integer.valueOf(7), p.getPredajcaId());
        // Returns the index that was removed and clears the cennik record. When no delivery line
        // is left it returns -1.
        assertEquals(1, p.removeDonaska());
        assertNull(p.getCennikRecord());
        assertEquals(6.0, p.getTotalCena(), 1e-9);
        assertEquals(-1, p.removeDonaska());
    }

    @Test
    public void sellerComesFromGoodsNotDelivery() {
        Purchase p = new Purchase(true);
        // With no lines there is no seller, and any seller id passes the check.
        assertNull(p.getPredajcaId());
        assertTrue(p.isSamePredajca(9));
        p.addDonaska(zone(), null);
        p.addPolozka(offer(1, 1.0, 7), 1);
        // With the delivery line at index 0, getPredajcaId is null, but isSamePredajca still
        // compares against seller 7 from the goods line.
        assertNull(p.getPredajcaId());
        assertTrue(p.isSamePredajca(7));
        assertFalse(p.isSamePredajca(8));
        Seller m = new Seller();
        m.setId(8);
        Offer o = offer(2, 1.0, 7);
        // idPredajca is 7 but the attached Seller has id 8. Once this line is added,
        // isSamePredajca(7) is false, so the attached seller's id takes part in the check.
        o.setPredajca(m);
        p.addPolozka(o, 1);
        assertFalse(p.isSamePredajca(7));
    }

    @Test
    public void recordWithDeliveryPriceGetsADeliveryLine() {
        PurchaseRecord r = new PurchaseRecord(5);
        r.setSuma(99.0);
        r.setIdZakaznik(3);
        r.setIdNakupStav(OrderState.eUhradeny.getValue());
        r.setPolozkyNakupu(new ArrayList<>());
        r.getPolozkyNakupu().add(new PurchaseItem(offer(1, 4.0, 7), 2));
        // With no delivery price, the total stays at the record's suma of 99.0 rather than the
        // item sum of 2 × 4.0, and isJedloOsobnyOdber is true.
        Purchase pickup = new Purchase(r, true);
        assertEquals(99.0, pickup.getTotalCena(), 0);
        assertTrue(pickup.isJedloOsobnyOdber());
        r.setCenaDonasky(1.5);
        // With cenaDonasky set, a delivery line is appended and the total comes from the lines: 2
        // × 4.0 + 1.5 = 9.5, and the count is 2 + 1 = 3.
        Purchase delivered = new Purchase(r, true);
        assertEquals(2, delivered.getPolozkyNakupu().size());
        assertEquals(9.5, delivered.getTotalCena(), 1e-9);
        assertEquals(3, delivered.getTotalPocet());
        assertFalse(delivered.isJedloOsobnyOdber());
        assertTrue(delivered.isReadonly());
    }
}
