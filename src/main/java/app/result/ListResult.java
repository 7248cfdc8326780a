/*
 * Built from one of two response shapes or from an error. From ApiResource, the items and paging
 * come straight from the resource. From ListResponse, the paging is computed as the next offset
 * together with the server's count. The error constructor leaves items and paging null.
 */
package app.result;

import app.api.ApiResource;
import app.api.ListResponse;
import app.api.PagingState;

import java.util.List;

/**
 * A loaded list with its paging, or the error it failed with. The key names what was asked for.
 */
public class ListResult<T> {
    private List<T> items;
    private PagingState paging;
    private Throwable error;
    private String key;

    public ListResult(ApiResource<T> resource) {
        this(resource, null);
    }

    public ListResult(ApiResource<T> resource, String key) {
        this.items = resource.getResource();
        this.paging = resource.getMeta();
        this.key = key;
    }

    /** The page that starts at offset page: the next one starts after its items. */
    public ListResult(ListResponse<T> response, int page) {
        this.items = response.getItems();
        // The next offset is page plus the items received: page 40 with 20 items gives 60, while
        // null items keep it at 40.
        this.paging = new PagingState(page + (items == null ? 0 : items.size()), response.getCount());
    }

    public ListResult(Throwable error) {
        this.error = error;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getList() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    public PagingState getPaging() {
        return paging;
    }

    public Throwable getError() {
        return error;
    }
}
