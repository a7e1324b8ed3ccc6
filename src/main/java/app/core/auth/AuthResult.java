package app.core.auth;

/**
 * A login or user-info result of an auth agent; filled by the agent.
 */
public class AuthResult {
}
