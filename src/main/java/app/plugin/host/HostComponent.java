package app.plugin.host;

/**
 * Marker interface for components owned by the plugin host.
 */
public interface HostComponent {
}
