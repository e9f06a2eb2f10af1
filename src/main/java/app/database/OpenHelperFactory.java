/*
 * Builds an OpenHelper from an OpenHelperConfig.
 */
package app.database;

public interface OpenHelperFactory {
    OpenHelper create(OpenHelperConfig config);
}
