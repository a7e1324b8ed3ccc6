package ad.account.login;

/**
 * A dialog waiting for the account login.
 */
public interface DialogRequest {
}
