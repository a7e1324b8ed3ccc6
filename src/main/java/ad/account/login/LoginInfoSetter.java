package ad.account.login;

/**
 * Takes the logged-in account's details.
 */
public interface LoginInfoSetter {
}
