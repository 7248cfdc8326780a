/*
 * One page of a list with its items and the total count. Nothing here sets either field, so they
 * stay null and zero unless filled from outside.
 */
package app.api;

import java.util.List;

/**
 * One page of a shop API list: its items and the number of all matching records.
 */
public class ListResponse<T> {
    private List<T> items;
    private int count;

    public List<T> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "ListResponse{count=" + count + ", items=" + items + "}";
    }
}
