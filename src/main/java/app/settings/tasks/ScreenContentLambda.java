/*
 * Draws one of three composable bodies from one class. The constructor used fixes kind, and d
 * switches on kind, casting the flag and five untyped slots back to the types that constructor
 * stored. Kind 0 takes the padding it receives, builds a navigation host for a start route taken
 * from the settings, then draws at most one overlay chosen from prompt, billing and ad state. Kind
 * 1 places either view-model content or purchase-manager content in one container node, picked by
 * a boolean state. Kind 2 fills a card receiver with an app header, a screenshot pager and a row
 * of action buttons.
 */
package app.settings.tasks;

import android.content.Context;

import androidx.compose.foundation.layout.FillElement;

import app.ijp.billing_library_appbundle.model.AppInfoRC;
import app.purchase.PurchaseManager;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import billing.purchase.PurchaseHandler;

import f0.B3_2;
import f0.C3;
import f0.D2_2;
import f0.k3;

import i0.P0_2;
import i0.Q0;

import java.util.ArrayList;

/** Composable content lambda shared by three screens; {@code kind} selects which one is drawn. */
public final class ScreenContentLambda implements O9.o_2 {
    /**
     * Set only by a constructor: 0 for the navigation body, 1 for the view-model/purchase body, 2
     * for the card body. Any value other than 0 or 1 runs the card branch.
     */
    public final int kind;
    /**
     * Holds the navigation controller for kind 0, the HomeViewModel for kind 1 and the pager state
     * for kind 2. d casts it according to kind, so a slot filled for another kind would fail its
     * cast.
     */
    public final Object first;
    /**
     * Read by every kind: as a graph key and HomeNavGraph argument for kind 0, as an argument to
     * both content calls and to R9.a_2.n for kind 1, and as the choice between the action buttons
     * for kind 2.
     */
    public final boolean flag;
    /**
     * Holds the EBSettings for kind 0, the PurchaseHandler for kind 1 and the AppInfoRC for kind
     * 2.
     */
    public final Object second;
    /**
     * Holds the start page for kind 0, the PurchaseManager for kind 1 and the screenshot list for
     * kind 2.
     */
    public final Object third;
    /**
     * Holds the prompt state for kind 0, the purchase options for kind 1 and the Context for kind
     * 2.
     */
    public final Object fourth;
    /**
     * Holds the host state for kind 0. For kinds 1 and 2 it holds an i0.W_2, which kind 1 reads as
     * a Boolean and kind 2 hands to StateSetterAction.
     */
    public final Object fifth;

    /**
     * Builds the kind-1 body. contentState must yield a Boolean, because d reads it through a cast
     * to choose between the two content calls.
     */
    public ScreenContentLambda(HomeViewModel viewModel, boolean flag, PurchaseHandler purchaseHandler,
            PurchaseManager purchaseManager, w3.j_2 purchaseOptions, i0.W_2 contentState) {
        kind = 1;
        this.first = viewModel;
        this.flag = flag;
        second = purchaseHandler;
        this.third = purchaseManager;
        fourth = purchaseOptions;
        this.fifth = contentState;
    }

    /**
     * Builds the kind-2 card body. The screenshots and context feed the pager's item lambda, and
     * the context's package name is compared with the one from appInfo.
     */
    public ScreenContentLambda(S.d_2 pagerState, AppInfoRC appInfo, ArrayList screenshots, Context context,
            boolean flag, i0.W_2 state) {
        kind = 2;
        this.first = pagerState;
        second = appInfo;
        this.third = screenshots;
        fourth = context;
        this.flag = flag;
        this.fifth = state;
    }

    /**
     * Builds the kind-0 body that HomeScreen uses as its content slot. From the settings it takes
     * the start route, the ad configuration and the billing state.
     */
    public ScreenContentLambda(v2.z_2 navController, EBSettings settings, Integer startPage, boolean flag,
            q3.f_2 promptState, D2_2 hostState) {
        kind = 0;
        this.first = navController;
        second = settings;
        this.third = startPage;
        this.flag = flag;
        fourth = promptState;
        this.fifth = hostState;
    }

