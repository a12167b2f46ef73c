package server;

import com.google.gson.JsonObject;

/**
 * For tests only: pays an order as a real payment would. Nothing in the app or the server can,
 * as the WeChat and Alipay stand-ins answer unpaid; a test pays through here, and the server hands
 * over what the order bought as it does for goods paid at once (PayRoutes.deliver).
 */
public final class TestPayments {
    private TestPayments() {
    }

    /** Marks the unpaid order paid and delivers it; false when there is no such unpaid order. */
    public static boolean markOrderPaid(Store store, String orderNo) {
        synchronized (store) {
            JsonObject o = store.order(orderNo);
            if (o == null || Json.n(o, "status") != 0)
                return false;
            PayRoutes.deliver(store, o);
            return true;
        }
    }
}
