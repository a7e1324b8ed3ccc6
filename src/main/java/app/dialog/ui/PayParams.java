package app.dialog.ui;

/**
 * One payment as the pay hub hands it to its observers, handlers and dialogs; what it carries is
 * read and written only by native code.
 */
public class PayParams {
}
