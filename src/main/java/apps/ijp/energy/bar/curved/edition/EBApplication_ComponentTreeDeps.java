/*
 * Empty class with no fields or methods; nothing in this code reads it or creates it.
 */
package apps.ijp.energy.bar.curved.edition;

public final class EBApplication_ComponentTreeDeps {
}
