/*
 * Composable bodies for the settings screen, nested through kind. The default kind provides
 * sharedState to SettingsLocals.localFlagState and hosts kind 2, which provides the settings to
 * SettingsLocals.localSettings and hosts kind 1. Kind 1 wraps kind 0 in AppTheme. Kind 0 remembers
 * a D2_2 list and publishes it to SettingsStore, runs a segment sync effect, may show the settings
 * dialog, and renders a scaffold from the settings states. Each level returns early after M() when
 * the low two bits of p1 equal 2 and y() is true.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import callbacks.SettingsCallbacks;

import dialogs.Dialogs;

import display.DisplayOptions;

import f0.D2_2;
import f0.Q2_2;

import mode.ModeState;

import state.SettingsLocals;
import state.SettingsModel;
import state.SettingsStore;

import theme.ThemeKt;

import java.util.List;

public final class EBSettingsContent implements O9.n_2 {

  // Selects which composable body this instance runs
  public final int kind;

  public final EBSettings settings;

  public final Integer selectedIndex;

  public final SettingsCallbacks callbacks;

  public EBSettingsContent(EBSettings settings, Integer selectedIndex, SettingsCallbacks callbacks, int kind) {
    this.kind = kind;
    this.settings = settings;
    this.selectedIndex = selectedIndex;
    this.callbacks = callbacks;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    switch (this.kind) {
      case 0: {
        i0.m_2 composer = (i0.m_2) p0;
        // Only the low two bits count: a value of 6 gives 2 and reaches the early-return check,
        // while 7 gives 3 and does not.
        int changed = ((Number) p1).intValue() & 3;
        B9.r_2 unit = B9.r_2.a;
        if (changed == 2) {
          i0.q_2 composerImpl = (i0.q_2) composer;
          if (composerImpl.y()) {
            composerImpl.M();
            return unit;
          }
        }
        i0.q_2 composerImpl = (i0.q_2) composer;
        composerImpl.R(1311870749);
        // H() returns the i0.l_2.a marker only while nothing is stored, so the D2_2 is created
        // once and the same object is read back on later passes.
        Object remembered = composerImpl.H();
        i0.Q_2 empty = i0.l_2.a;
        if (remembered == empty) {
          remembered = new D2_2();
          composerImpl.b0(remembered);
        }
        D2_2 skuDetailsList = (D2_2) remembered;
        composerImpl.p(false);
        EBSettings settings = this.settings;
        // Reassigned on each pass, so SettingsStore.billingClient holds this screen's remembered
        // list.
        SettingsStore.billingClient = skuDetailsList;
        composerImpl.R(1311881094);
        boolean fallback;
        // With reviewPending set, the sync effect and the dialog are skipped. fallback is false on
        // both branches and later stands in for a null shared flag.
        if (!settings.reviewPending) {
          int index = ((Number) i0.d_2.x(SettingsStore.indexFlow, composerImpl).getValue()).intValue();
          List segments = (List) i0.d_2.x(SettingsStore.listFlow, composerImpl).getValue();
          composerImpl.R(1311889447);
          Object stateHolder = composerImpl.H();
          if (stateHolder == empty) {
            stateHolder = i0.d_2.N(Boolean.FALSE, i0.Q_2.f);
            composerImpl.b0(stateHolder);
          }
          i0.W_2 dialogVisible = (i0.W_2) stateHolder;
          composerImpl.p(false);
          Integer boxedIndex = index;
          composerImpl.R(1311900326);
          // The non-short-circuit | runs all three checks. If any reports a change, or nothing is
          // stored yet, a new SegmentSyncEffect replaces the old one.
          boolean changedKeys = composerImpl.d(index) | composerImpl.h(settings) | composerImpl.h(segments);
          Object effect = composerImpl.H();
          if (changedKeys || effect == empty) {
            EBSettings current = this.settings;
            SegmentSyncEffect syncEffect = new SegmentSyncEffect(index, skuDetailsList, current, segments, dialogVisible, null);
            composerImpl.b0(syncEffect);
            effect = syncEffect;
          }
          O9.n_2 block = (O9.n_2) effect;
          composerImpl.p(false);
          i0.d_2.g(boxedIndex, segments, block, composerImpl);
          // The dialog branch runs only while dialogVisible holds true. Its dismiss action, a kind
          // 0 StateAction over dialogVisible, is created once and then reused.
          if ((Boolean) dialogVisible.getValue()) {
            composerImpl.R(1311996754);
            boolean settingsChanged = composerImpl.h(settings);
            Object launch = composerImpl.H();
            if (settingsChanged || launch == empty) {
              launch = new SettingsLaunchEffect(settings, null);
              composerImpl.b0(launch);
            }
            O9.n_2 launchBlock = (O9.n_2) launch;
            composerImpl.p(false);
            i0.d_2.f(launchBlock, composerImpl, unit);
            u0.q_2 modifier = androidx.compose.foundation.layout.c_2.c(u0.n_2.a, 1.0F);
            SettingsModel model = settings.settingsModel;
            DisplayOptions options = settings.displayOptions;
            composerImpl.R(1312014671);
            Object dismiss = composerImpl.H();
            if (dismiss == empty) {
              dismiss = new StateAction(dialogVisible, 0);
              composerImpl.b0(dismiss);
            }
            O9.a_2 onDismiss = (O9.a_2) dismiss;
            composerImpl.p(false);
            Dialogs.SettingsDialog(modifier, model, options, onDismiss, composerImpl, 29238, 0);
          }
          fallback = false;
        } else {
          fallback = false;
        }
        composerImpl.p(false);
        ModeState mode = (ModeState) i0.d_2.x(settings.modeState, composerImpl).getValue();
        String text = (String) i0.d_2.x(settings.textState, composerImpl).getValue();
        i0.d_2.x(settings.toggleState, composerImpl).getValue();
        boolean visible = (Boolean) i0.d_2.x(settings.visibleState, composerImpl).getValue();
        Boolean shared = (Boolean) i0.d_2.x((kb.d0) composerImpl.k(SettingsLocals.localFlagState), composerImpl).getValue();
        // The flag comes from the local set by the default kind; a null value falls back to false.
        boolean sharedValue = shared != null ? shared.booleanValue() : fallback;
        SettingsCallbacks actions = this.callbacks;
        EBSettings currentSettings = this.settings;
        Integer selected = this.selectedIndex;
        Q2_2.a(null, null, 0L, 0L, 0.0F, 0.0F, null,
            q0.f_2.b(-1473566022, new SettingsScaffoldContent(visible, currentSettings, sharedValue, mode, skuDetailsList, selected, actions), composerImpl), composerImpl, 12582912,
            127);
        return unit;
      }
      case 1: {
        i0.m_2 composer = (i0.m_2) p0;
        i0.q_2 composerImpl;
        if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (i0.q_2) composer).y()) {
          composerImpl.M();
        } else {
          SettingsCallbacks callbacks = this.callbacks;
          EBSettings settings = this.settings;
          Integer selectedIndex = this.selectedIndex;
          // A kind 0 instance with the same settings, index and callbacks is recreated on each
          // pass and passed to AppTheme.
          ThemeKt.AppTheme(false, false, q0.f_2.b(1493253471, new EBSettingsContent(settings, selectedIndex, callbacks, 0), composer), composer, 384, 3);
        }
        return B9.r_2.a;
      }
      case 2: {
        i0.m_2 composer = (i0.m_2) p0;
        i0.q_2 composerImpl;
        if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (i0.q_2) composer).y()) {
          composerImpl.M();
        } else {
          i0.y localSettings = SettingsLocals.localSettings;
          EBSettings settings = this.settings;
          i0.k0_2 provided = localSettings.a(settings);
          SettingsCallbacks callbacks = this.callbacks;
          Integer selectedIndex = this.selectedIndex;
          i0.d_2.a(provided, q0.f_2.b(-525475049, new EBSettingsContent(settings, selectedIndex, callbacks, 1), composer), composer, 56);
        }
        return B9.r_2.a;
      }
      default: {
        i0.m_2 composer = (i0.m_2) p0;
        i0.q_2 composerImpl;
        if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (i0.q_2) composer).y()) {
          composerImpl.M();
        } else {
          EBSettings settings = this.settings;
          kb.M_2 sharedState = settings.sharedState;
          // When sharedState is null, kinds 2, 1 and 0 never run, so no screen content is built.
          if (sharedState != null) {
            i0.k0_2 provided = SettingsLocals.localFlagState.a(sharedState);
            SettingsCallbacks callbacks = this.callbacks;
            Integer selectedIndex = this.selectedIndex;
            i0.d_2.a(provided, q0.f_2.b(-1523302441, new EBSettingsContent(settings, selectedIndex, callbacks, 2), composer), composer, 56);
          }
        }
        return B9.r_2.a;
      }
    }
  }
}
