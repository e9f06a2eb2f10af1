/*
 * Adds the platform set-progress accessibility action, labelled with action.a, to info. It does so
 * only when U0.N_2.m(node) is true and the node's config holds an a1.a_2 under key a1.i_2.g.
 */
package app.graphics;

public abstract class ProgressActionHelper {
    public static final void addSetProgressAction(androidx.core.view.accessibility.AccessibilityNodeInfoCompat info, a1.o_2 node) {
        if (U0.N_2.m(node)) {
            a1.u_2 key = a1.i_2.g;
            Object value = node.d.a.get(key);
            a1.a_2 action = (a1.a_2) (value != null ? value : null);
            if (action != null) {
                info.addAction(new androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat(android.R.id.accessibilityActionSetProgress, action.a));
            }
        }
    }
}
