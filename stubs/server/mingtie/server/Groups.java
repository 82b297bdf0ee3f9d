/*
 * Part of the stand-in for the app's server: face-to-face exchange groups.
 */
package mingtie.server;

public class Groups {

    private final MingtieServer server;

    Groups(MingtieServer server) {
        this.server = server;
    }
}
