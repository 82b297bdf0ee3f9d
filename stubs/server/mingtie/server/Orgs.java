/*
 * Part of the stand-in for the app's server: organisations.
 */
package mingtie.server;

public class Orgs {

    private final MingtieServer server;

    Orgs(MingtieServer server) {
        this.server = server;
    }
}
