/*
 * Task callback built around a stored source Task, used both as a Continuation that chains a
 * further step and as an OnCompleteListener.
 */
package app.settings.tasks;

import apps.ijp.energy.bar.curved.edition.EBSettings;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigTaskListener implements OnCompleteListener, Continuation {

    public final Task sourceTask;

    public RemoteConfigTaskListener(Task task) {
        this.sourceTask = task;
    }

    /**
     * Hands the stored source task and the task just completed to FirebaseRemoteConfig.d, and
     * returns what that yields as the continuation's result.
     */
    @Override
    public Object then(Task task) {
        return FirebaseRemoteConfig.d(this.sourceTask, task);
    }

    @Override
    public void onComplete(Task task) {
        int i = EBSettings.DEFAULT_CODE;
        P9.k.f(task, "it");
        this.sourceTask.isSuccessful();
    }
}
