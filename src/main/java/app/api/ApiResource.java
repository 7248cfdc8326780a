/*
 * A list read's wrapper: resource is the list and meta its paging. No constructor or setter here
 * sets meta, so an object made through the constructor has a null meta.
 */
package app.api;

import java.util.List;

/**
 * The {"resource": [...]} list wrapper of the table API; meta holds the paging of a list read.
 */
public class ApiResource<T> {
    private List<T> resource;
    private PagingState meta;

    public ApiResource(List<T> resource) {
        this.resource = resource;
    }

    public List<T> getResource() {
        return resource;
    }

    public PagingState getMeta() {
        return meta;
    }

    @Override
    public String toString() {
        return "ApiResource{resource=" + resource + ", meta=" + meta + "}";
    }
}