    @Override
    public final Object d(Object receiver, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                {
                    O.P_2 paddingValues = (O.P_2) receiver;
                    i0.m_2 composer = (i0.m_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    P9.k.f(paddingValues, "paddingValues");
                    // Worked mask: for changed 16, no bit of 6 is set, so 4 or 2 is added
                    // depending on f(paddingValues). That gives 20, which masks to 16 and
                    // composes, or 18, which matches and skips if y() allows. A mask that already
                    // carries bit 2 or 4 is used as given.
                    i0.q_2 skipping;
                    // Skip when the inputs are unchanged and the composer allows skipping.
                    if ((((changed & 6) == 0 ? changed | (((i0.q_2) composer).f(paddingValues) ? 4 : 2) : changed) & 0x13) == 18
                            && (skipping = (i0.q_2) composer).y()) {
                        skipping.M();
                    } else {
                        EBSettings settings = (EBSettings) second;
                        String emptyText = settings.emptyText;
                        // An empty emptyText falls back to "home"; any other value, such as
                        // "about", becomes the start route as it stands.
                        String route = emptyText.length() == 0 ? "home" : emptyText;
                        // The modifier applies the received padding first, then a_2.l with 12,
                        // then c_2.c.
                        u0.q_2 modifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.a_2.i(u0.n_2.a,
                                paddingValues), 12, 0.0F, 2).k(androidx.compose.foundation.layout.c_2.c);
                        i0.q_2 composerImpl = (i0.q_2) composer;
                        composerImpl.R(-1720669541);
                        // The graph builder is keyed on settings, controller, start page and flag.
                        // hostState is read only when the builder is rebuilt, so a new host on its
                        // own keeps the old builder.
                        boolean graphChanged = composerImpl.h(settings) | composerImpl.h((v2.z_2) this.first) | composerImpl.f((Integer) this.third) | composerImpl.g(this.flag);
                        Object graphBuilder = composerImpl.H();
                        i0.Q_2 empty = i0.l_2.a;
                        if (graphChanged || graphBuilder == empty) {
                            D2_2 hostState = (D2_2) this.fifth;
                            v2.z_2 navController = (v2.z_2) this.first;
                            EBSettings currentSettings = (EBSettings) second;
                            Integer startPage = (Integer) this.third;
                            boolean flagValue = this.flag;
                            graphBuilder = new HomeNavGraph(currentSettings, hostState, navController, startPage, flagValue);
                            composerImpl.b0(graphBuilder);
                        }
                        O9.k builder = (O9.k) graphBuilder;
                        composerImpl.p(false);
                        // wb.b_2.f receives the shared controller, the chosen start route, the
                        // modifier and the cached HomeNavGraph builder; every other optional
                        // argument is null.
                        wb.b_2.f((v2.z_2) this.first, route, modifier, null, null, null, null, null, null, null, builder, composerImpl, 0, 0);
                        S5.a_2 adConfig = settings.adConfig;
                        kb.M_2 firstAdFlow;
                        // A missing adConfig leaves the flow null, and a null flow reads as false
                        // below. Without an adConfig, then, neither ad overlay can be chosen.
                        if (adConfig != null) {
                            firstAdFlow = (kb.M_2) adConfig.f;
                        } else {
                            firstAdFlow = null;
                        }
                        // x is called only when a flow exists, while the R/p(false) pair around it
                        // runs either way, so both paths pass through the same bracketing calls.
                        composerImpl.R(-1720566801);
                        P0_2 firstAdState;
                        if (firstAdFlow == null) {
                            firstAdState = null;
                        } else {
                            firstAdState = i0.d_2.x(firstAdFlow, composerImpl);
                        }
                        composerImpl.p(false);
                        boolean showFirstAd = firstAdState != null ? ((Boolean) firstAdState.getValue()).booleanValue() : false;
                        S5.a_2 adConfig1 = settings.adConfig;
                        kb.M_2 secondAdFlow;
                        if (adConfig1 != null) {
                            secondAdFlow = (kb.M_2) adConfig1.d;
                        } else {
                            secondAdFlow = null;
                        }
                        composerImpl.R(-1720561169);
                        P0_2 secondAdState;
                        if (secondAdFlow == null) {
                            secondAdState = null;
                        } else {
                            secondAdState = i0.d_2.x(secondAdFlow, composerImpl);
                        }
                        composerImpl.p(false);
                        boolean showSecondAd = secondAdState != null ? ((Boolean) secondAdState.getValue()).booleanValue() : false;
                        // Billing follows the same pattern: with no PurchaseManager, showPurchase
                        // is false.
                        PurchaseManager purchaseManager = settings.billingState;
                        kb.M_2 purchaseFlow;
                        if (purchaseManager != null) {
                            purchaseFlow = purchaseManager.showPurchase;
                        } else {
                            purchaseFlow = null;
                        }
                        composerImpl.R(-1720555377);
                        P0_2 purchaseState;
                        if (purchaseFlow == null) {
                            purchaseState = null;
                        } else {
                            purchaseState = i0.d_2.x(purchaseFlow, composerImpl);
                        }
                        composerImpl.p(false);
                        boolean showPurchase = purchaseState != null ? ((Boolean) purchaseState.getValue()).booleanValue() : false;
                        q3.f_2 promptState = (q3.f_2) fourth;
                        // Unlike the ad and purchase flows, promptState.d and the shared q3.m_2.g
                        // are read without a null check and cast to Boolean on every pass.
                        boolean promptRequested = (Boolean) i0.d_2.x(promptState.d, composerImpl).getValue();
                        boolean promptBlocked = (Boolean) i0.d_2.x(q3.m_2.g, composerImpl).getValue();
                        // At most one overlay is shown, in this order of priority.
                        if (promptRequested && !promptBlocked) {
                            // Reached only when the prompt is requested and not blocked. If the
                            // prompt is blocked and showPurchase is true, for example, the
                            // purchase branch runs instead.
                            composerImpl.R(-1797179132);
                            composerImpl.R(-1720539006);
                            boolean settingsChanged = composerImpl.h(settings);
                            Object dismissAction = composerImpl.H();
                            if (settingsChanged || dismissAction == empty) {
                                // The dismiss action is a SettingsAction bound to the current
                                // settings with 2, rebuilt whenever the settings object changes.
                                dismissAction = new SettingsAction(settings, 2);
                                composerImpl.b0(dismissAction);
                            }
                            O9.a_2 onDismiss = (O9.a_2) dismissAction;
                            composerImpl.p(false);
                            I3.a_2.i(promptState, onDismiss, composerImpl, 8);
                            composerImpl.p(false);
                        } else if (showPurchase) {
                            composerImpl.R(-1720531547);
                            PurchaseManager purchaseManager1 = settings.billingState;
                            // billingState is read again here, and Content is drawn only if it is
                            // present.
                            if (purchaseManager1 != null) {
                                purchaseManager1.Content(null, composerImpl, 64);
                            }
                            composerImpl.p(false);
                        } else if (showFirstAd) {
                            composerImpl.R(-1720525220);
                            S5.a_2 adConfig2 = settings.adConfig;
                            if (adConfig2 != null) {
                                // The first ad flag draws through adConfig.a and the second
                                // through adConfig.c, each after adConfig has been read again and
                                // found present.
                                adConfig2.a(8, composerImpl);
                            }
                            composerImpl.p(false);
                        } else if (showSecondAd) {
                            composerImpl.R(-1720519166);
                            S5.a_2 adConfig3 = settings.adConfig;
                            if (adConfig3 != null) {
                                adConfig3.c(8, composerImpl);
                            }
                            composerImpl.p(false);
                        } else {
                            // When no overlay applies, R and p(false) still run with nothing
                            // between them.
                            composerImpl.R(-1796323005);
                            composerImpl.p(false);
                        }
                    }
                    return B9.r_2.a;
                }
            // Kind 1 lays out either view-model content or purchase content, followed by R9.a_2.n,
            // inside one container node.
            case 1:
                {
                    O.P_2 paddings = (O.P_2) receiver;
                    i0.m_2 composer = (i0.m_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    P9.k.f(paddings, "paddings");
                    i0.q_2 skipping;
                    // Uses the same skip rule as kind 0, applied to paddings.
                    if ((((changed & 6) == 0 ? changed | (((i0.q_2) composer).f(paddings) ? 4 : 2) : changed) & 0x13) == 18
                            && (skipping = (i0.q_2) composer).y()) {
                        skipping.M();
                    } else {
                        u0.n_2 modifierBase = u0.n_2.a;
                        // The modifier applies paddings, then a_2.l with 12, then C.a_2.V with the
                        // value C.a_2.P gives for this composer.
                        u0.q_2 scrollModifier = C.a_2.V(androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.a_2.i(modifierBase,
                                paddings), 12, 0.0F, 2), C.a_2.P(composer));
                        // columnPolicy is built from O.l_2.g with 20 and alignment u0.b_2.B.
                        O.v_2 columnPolicy = O.t_2.a(O.l_2.g(20), u0.b_2.B, composer, 6);
                        i0.q_2 composerImpl = (i0.q_2) composer;
                        int columnHash = composerImpl.P;
                        i0.g0_2 columnLocals = composerImpl.m();
                        u0.q_2 columnModifier = u0.a_2.d(composer, scrollModifier);
                        T0.j_2.j.getClass();
                        T0.n_2 nodeFactory = T0.i_2.b;
                        // Node setup follows a fixed order. V() runs first, then l(nodeFactory)
                        // when O is true or e0() otherwise, then measure policy, locals, hash and
                        // modifier through i0.d_2.U. The p(true) at the end of this branch closes
                        // the node.
                        composerImpl.V();
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.e0();
                        }
                        i0.d_2.U(T0.i_2.e, composer, columnPolicy);
                        i0.d_2.U(T0.i_2.d, composer, columnLocals);
                        T0.h_2 setHash = T0.i_2.f;
                        // The hash setter runs only when O is true or when H() returns something
                        // other than columnHash. On a later pass with an unchanged hash it is
                        // skipped.
                        if (composerImpl.O || !P9.k.a(composerImpl.H(), columnHash)) {
                            y2.a_2.o(columnHash, composerImpl, columnHash, setHash);
                        }
                        i0.d_2.U(T0.i_2.c, composer, columnModifier);
                        // true selects the view-model content; false selects the purchase content.
                        boolean showViewModelContent = (Boolean) ((i0.W_2) this.fifth).getValue();
                        i0.Q_2 empty = i0.l_2.a;
                        boolean flagValue = this.flag;
                        if (showViewModelContent) {
                            composerImpl.R(-736597944);
                            u0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(modifierBase, 1.0F);
                            composerImpl.R(-2101964338);
                            PurchaseHandler purchaseHandler = (PurchaseHandler) second;
                            boolean handlerChanged = composerImpl.h(purchaseHandler);
                            Object action = composerImpl.H();
                            // The click action is rebuilt only when the handler object changes;
                            // Q3.n_2 gets the handler and 1.
                            if (handlerChanged || action == empty) {
                                action = new Q3.n_2(purchaseHandler, 1);
                                composerImpl.b0(action);
                            }
                            O9.a_2 onClick = (O9.a_2) action;
                            composerImpl.p(false);
                            // Receives a full-width modifier, the view model from first, the flag
                            // and the cached handler action.
                            R9.a_2.j(fillWidth, (HomeViewModel) this.first, flagValue, onClick, composer, 70);
                            composerImpl.p(false);
                        } else {
                            composerImpl.R(-736282798);
                            u0.q_2 fillWidth = androidx.compose.foundation.layout.c_2.c(modifierBase, 1.0F);
                            composerImpl.R(-2101952002);
                            PurchaseManager purchaseManager = (PurchaseManager) this.third;
                            boolean managerChanged = composerImpl.h(purchaseManager);
                            Object action = composerImpl.H();
                            if (managerChanged || action == empty) {
                                // The action is rebuilt only when the purchase manager changes;
                                // T3.K_2 gets the manager and 0.
                                action = new T3.K_2(purchaseManager, 0);
                                composerImpl.b0(action);
                            }
                            O9.a_2 onClick = (O9.a_2) action;
                            composerImpl.p(false);
                            // Purchase content gets the manager, the options cast from fourth, the
                            // flag and the action built from the same manager.
                            L0.c_2.j(fillWidth, purchaseManager, (w3.j_2) fourth, flagValue, onClick, composer, 582);
                            composerImpl.p(false);
                        }
                        // R9.a_2.n runs after either branch, with the flag, before p(true) closes
                        // the container node.
                        R9.a_2.n(flagValue, composer, 0);
                        composerImpl.p(true);
                    }
                    return B9.r_2.a;
                }
            // Kind 2, and any kind other than 0 or 1, builds an outer node holding a header row, a
            // pager and a button row.
            default:
                {
                    O.w_2 cardScope = (O.w_2) receiver;
                    i0.m_2 composer = (i0.m_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    P9.k.f(cardScope, "$this$Card");
                    i0.q_2 skipping;
                    // Example: changed 16 masks to 16 and may skip if y() returns true; 17 masks
                    // to 17 and always composes.
                    if ((changed & 0x11) == 16 && (skipping = (i0.q_2) composer).y()) {
                        skipping.M();
                    } else {
                        u0.n_2 modifierBase = u0.n_2.a;
                        FillElement fillMaxSize = androidx.compose.foundation.layout.c_2.c;
                        O.v_2 columnPolicy = O.t_2.a(O.l_2.c, u0.b_2.B, composer, 0);
                        i0.q_2 composerImpl = (i0.q_2) composer;
                        int columnHash = composerImpl.P;
                        i0.g0_2 columnLocals = composerImpl.m();
                        // The outer node's modifier comes from fillMaxSize. nodeFactory and the
                        // setters read from here are reused for the two nested rows.
                        u0.q_2 columnModifier = u0.a_2.d(composer, fillMaxSize);
                        T0.j_2.j.getClass();
                        T0.n_2 nodeFactory = T0.i_2.b;
                        composerImpl.V();
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.e0();
                        }
                        T0.h_2 setMeasurePolicy = T0.i_2.e;
                        i0.d_2.U(setMeasurePolicy, composer, columnPolicy);
                        T0.h_2 setLocals = T0.i_2.d;
                        i0.d_2.U(setLocals, composer, columnLocals);
                        T0.h_2 setHash = T0.i_2.f;
                        if (composerImpl.O || !P9.k.a(composerImpl.H(), columnHash)) {
                            y2.a_2.o(columnHash, composerImpl, columnHash, setHash);
                        }
                        T0.h_2 setModifier = T0.i_2.c;
                        i0.d_2.U(setModifier, composer, columnModifier);
                        u0.h_2 centerVertically = u0.b_2.z;
                        // spacing 8 is shared by the header arrangement and the modifiers placed
                        // after the conditional buttons.
                        float spacing = 8;
                        O.i_2 headerArrangement = O.l_2.g(spacing);
                        // The header modifier is c_2.c with 1.0F followed by a_2.j with 6.
                        u0.q_2 headerModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.c(modifierBase,
                                1.0F), 6);
                        O.X_2 headerPolicy = O.V_2.a(headerArrangement, centerVertically, composer, 54);
                        int headerHash = composerImpl.P;
                        i0.g0_2 headerLocals = composerImpl.m();
                        u0.q_2 headerNodeModifier = u0.a_2.d(composer, headerModifier);
                        composerImpl.V();
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.e0();
                        }
                        i0.d_2.U(setMeasurePolicy, composer, headerPolicy);
                        i0.d_2.U(setLocals, composer, headerLocals);
                        if (composerImpl.O || !P9.k.a(composerImpl.H(), headerHash)) {
                            y2.a_2.o(headerHash, composerImpl, headerHash, setHash);
                        }
                        i0.d_2.U(setModifier, composer, headerNodeModifier);
                        AppInfoRC appInfo = (AppInfoRC) second;
                        // The icon call gets appInfo's icon, a c_2.j modifier with 24 and a
                        // content lambda u3.A0_2 built from appInfo and 1.
                        R9.a_2.f(appInfo.getAppIcon(), androidx.compose.foundation.layout.c_2.j(modifierBase, 24), null,
                                q0.f_2.b(-1809580601, new u3.A0_2(appInfo, 1), composer), composer, 3120);
                        String name = appInfo.getName();
                        Q0 localTypography = C3.a;
                        // The name text takes its style from field i of the B3_2 value read
                        // through C3.a.
                        k3.b(name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                ((B3_2) ((i0.q_2) composer).k(localTypography)).i, composer, 0, 0, 65534);
                        // Closes the header row, so the pager that follows sits directly in the
                        // outer node.
                        composerImpl.p(true);
                        // The pager modifier is c_2.c with 1.0F followed by c_2.d with 200.
                        u0.q_2 pagerModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(modifierBase,
                                1.0F), 200);
                        ArrayList screenshots = (ArrayList) this.third;
                        Context context = (Context) fourth;
                        S.d_2 pagerState = (S.d_2) this.first;
                        // The pager's item lambda gets the screenshot list, the context and the
                        // same pager state passed to c6.a_2.d.
                        c6.a_2.d(pagerState, pagerModifier, null, null, 0, 0.0F, null, null, false, false, null, null, null,
                                q0.f_2.b(-1916041129, new u3.I0_2(screenshots, context, pagerState, 0), composer), composer, 48, 3072, 8188);
                        u0.q_2 buttonRowModifier = androidx.compose.foundation.layout.c_2.c(modifierBase, 1.0F);
                        O.X_2 buttonRowPolicy = O.V_2.a(O.l_2.b, centerVertically, composer, 54);
                        int buttonRowHash = composerImpl.P;
                        i0.g0_2 buttonRowLocals = composerImpl.m();
                        u0.q_2 buttonRowNodeModifier = u0.a_2.d(composer, buttonRowModifier);
                        composerImpl.V();
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.e0();
                        }
                        i0.d_2.U(setMeasurePolicy, composer, buttonRowPolicy);
                        i0.d_2.U(setLocals, composer, buttonRowLocals);
                        if (composerImpl.O || !P9.k.a(composerImpl.H(), buttonRowHash)) {
                            y2.a_2.o(buttonRowHash, composerImpl, buttonRowHash, setHash);
                        }
                        i0.d_2.U(setModifier, composer, buttonRowNodeModifier);
                        i0.Q_2 empty = i0.l_2.a;
                        // Example: with the flag set and appInfo's package equal to the context's
                        // package, neither conditional button is added and the row holds only the
                        // final state button.
                        boolean flagValue = this.flag;
                        // Without the flag the first action is offered; with it, the second one only for other apps.
                        if (!flagValue) {
                            composerImpl.R(-1544826473);
                            composerImpl.R(-1019662923);
                            boolean inputsChanged = composerImpl.h(context) | composerImpl.h(appInfo);
                            Object action = composerImpl.H();
                            if (inputsChanged || action == empty) {
                                // u3.B0_2 gets context, appInfo and 0 here, and 1 in the next
                                // branch. Each is rebuilt when either the context or appInfo
                                // changes.
                                action = new u3.B0_2(context, appInfo, 0);
                                composerImpl.b0(action);
                            }
                            O9.a_2 onClick = (O9.a_2) action;
                            composerImpl.p(false);
                            f0.G0_2.p(onClick, null, false, null, null, null, null, null, null, u3.g_2.m, composer, 805306368, 510);
                            // Each conditional button is followed by O.e_2.a with a c_2.n modifier
                            // built from spacing.
                            O.e_2.a(composer, androidx.compose.foundation.layout.c_2.n(modifierBase, spacing));
                            composerImpl.p(false);
                        } else if (flagValue && !P9.k.a(appInfo.getPackageName(), context.getPackageName())) {
                            composerImpl.R(-1544361969);
                            composerImpl.R(-1019647959);
                            boolean inputsChanged = composerImpl.h(context) | composerImpl.h(appInfo);
                            Object action = composerImpl.H();
                            if (inputsChanged || action == empty) {
                                action = new u3.B0_2(context, appInfo, 1);
                                composerImpl.b0(action);
                            }
                            O9.a_2 onClick = (O9.a_2) action;
                            composerImpl.p(false);
                            f0.G0_2.p(onClick, null, false, null, null, null, null, null, null, u3.g_2.n, composer, 805306368, 510);
                            O.e_2.a(composer, androidx.compose.foundation.layout.c_2.n(modifierBase, spacing));
                            composerImpl.p(false);
                        } else {
                            composerImpl.R(-1544067903);
                            composerImpl.p(false);
                        }
                        composerImpl.R(-1019638304);
                        Object stateAction = composerImpl.H();
                        // No key is checked, so the action is created once from fifth's state and
                        // 23, then reused on every later pass.
                        if (stateAction == empty) {
                            i0.W_2 state = (i0.W_2) this.fifth;
                            stateAction = new StateSetterAction(state, 23);
                            composerImpl.b0(stateAction);
                        }
                        O9.a_2 onStateClick = (O9.a_2) stateAction;
                        composerImpl.p(false);
                        // This button is added on every non-skipped pass, after whichever
                        // conditional button came before it.
                        f0.G0_2.p(onStateClick, null, false, null, null, null, null, null, null, u3.g_2.o, composer, 805306374, 510);
                        // The two p(true) calls close the button row and then the outer node, the
                        // two V() calls still open at this point.
                        composerImpl.p(true);
                        composerImpl.p(true);
                    }
                    // Returns B9.r_2.a whether the card was skipped or drawn.
                    return B9.r_2.a;
                }
        }
    }
}
