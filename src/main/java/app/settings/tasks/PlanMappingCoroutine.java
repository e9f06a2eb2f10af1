/*
 * Combines four lists (segment entities, grid cells, color history entries and energy bar
 * settings) into one BarUiState. invoke stores the four lists in L$0 to L$3 on a new instance and
 * runs invokeSuspend at once, which finishes without suspending. When the first settings entry has
 * useDefaultColor set, segment and range colors come from c6.a_2.v applied to the view model's
 * defaultColor. Otherwise each entity's own start, end and color are copied across.
 */
package app.settings.tasks;

import java.util.ArrayList;
import java.util.List;

import data.ColorHistoryEntry;
import data.EnergyBarSettings;
import data.GridCell;
import data.SegmentEntity;
import display.BarRange;
import display.BarSegment;
import state.BarUiState;

public final class PlanMappingCoroutine extends H9.i_2 implements O9.q_2 {
    public List L$0;
    public List L$1;
    public List L$2;
    public List L$3;
    public final HomeViewModel repository;

    public PlanMappingCoroutine(HomeViewModel homeViewModel, F9.d_2 continuation) {
        super(5, continuation);
        this.repository = homeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G9.a_2 coroutineState = G9.a_2.COROUTINE_SUSPENDED;
        B7.b_2.V(obj);
        final List list = this.L$0;
        final List list2 = this.L$1;
        final List list3 = this.L$2;
        List list4 = this.L$3;
        // Only the first settings entry counts; an empty settings list turns default colors off.
        boolean z = !list4.isEmpty() ? ((EnergyBarSettings) list4.get(0)).useDefaultColor : false;
        final HomeViewModel viewModel = this.repository;
        List segments;
        if (z) {
            // Passes defaultColor and the segment count to c6.a_2.v, and the result is read by
            // position. With 3 segments, indexes 0 to 2 are looked up, and any index the result
            // lacks falls back to the segment's own color.
            List colors = c6.a_2.v(viewModel.defaultColor, list.size());
            ArrayList arrayList = new ArrayList(C9.t_2.c0(list, 10));
            int i2 = 0;
            for (Object obj2 : list) {
                int i3 = i2 + 1;
                if (i2 < 0) {
                    C9.s_2.b0();
                    throw null;
                }
                SegmentEntity segment = (SegmentEntity) obj2;
                int i4 = segment.start;
                int color;
                try {
                    color = ((Number) colors.get(i2)).intValue();
                } catch (IndexOutOfBoundsException unused) {
                    // No generated color for this index: keep the segment's own color.
                    color = segment.color;
                }
                arrayList.add(new BarSegment(i4, segment.end, color));
                i2 = i3;
            }
            segments = arrayList;
        } else {
            ArrayList arrayList2 = new ArrayList(C9.t_2.c0(list, 10));
            for (SegmentEntity segment : (List<SegmentEntity>) list) {
                arrayList2.add(new BarSegment(segment.start, segment.end, segment.color));
            }
            segments = arrayList2;
        }
        List ranges;
        if (z) {
            // With default colors on, the grid cells are ignored and exactly two ranges are built,
            // 0 to 1 and 1 to 2, taking the first two values from c6.a_2.v(defaultColor, 2).
            List defaultColors = c6.a_2.v(viewModel.defaultColor, 2);
            ranges = C9.s_2.X(new BarRange[]{
                    new BarRange(0, 1, ((Number) defaultColors.get(0)).intValue()),
                    new BarRange(1, 2, ((Number) defaultColors.get(1)).intValue())
            });
        } else {
            ArrayList arrayList3 = new ArrayList(C9.t_2.c0(list2, 10));
            for (GridCell gridCell : (Iterable<GridCell>) list2) {
                arrayList3.add(new BarRange(gridCell.start, gridCell.end, gridCell.color));
            }
            ranges = arrayList3;
        }
        // The main color is defaultColor when default colors are on, otherwise the first settings
        // entry's color, or U8.x_2.d when the settings list is empty.
        int i5 = z ? viewModel.defaultColor : !list4.isEmpty() ? ((EnergyBarSettings) list4.get(0)).color : U8.x_2.d;
        ArrayList arrayList4 = new ArrayList(C9.t_2.c0(list3, 10));
        for (ColorHistoryEntry colorHistoryEntry : (Iterable<ColorHistoryEntry>) list3) {
            arrayList4.add(new Integer(colorHistoryEntry.color));
        }
        // The state id is the first settings entry's id, or -1 when there are no settings; the
        // flag passed last is the same useDefaultColor choice made above.
        return new BarUiState(!list4.isEmpty() ? ((EnergyBarSettings) list4.get(0)).id : -1, i5, segments, ranges, arrayList4, z);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // Each call gets its own instance, so the lists of one combination never overwrite those
        // of another.
        PlanMappingCoroutine planMappingCoroutine = new PlanMappingCoroutine(this.repository, (F9.d_2) obj5);
        planMappingCoroutine.L$0 = (List) obj;
        planMappingCoroutine.L$1 = (List) obj2;
        planMappingCoroutine.L$2 = (List) obj3;
        planMappingCoroutine.L$3 = (List) obj4;
        return planMappingCoroutine.invokeSuspend(B9.r_2.a);
    }
}
