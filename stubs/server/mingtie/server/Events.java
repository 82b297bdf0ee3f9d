/*
 * Part of the stand-in for the app's server: events.
 */
package mingtie.server;

public class Events {

    private final MingtieServer server;

    Events(MingtieServer server) {
        this.server = server;
    }
}
