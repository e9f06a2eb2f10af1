/*
 * Writes values emitted to a HomeViewModel into that view model, chosen by kind: 0 sets
 * displayState, 1 sets statusState, and any other kind converts a ColorSegment list and stores it
 * in uiState.
 */
package app.settings.tasks;

import entities.ColorSegment;

import home.HomeDisplayState;

import segments.WeightedSegment;

import java.util.ArrayList;
import java.util.List;

public final class StateFlowCollector implements kb.h_2 {

  public final int kind;

  public final HomeViewModel viewModel;

  public StateFlowCollector(HomeViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public final Object e(Object p0, F9.d_2 p1) {
    switch (this.kind) {
      case 0: {
        HomeDisplayState state = (HomeDisplayState) p0;
        kb.f0_2 flow = this.viewModel.displayState;
        Object current;
        // Rereads the current value and calls i until it returns true, so a change made between
        // the read and the call leads to another try.
        do {
          current = flow.getValue();
        } while (!flow.i(current, state));
        return B9.r_2.a;
      }
      case 1: {
        HomeStatus status = (HomeStatus) p0;
        // A null status leaves statusState unchanged.
        if (status != null) {
          kb.f0_2 flow = this.viewModel.statusState;
          Object current;
          do {
            current = flow.getValue();
          } while (!flow.i(current, status));
        }
        return B9.r_2.a;
      }
      default: {
        Iterable iterable = (List) p0;
        ArrayList list = new ArrayList<>(C9.t_2.c0(iterable, 10));
        for (ColorSegment colorSegment : (Iterable<ColorSegment>) iterable) {
          // The output keeps the input's order and size, copying offset, color and weight from
          // each segment.
          list.add(new WeightedSegment(colorSegment.offset, colorSegment.color, colorSegment.weight));
        }
        HomeViewModel homeViewModel = this.viewModel;
        homeViewModel.uiState = list;
        return B9.r_2.a;
      }
    }
  }
}
