/*
 * Stand-in for the app store's billing client (no registry serves it, and it pays through the
 * store's servers). It answers every purchase unpaid; only a test's own call (setPaid,
 * holdPromoPurchase) makes it pay or hold a purchase that a promo code redeemed. It keeps the
 * purchases that are not consumed yet and prints each request it gets.
 */
package standin;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class StoreBilling {
    private static boolean paid;
    private static final List<Purchase> purchases = new ArrayList<>();

    public static class Purchase {
        public final String productId;
        public final String purchaseToken = UUID.randomUUID().toString();
        /** The order the app passed when it started the purchase; null for a redeemed promo code. */
        public final String orderId;

        Purchase(String productId, String orderId) {
            this.productId = productId;
            this.orderId = orderId;
        }
    }

    public interface PurchaseListener {
        /** purchase is null and error says why when nothing was paid. */
        void onResult(Purchase purchase, String error);
    }

    public static synchronized void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static synchronized void holdPromoPurchase(String productId) {
        purchases.add(new Purchase(productId, null));
    }

    public static void launchPurchase(Activity activity, String productId, String orderId, PurchaseListener listener) {
        Purchase purchase = null;
        synchronized (StoreBilling.class) {
            System.out.println("[billing] purchase " + productId + " order " + orderId + (paid ? " paid" : " unpaid"));
            if (paid) {
                purchase = new Purchase(productId, orderId);
                purchases.add(purchase);
            }
        }
        listener.onResult(purchase, purchase == null ? "unpaid" : null);
    }

    /** The purchases not consumed yet. */
    public static synchronized List<Purchase> queryPurchases() {
        System.out.println("[billing] query " + purchases.size() + " open");
        return new ArrayList<>(purchases);
    }

    public static synchronized boolean consume(Purchase purchase) {
        System.out.println("[billing] consume " + purchase.productId + " " + purchase.purchaseToken);
        return purchases.remove(purchase);
    }
}
