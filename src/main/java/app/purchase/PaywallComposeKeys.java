/*
 * Seven q0.a_2 constants built once at class load, each from a fixed integer, one shared content
 * singleton and false. keyOne, keyFour and keyFive use PurchaseDialogContent three to five. The
 * others use PurchaseDialogLambdas bodyTwo to bodyFive, which are variants 1 to 4.
 */
package app.purchase;

public abstract class PaywallComposeKeys {
    public static final q0.a_2 keyOne;
    public static final q0.a_2 keyTwo;
    public static final q0.a_2 keyThree;
    public static final q0.a_2 keyFour;
    public static final q0.a_2 keyFive;
    public static final q0.a_2 keySix;
    public static final q0.a_2 keySeven;

    static {
        PurchaseDialogContent thirdContent = PurchaseDialogContent.contentThree;
        keyOne = new q0.a_2(-1569305331, thirdContent, false);
        // bodyTwo holds variant 1, so keyTwo uses the second branch of
        // PurchaseDialogLambdas.invoke.
        PurchaseDialogLambdas purchaseDialogLambdas = PurchaseDialogLambdas.bodyTwo;
        keyTwo = new q0.a_2(-656778348, purchaseDialogLambdas, false);
        PurchaseDialogLambdas purchaseDialogLambdas2 = PurchaseDialogLambdas.bodyThree;
        keyThree = new q0.a_2(291711381, purchaseDialogLambdas2, false);
        PurchaseDialogContent fourthContent = PurchaseDialogContent.contentFour;
        keyFour = new q0.a_2(1866397983, fourthContent, false);
        PurchaseDialogContent fifthContent = PurchaseDialogContent.contentFive;
        keyFive = new q0.a_2(78528161, fifthContent, false);
        PurchaseDialogLambdas purchaseDialogLambdas3 = PurchaseDialogLambdas.bodyFour;
        keySix = new q0.a_2(-1957283610, purchaseDialogLambdas3, false);
        // bodyFive holds variant 4, which falls into the default branch of
        // PurchaseDialogLambdas.invoke.
        PurchaseDialogLambdas purchaseDialogLambdas4 = PurchaseDialogLambdas.bodyFive;
        keySeven = new q0.a_2(1025601120, purchaseDialogLambdas4, false);
    }
}
