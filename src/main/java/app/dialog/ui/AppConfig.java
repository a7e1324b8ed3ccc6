package app.dialog.ui;

/**
 * One order handed to a pay agent: its amount and its details.
 */
public class AppConfig {
    private final int amount;
    private final String details;

    public AppConfig(int amount, String details) {
        this.amount = amount;
        this.details = details;
    }

    public int getAmount() {
        return amount;
    }

    public String getDetails() {
        return details;
    }
}
