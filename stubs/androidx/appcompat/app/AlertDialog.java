// Stand-in for androidx.appcompat's AlertDialog (an AAR that Maven can't put on a class path):
// hands each call on to the platform android.app.AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * Unlike androidx's AlertDialog, which is itself a Dialog, this class extends nothing and only
 * wraps a platform AlertDialog, so it cannot serve as a Dialog or DialogInterface.
 */
public class AlertDialog {
    private final android.app.AlertDialog dialog;

    private AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public static class Builder {
        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        public Builder(Context context, int themeResId) {
            builder = new android.app.AlertDialog.Builder(context, themeResId);
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        public AlertDialog create() {
            return new AlertDialog(builder.create());
        }
    }
}
