/*
 * Three q0.a_2 constants built once when the class loads, each from a fixed integer, a shared
 * PurchaseDialogContent or PurchaseDialogLambdas singleton, and false.
 */
package app.purchase;

public abstract class DialogComposeKeys {
    public static final q0.a_2 primaryKey;
    public static final q0.a_2 secondaryKey;
    public static final q0.a_2 tertiaryKey;

    static {
        PurchaseDialogContent firstContent = PurchaseDialogContent.contentOne;
        primaryKey = new q0.a_2(267404103, firstContent, false);
        PurchaseDialogContent secondContent = PurchaseDialogContent.contentTwo;
        secondaryKey = new q0.a_2(1248358917, secondContent, false);
        // bodyOne holds variant 0, the first branch of PurchaseDialogLambdas.invoke.
        PurchaseDialogLambdas purchaseDialogLambdas = PurchaseDialogLambdas.bodyOne;
        tertiaryKey = new q0.a_2(369213887, purchaseDialogLambdas, false);
    }
}
