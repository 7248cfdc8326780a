/*
 * One ClickHandler can sit behind many dispatchers. Each dispatcher is built with its own sourceId
 * and set on a different view, and every click reaches the handler as that fixed number plus the
 * clicked view.
 */
package db;

import android.view.View;

/**
 * Click listener a binding puts on its views: it hands the click to the binding with the source id
 * that tells the binding's click targets apart.
 */
public class ClickDispatcher implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    public ClickDispatcher(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
