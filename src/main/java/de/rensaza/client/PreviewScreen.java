/*
 * Lets a screen receive preview payloads forwarded by TradeViewClient.
 */
package de.rensaza.client;

import de.rensaza.PreviewPayload;

public interface PreviewScreen {
    void tradeview$accept(PreviewPayload preview);
}
