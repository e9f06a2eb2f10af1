package app.purchase;

import java.util.List;

/**
 * PremiumStateManager implements this interface. updateState stores an index and a list together.
 */
public interface BillingCallbacks {
    void cancelJob();

    void clearBusy();

    void setBusy();

    void setReady();

    void startQuery(String str);

    void startRefresh(String str);

    void updateState(int i, List list);
}
