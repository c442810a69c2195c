package app.dialog;

/**
 * Told by LoadingDialog when a tagged dialog is cancelled, e.g. by the back key.
 */
public interface DialogCancelListener {
    void onDialogCancel(String tag);
}
