/*
 * Shows Flutter-driven loading dialogs by tag. The first tag shown while nothing global is visible
 * takes one reusable global LoadingDialog. Any tag shown while that global dialog is visible gets
 * its own LoadingDialog, kept in a map. showLoading uses a separate untagged default dialog. When
 * a tagged dialog is cancelled, LoadingDialog calls onDialogCancel, which forgets the tag and
 * reports it to the plugin. release dismisses everything.
 */
package app.dialog;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qw.flutter.nativedialog.FlutterDialogPlugin;

import java.util.HashMap;

public class DialogManager implements DialogCancelListener {
    private final Activity activity;
    private final FlutterDialogPlugin plugin;

    private final String logTag = "DialogManager";

    /**
     * Holds the separate dialogs created while the global dialog was visible. An entry is removed
     * when its tag is dismissed, cancelled, re-shown or released.
     */
    private final HashMap<String, LoadingDialog> dialogs = new HashMap<>();

    /**
     * Created lazily by showLoading and then reused. It is always shown with a null tag, so
     * cancelling it is never reported to the plugin.
     */
    private LoadingDialog defaultDialog;

    /**
     * Kept after dismissal so later global shows reuse the same instance.
     */
    private LoadingDialog globalDialog;
    /**
     * The tag that currently owns globalDialog; null means no tag owns it.
     */
    private String globalTag;

    public DialogManager(Activity activity, FlutterDialogPlugin plugin) {
        this.activity = activity;
        this.plugin = plugin;
    }

    /**
     * Dismisses every dialog this manager holds and forgets their tags.
     */
    public void release() {
        // The global dialog is only dismissed and stays for reuse, while each separate dialog also
        // drops its Dialog before the map is emptied.
        dismissDefaultDialog();
        if (globalDialog != null) {
            globalDialog.dismiss();
        }
        globalTag = null;
        for (LoadingDialog dialog : dialogs.values()) {
            dialog.dismissAndClear(true);
        }
        dialogs.clear();
    }

    @Override
    public void onDialogCancel(String tag) {
        Log.e(logTag, "onCancel弹窗被手动关闭,tag：" + tag);
        // Only tagged shows register the cancel listener, so a null tag has nothing to forget or
        // report.
        if (tag == null) {
            return;
        }
        // The tag is freed from whichever slot holds it before the plugin is told.
        if (tag.equals(globalTag)) {
            globalTag = null;
        } else {
            dialogs.remove(tag);
        }
        if (plugin != null) {
            plugin.onBackButtonCloseDialogEvent(tag);
        }
    }

    public void dismissDefaultDialog() {
        if (defaultDialog != null) {
            defaultDialog.dismiss();
        }
    }

    public void dismissDialog(@NonNull String tag) {
        Log.i(logTag, "dismissDialog:" + tag);
        if (tag.equals(globalTag)) {
            Log.i(logTag, "dismissDialog global");
            // The global instance is hidden but kept; only the tag is released.
            if (globalDialog != null) {
                globalDialog.dismiss();
            }
            globalTag = null;
        } else {
            // Removing first means a second dismiss of the same tag finds nothing and does no
            // work.
            LoadingDialog dialog = dialogs.remove(tag);
            Log.i(logTag, "dismissDialog dialog is null:" + (dialog == null));
            if (dialog != null) {
                dialog.dismissAndClear(true);
            }
        }
    }

    public void showLoading(String msg, @NonNull String style, boolean canCancel) {
        // Repeated calls update the message, style and cancelability of the same window.
        if (defaultDialog == null) {
            defaultDialog = new LoadingDialog(activity);
        }
        defaultDialog.show(null, msg, canCancel, style, this);
    }

    public void showDialog(@NonNull String tag, @Nullable String msg, @NonNull String style, boolean canCancel) {
        Log.i(logTag, "showDialog:" + tag + "  msg:" + msg + " canCancel:" + canCancel);
        // Re-showing the tag that owns the global dialog updates that window in place instead of
        // opening another.
        if (tag.equals(globalTag)) {// tag对应的已经显示了
            if (globalDialog != null) {
                Log.i(logTag, "showDialog:当前tag显示的是正在显示的全局dialog");
                globalDialog.show(tag, msg, canCancel, style, this);
                return;
            } else {
                // The tag is stale without a dialog, so it is cleared and the tag is handled as
                // new.
                globalTag = null;
            }
        }
        // For example, showDialog("a") with nothing visible makes "a" the global dialog. A
        // following showDialog("b") while "a" is still visible lands here and opens a separate
        // dialog for "b".
        if (globalDialog != null && globalDialog.isShowing()) {// 全局dialog已经显示了
            // 当前tag对应已显示的独立dialog 或者 只创建未显示
            LoadingDialog temp = dialogs.remove(tag);

            // A window this tag already had is closed first, so the tag never has two windows.
            if (temp != null) {
                temp.dismissAndClear(true);
                Log.i(logTag, "showDialog:显示独立dialog，对应的tag已经显示，先dismiss");
            }
            temp = new LoadingDialog(activity);
            dialogs.put(tag, temp);
            temp.show(tag, msg, canCancel, style, this);

            Log.i(logTag, "showDialog:显示独立dialog，dialogHashMap.size:" + dialogs.size());
        } else {// 全局dialog没有显示
            // Reached when the global dialog is hidden. Any previous globalTag is overwritten, and a
            // separate dialog still open for this tag is closed so the tag keeps one window.
            LoadingDialog temp = dialogs.remove(tag);
            if (temp != null) {
                temp.dismissAndClear(true);
            }
            if (globalDialog == null) {
                globalDialog = new LoadingDialog(activity);
            }
            globalTag = tag;
            globalDialog.show(tag, msg, canCancel, style, this);

            Log.i(logTag, "showDialog:显示全局dialog");
        }
    }

}
