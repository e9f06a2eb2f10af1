/*
 * Five shared two-argument bodies, bodyOne to bodyFive, holding variants 0 to 4; invoke takes a
 * composer and a flags number. All branches share one shape and differ only in the string resource
 * id passed to com.bumptech.glide.c_2.X. Each branch returns B9.r_2.a.
 */
package app.purchase;

import f0.k3;

public final class PurchaseDialogLambdas implements O9.n_2 {
    public static final PurchaseDialogLambdas bodyOne;
    public static final PurchaseDialogLambdas bodyTwo;
    public static final PurchaseDialogLambdas bodyThree;
    public static final PurchaseDialogLambdas bodyFour;
    public static final PurchaseDialogLambdas bodyFive;
    /**
     * Chooses the branch in invoke: 0 to 3 each have their own case, and 4 or any other value
     * takes default.
     */
    public final int variant;

    static {
        PurchaseDialogLambdas purchaseDialogLambdas = new PurchaseDialogLambdas(0);
        bodyOne = purchaseDialogLambdas;
        PurchaseDialogLambdas purchaseDialogLambdas2 = new PurchaseDialogLambdas(1);
        bodyTwo = purchaseDialogLambdas2;
        PurchaseDialogLambdas purchaseDialogLambdas3 = new PurchaseDialogLambdas(2);
        bodyThree = purchaseDialogLambdas3;
        PurchaseDialogLambdas purchaseDialogLambdas4 = new PurchaseDialogLambdas(3);
        bodyFour = purchaseDialogLambdas4;
        PurchaseDialogLambdas purchaseDialogLambdas5 = new PurchaseDialogLambdas(4);
        bodyFive = purchaseDialogLambdas5;
    }

    /**
     * The constructor is public, so extra instances can be made, but any variant outside 0 to 3
     * behaves like bodyFive.
     */
    public PurchaseDialogLambdas(int variant) {
        this.variant = variant;
    }

    // Each variant renders one string resource as text, skipping the group when the composer allows it.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The variant selects only the resource id; the casts, the skip test and the call are the
        // same in every case.
        switch (this.variant) {
            case 0: {
                i0.m_2 composer = (i0.m_2) obj;
                // Only the low two bits of the flags are tested. Flags 6 gives 6 & 3 = 2, so y()
                // decides; flags 3 gives 3, so k3.b always runs.
                if ((((Number) obj2).intValue() & 3) == 2 && ((i0.q_2) composer).y()) {
                    ((i0.q_2) composer).M();
                } else {
                    // Apart from the composer and the resource text, every argument is a fixed
                    // constant, and the same constants are used in every branch.
                    k3.b(com.bumptech.glide.c_2.X(2131886660, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return B9.r_2.a;
            }
            case 1: {
                i0.m_2 composer = (i0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((i0.q_2) composer).y()) {
                    ((i0.q_2) composer).M();
                } else {
                    k3.b(com.bumptech.glide.c_2.X(2131886487, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return B9.r_2.a;
            }
            case 2: {
                i0.m_2 composer = (i0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((i0.q_2) composer).y()) {
                    ((i0.q_2) composer).M();
                } else {
                    k3.b(com.bumptech.glide.c_2.X(2131886486, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return B9.r_2.a;
            }
            case 3: {
                i0.m_2 composer = (i0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && ((i0.q_2) composer).y()) {
                    ((i0.q_2) composer).M();
                } else {
                    k3.b(com.bumptech.glide.c_2.X(2131886488, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return B9.r_2.a;
            }
            default: {
                i0.m_2 composer = (i0.m_2) obj;
                // Uses the same test as case 0. A ClassCastException occurs if obj2 is not a
                // Number or obj is not an i0.q_2.
                if ((((Number) obj2).intValue() & 3) == 2 && ((i0.q_2) composer).y()) {
                    ((i0.q_2) composer).M();
                } else {
                    k3.b(com.bumptech.glide.c_2.X(2131886252, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return B9.r_2.a;
            }
        }
    }
}
