/*
 * View model that wires a color-table repository and a user DAO into flows and background
 * coroutines when constructed. The constructor seeds a mutable UI state with an empty RewardState
 * and combines four repository flows through PlanMappingCoroutine. It also pairs settings with the
 * observed user through FirstItemPairMapper variant 1 and launches four observer coroutines. Each
 * public method launches one coroutine on the IO dispatcher and returns at once, so callers get no
 * completion signal.
 */
package app.settings.tasks;

import java.util.ArrayList;

public final class HomeViewModel extends androidx.lifecycle.Z_2 {

    public final app.database2.ColorTableRepository repo;
    public final userdata.UserDao userDao;
    public final combine.FlowCombiner combinedState;
    public final streams.CombinedFlow records;
    public final streams.StateFlow uiStateFlow;
    public final streams.MutableStateFlow mutableUiState;
    public final streams.MutableStateFlow refreshTrigger;
    public final data.LiveDataHolder flow;

    public users.User user;
    public Object uiState;
    public int seed;

    public HomeViewModel(app.database2.ColorTableRepository repo, userdata.UserDao userDao) {
        super();
        checks.Intrinsics.checkNotNullParameter(repo, "energyBarMainRepo");
        checks.Intrinsics.checkNotNullParameter(userDao, "userDao");
        this.repo = repo;
        this.userDao = userDao;

        // One empty-list instance is reused for uiState and for all three list slots of the
        // initial RewardState.
        collections.EmptyList defaultState = collections.EmptyList.INSTANCE;

        this.uiState = defaultState;
        data.LiveDataHolder userRecords = userDao.observeUser();
        // Long.hashCode folds the 64-bit value into an int as the high 32 bits XOR the low 32
        // bits.
        this.seed = Long.hashCode(graphics.ColorDefaults.unspecified);

        streams.MutableStateFlow initialState = streams.TimeoutUtil.mutableStateFlow(new rewards.RewardState(0, 0, defaultState, defaultState, defaultState, false));
        this.mutableUiState = initialState;
        // uiStateFlow wraps the same mutable flow, so writes to mutableUiState become visible
        // through it.
        this.uiStateFlow = new streams.StateFlow(initialState);

        streams.Flow[] flows = {repo.colorTableLive, repo.gridDataLive, repo.colorHistoryLive, repo.settingsLive};
        this.combinedState = new combine.FlowCombiner(7, flows, new PlanMappingCoroutine(this, null));

        this.refreshTrigger = streams.TimeoutUtil.mutableStateFlow(null);
        // flow and repo.settingsLive are the same object, so records is fed by repository
        // settings.
        this.flow = repo.settingsLive;

        data.LiveDataHolder userFlow = userDao.observeUser();
        streams.TimeoutUtil.stateIn(
            new DelegatingFlowCollector(userFlow, 0),
            androidx.lifecycle.T_2.k(this),
            streams.SharingStrategy.eagerly,
            Boolean.FALSE
        );

        // records emits null until settings holds at least one row and a user is present, then a
        // HomeUiState of the first row and that user.
        this.records = new streams.CombinedFlow(flow, userRecords, new FirstItemPairMapper(3, null, 1));

        // The four launches come after every field assignment, and each coroutine is given this,
        // so they start against a fully initialised view model.
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), null, 0, new ObserveSettingsCoroutine(this, null), 3);
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), null, 0, new ObserveUserCoroutine(this, null), 3);
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), null, 0, new ObserveFlowCoroutine(this, null), 3);
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), null, 0, new ObserveRecordsCoroutine(this, null), 3);
    }

    /**
     * The list is passed to the coroutine as it is, and the coroutine runs later on the IO
     * dispatcher, so the caller should not change the list afterwards.
     */
    public final void processList(ArrayList items) {
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), concurrent.Dispatchers.IO, 0, new ProcessListCoroutine(this, items, null), 2);
    }

    public final void handleAction(entities.ColorHistoryEntry action) {
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), concurrent.Dispatchers.IO, 0, new HandleActionCoroutine(this, action, null), 2);
    }

    /**
     * Both arguments go unchanged to DeleteEntryTask, which runs on the IO dispatcher after this
     * method returns.
     */
    public final void recordEnergyUsage(long currentTime, boolean isOffset) {
        concurrent.CoroutineBuilders.launch(androidx.lifecycle.T_2.k(this), concurrent.Dispatchers.IO, 0, new DeleteEntryTask(this, currentTime, isOffset, null), 2);
    }

}
