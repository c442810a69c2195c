/*
 * Wraps an Android Dialog showing a spinner and an optional message. The Dialog and its views are
 * built on the first show and reused, until dismissAndClear(true) drops them while the dialog is
 * showing. The style string chooses the spinner drawable through SpriteFactory. When a tagged
 * dialog is cancelled, for example with the back button, onCancel forwards the tag to the
 * listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.ybq.android.spinkit.SpinKitView;
import com.qw.flutter.nativedialog.R;

public class LoadingDialog implements DialogInterface.OnCancelListener {
    private static final String TAG = "LoadingDialog";

    /**
     * When this is null, show returns without doing anything.
     */
    private Context context;
    private Dialog dialog;
    private TextView messageView;
    private SpinKitView spinner;

    private DialogCancelListener listener;
    private String tag;
    /**
     * The last style applied, kept so that the spinner drawable is rebuilt only when the style
     * changes.
     */
    private String style;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The Dialog is discarded only if it was showing; a hidden one keeps its instance even when
     * clearDialog is true.
     */
    public void dismissAndClear(boolean clearDialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            if (clearDialog) {
                dialog = null;
            }
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    public void show(@Nullable String tag,
                     String msg,
                     boolean isCanCancel,
                     @NonNull String style,
                     DialogCancelListener listener) {
        if (context == null) {
            return;
        }
        // The tag and listener are replaced on every show, so a cancel reports the most recent
        // caller's tag.
        this.tag = tag;
        this.listener = listener;

        // Runs once per Dialog instance; messageView and spinner point into this layout and are
        // refreshed only when a new Dialog is built.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.loading_dialog_progress_style);
            dialog.setContentView(R.layout.layout_loading_dialog);
            dialog.setCanceledOnTouchOutside(false);

            // 对话框背景透明
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setWindowAnimations(R.style.loading_dialog_anim_style);

            messageView = dialog.findViewById(R.id.id_tv_loading_msg);
            spinner = dialog.findViewById(R.id.spin_kit);
        }
        // The cancel listener is attached only for tagged shows; untagged shows need no cancel
        // report.
        if (tag != null) {
            dialog.setOnCancelListener(this);
        }
        dialog.setCancelable(isCanCancel);

        // On the first show this.style is null, so the non-null style always differs and the
        // drawable is set; later shows with the same style skip the rebuild.
        if (!style.equals(this.style)) {
            this.style = style;
            spinner.setIndeterminateDrawable(SpriteFactory.create(style));
        }

        // A null or empty message hides the text view, so only the spinner is visible.
        if (TextUtils.isEmpty(msg)) {
            messageView.setText("");
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(msg);
            messageView.setVisibility(View.VISIBLE);
        }

        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onDialogCancel(tag);
            // The tag is cleared after reporting; a further cancel before the next show reports
            // null, which the manager ignores.
            tag = null;
        }
    }

}
