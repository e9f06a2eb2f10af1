/*
 * Callbacks the purchase code uses to drive a screen's loading, error, busy, ready and
 * product-list states.
 */
package app.purchase;

import java.util.List;

public interface BillingCallbacks {
    void hide();

    void clearBusy();

    void setBusy();

    void setReady();

    void showError(String message);

    void showLoading(String message);

    void updateState(int index, List products);
}
