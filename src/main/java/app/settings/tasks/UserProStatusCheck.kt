/*
 * Suspend lambda that takes no arguments and returns whatever application.getIsUserProStatus()
 * returns.
 */
package app.settings.tasks

import apps.ijp.energy.bar.curved.edition.EBApplication

class UserProStatusCheck(
    private val application: EBApplication,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        application.getIsUserProStatus()
}
