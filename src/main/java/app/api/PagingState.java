/*
 * The paging position of a list. next can be moved with setNext, while count is fixed at
 * construction. The no-argument constructor leaves both at zero.
 */
package app.api;

/**
 * Paging of a list: next is the offset of the next page and count the number of matching records.
 */
public class PagingState {
    private int next;
    private int count;

    public PagingState() {
    }

    public PagingState(int next, int count) {
        this.next = next;
        this.count = count;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getCount() {
        return count;
    }
}
