package de.rensaza.client;

import de.rensaza.UnlimitedTradesRequest;
import de.rensaza.UnlimitedTradesStatus;

/**
 * The last unlimited-trades status the server sent. Null means none has arrived, so the server is
 * treated as lacking the feature.
 */
public final class UnlimitedTradesClient {
    private static volatile UnlimitedTradesStatus status;

    private UnlimitedTradesClient() {}

    public static void receive(UnlimitedTradesStatus value) {
        status = value;
    }

    public static void reset() {
        status = null;
    }

    /**
     * Asks for the current status; the request is dropped when the server cannot take it.
     */
    public static void refresh() {
        TradeViewClientNetwork.send(new UnlimitedTradesRequest(false, false));
    }

    public static boolean isSupported() {
        return status != null;
    }

    public static boolean isEnabled() {
        UnlimitedTradesStatus current = status;
        return current != null && current.enabled();
    }

    public static boolean canChange() {
        UnlimitedTradesStatus current = status;
        return current != null && current.canChange();
    }

    /**
     * The server answers with the new status, or the old one if it refused.
     */
    public static void setEnabled(boolean value) {
        TradeViewClientNetwork.send(new UnlimitedTradesRequest(true, value));
    }
}
