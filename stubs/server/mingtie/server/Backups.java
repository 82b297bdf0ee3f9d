/*
 * Part of the stand-in for the app's server: address-book backups.
 */
package mingtie.server;

public class Backups {

    private final MingtieServer server;

    Backups(MingtieServer server) {
        this.server = server;
    }
}
