/*
 * Composes the home screen each time invoke runs. It obtains one navigation controller and three
 * i0.W_2 states started from DefaultValueProvider, and reads the item list from the view model
 * held by the settings. It registers three effect blocks, keyed in turn on the support flag, on
 * the status flag together with the items and states, and on the navigation request. It then
 * passes the controller, the states and the constructor values to S1_2.a through top-bar,
 * bottom-bar, host and content slots, the content being a kind-0 ScreenContentLambda. Each cached
 * object is rebuilt only when one of its key values changes or when H() returns the empty marker
 * i0.l_2.a.
 */
package app.settings.tasks;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import f0.D2_2;
import f0.S1_2;

import i0.Q0;

import java.util.Arrays;
import java.util.List;

/**
 * Every field is final and read on each pass of invoke; settings, statusFlag and navRequest also
 * act as keys that decide when the cached effect blocks are rebuilt.
 */
public final class HomeScreen implements O9.n_2 {
    public final boolean supportFlag;
    public final EBSettings settings;
    public final boolean statusFlag;
    public final R3.j_2 navRequest;
    public final D2_2 hostState;
    public final Integer startPage;
    public final q3.f_2 promptState;

    public HomeScreen(boolean supportFlag, EBSettings settings, boolean statusFlag, R3.j_2 navRequest, D2_2 hostState,
            Integer startPage, q3.f_2 promptState) {
        this.supportFlag = supportFlag;
        this.settings = settings;
        this.statusFlag = statusFlag;
        this.navRequest = navRequest;
        this.hostState = hostState;
        this.startPage = startPage;
        this.promptState = promptState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        i0.m_2 composer = (i0.m_2) composerArg;
        i0.q_2 skipping;
        // The body is skipped only when the low two bits of the changed mask equal 2 and y()
        // returns true, in which case M() runs instead. For example, a mask of 2 or 6 gives 2 and
        // may skip, while 0, 1 or 3 always composes.
        if ((((Number) changedArg).intValue() & 3) == 2 && (skipping = (i0.q_2) composer).y()) {
            skipping.M();
        } else {
            v2.F_2[] navigators = new v2.F_2[0];
            Q0 localContext = AndroidCompositionLocals_androidKt.b;
            i0.q_2 composerImpl = (i0.q_2) composer;
            Context context = (Context) composerImpl.k(localContext);
            // inputs is a zero-length copy, so K receives no input values besides the saver and
            // the factory.
            Object[] inputs = Arrays.copyOf(navigators, 0);
            w2.p_2 saveFunction = w2.p_2.a;
            // The saver pairs the shared save function with a restore function bound to the
            // context read above, so restoring uses the current Context.
            W.b_2 restoreFunction = new W.b_2(context, 23);
            W6.d_2 defaultSaver = r0.n_2.a;
            W6.d_2 saver = new W6.d_2(23, saveFunction, restoreFunction);
            boolean contextChanged = composerImpl.h(context);
            Object controllerFactory = composerImpl.H();
            i0.Q_2 empty = i0.l_2.a;
            // The factory is rebuilt when the context changes or nothing is stored yet, which ties
            // each new Context to a new Y.u_2 factory.
            if (contextChanged || controllerFactory == empty) {
                controllerFactory = new Y.u_2(context, 22);
                composerImpl.b0(controllerFactory);
            }
            // This single navController is shared by the reset block, the navigation effect, the
            // bottom bar and the content lambda, so all of them act on the same instance.
            v2.z_2 navController = (v2.z_2) U8.x_2.K(inputs, saver, (O9.a_2) controllerFactory, composerImpl, 0, 4);
            boolean supportValue = this.supportFlag;
            Boolean boxedSupport = supportValue;
            composerImpl.R(-2031473336);
            // The checks are joined with | rather than ||, so each g/h call runs on every pass
            // whatever the earlier results were. The reset block is rebuilt when the flag, the
            // controller or the settings change.
            boolean supportChanged = composerImpl.g(supportValue) | composerImpl.h(navController);
            EBSettings currentSettings = this.settings;
            boolean resetChanged = supportChanged | composerImpl.h(currentSettings);
            Object resetEffect = composerImpl.H();
            if (resetChanged || resetEffect == empty) {
                resetEffect = new SupportFlagResetter(supportValue, navController, currentSettings, null);
                composerImpl.b0(resetEffect);
            }
            O9.n_2 resetBlock = (O9.n_2) resetEffect;
            composerImpl.p(false);
            // The boxed support flag goes to i0.d_2.f together with the block.
            i0.d_2.f(resetBlock, composerImpl, boxedSupport);
            Object[] firstInputs = new Object[0];
            composerImpl.R(-2031461542);
            Object firstProvider = composerImpl.H();
            // The three providers check no key, so each is built once and then reused. The
            // argument 0, 1 or 2 is the only difference between them.
            if (firstProvider == empty) {
                firstProvider = new DefaultValueProvider(0);
                composerImpl.b0(firstProvider);
            }
            O9.a_2 firstInit = (O9.a_2) firstProvider;
            composerImpl.p(false);
            // The three K calls differ only in their provider. The resulting states are passed on
            // to both the status updater and the top bar.
            i0.W_2 firstState = (i0.W_2) U8.x_2.K(firstInputs, null, firstInit, composerImpl, 3072, 6);
            Object[] secondInputs = new Object[0];
            composerImpl.R(-2031455811);
            Object secondProvider = composerImpl.H();
            if (secondProvider == empty) {
                secondProvider = new DefaultValueProvider(1);
                composerImpl.b0(secondProvider);
            }
            O9.a_2 secondInit = (O9.a_2) secondProvider;
            composerImpl.p(false);
            i0.W_2 secondState = (i0.W_2) U8.x_2.K(secondInputs, null, secondInit, composerImpl, 3072, 6);
            Object[] thirdInputs = new Object[0];
            composerImpl.R(-2031450243);
            Object thirdProvider = composerImpl.H();
            if (thirdProvider == empty) {
                thirdProvider = new DefaultValueProvider(2);
                composerImpl.b0(thirdProvider);
            }
            O9.a_2 thirdInit = (O9.a_2) thirdProvider;
            composerImpl.p(false);
            i0.W_2 thirdState = (i0.W_2) U8.x_2.K(thirdInputs, null, thirdInit, composerImpl, 3072, 6);
            int settingsCode = EBSettings.code;
            // C9.B_2.a is the starting value handed in with viewModel.flow. The cast to List
            // assumes every value the state yields is a list.
            HomeViewModel viewModel = currentSettings.getHomeViewModel();
            C9.B_2 emptyList = C9.B_2.a;
            List items = (List) i0.d_2.w(viewModel.flow, emptyList, null, composerImpl, 48, 2).getValue();
            boolean statusValue = this.statusFlag;
            Boolean boxedStatus = statusValue;
            composerImpl.R(-2031435812);
            boolean itemsChanged = composerImpl.h(items);
            // A change in the status flag, the items, the settings or any of the three states
            // builds a new SettingsStatusUpdater.
            boolean statusChanged = composerImpl.g(statusValue) | itemsChanged | composerImpl.h(currentSettings) | composerImpl.f(thirdState) | composerImpl.f(firstState) | composerImpl.f(secondState);
            Object statusEffect = composerImpl.H();
            if (statusChanged || statusEffect == empty) {
                EBSettings settingsValue = this.settings;
                boolean statusValue1 = this.statusFlag;
                // The states go in the order third, first, second, the same order HomeTopBar
                // receives them in. Keep both constructors in step when editing.
                statusEffect = new SettingsStatusUpdater(items, statusValue1, settingsValue, thirdState, firstState, secondState, null);
                composerImpl.b0(statusEffect);
            }
            O9.n_2 statusBlock = (O9.n_2) statusEffect;
            composerImpl.p(false);
            // Both the boxed status flag and the item list go to i0.d_2.g with the block.
            i0.d_2.g(boxedStatus, items, statusBlock, composerImpl);
            composerImpl.R(-2031364833);
            R3.j_2 request = navRequest;
            // hostState is not a key, so the NavigationRequestEffect keeps the host it was built
            // with until the request, the settings or the controller changes.
            boolean requestChanged = composerImpl.f(request) | composerImpl.h(currentSettings) | composerImpl.h(navController);
            Object requestEffect = composerImpl.H();
            if (requestChanged || requestEffect == empty) {
                R3.j_2 requestValue = navRequest;
                D2_2 hostValue = this.hostState;
                EBSettings settingsValue = this.settings;
                NavigationRequestEffect navigationEffect = new NavigationRequestEffect(requestValue, hostValue, settingsValue, navController, null);
                composerImpl.b0(navigationEffect);
                requestEffect = navigationEffect;
            }
            O9.n_2 requestBlock = (O9.n_2) requestEffect;
            composerImpl.p(false);
            // The request object itself is the value passed to i0.d_2.f with the block.
            i0.d_2.f(requestBlock, composerImpl, request);
            u0.q_2 scaffoldModifier = u0.a_2.b(u0.n_2.a, new O.h0_2(3, 1));
            q0.a_2 topBar = q0.f_2.b(933657462, new HomeTopBar(currentSettings, thirdState, firstState, secondState), composerImpl);
            q0.a_2 bottomBar = q0.f_2.b(-193719083, new ScaffoldSlot(navController, 0), composerImpl);
            D2_2 hostValue = this.hostState;
            // The same hostState object feeds both this slot and the content lambda below.
            q0.a_2 hostSlot = q0.f_2.b(-1321095628, new ScaffoldSlot(hostValue, 1), composerImpl);
            q3.f_2 promptValue = this.promptState;
            D2_2 contentHost = this.hostState;
            EBSettings contentSettings = this.settings;
            Integer startPageValue = startPage;
            boolean contentStatus = this.statusFlag;
            // The content slot is a kind-0 ScreenContentLambda. From the values it carries it
            // picks the start route and decides which overlay, if any, to draw.
            S1_2.a(scaffoldModifier, topBar, bottomBar, hostSlot, null, 0, 0L, 0L, null,
                    q0.f_2.b(1032656331, new ScreenContentLambda(navController, contentSettings, startPageValue, contentStatus, promptValue, contentHost), composerImpl),
                    composerImpl, 805309872, 496);
        }
        // B9.r_2.a is returned on both the skipped and the composed path.
        return B9.r_2.a;
    }
}
