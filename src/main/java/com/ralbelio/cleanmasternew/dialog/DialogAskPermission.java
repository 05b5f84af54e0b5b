/*
 * Shows a dialog that explains one permission or settings screen and calls a listener when the
 * confirm view is tapped. newInstance stores the action and the listener. onCreateDialog inflates
 * the layout, binds it through ButterKnife, reads the action back from the arguments and picks the
 * matching text. onStart dims what lies behind the dialog and makes its window background
 * transparent. show does nothing when a fragment tagged with the class's simple name is already in
 * the manager.
 */
package com.ralbelio.cleanmasternew.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cleaner.booster.batterysaver.R;

public class DialogAskPermission extends DialogFragment {

    @BindView(R.id.tv_content)
    TextView tvContent;

    private ConfirmListener listener;
    private String action;

    /**
     * action is also kept in the arguments, so a dialog that Android recreates shows its text
     * again. The listener belongs to the screen that made the dialog and is not kept.
     */
    public static DialogAskPermission newInstance(String action, ConfirmListener listener){
        DialogAskPermission dialog = new DialogAskPermission();
        dialog.listener = listener;
        dialog.action = action;
        Bundle args = new Bundle();
        args.putString("action", action);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Compares action with five settings actions and one storage permission. Any other value
     * leaves the layout's own text, and a null action makes equals throw.
     */
    private void updateContentText() {
        if (action.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
            tvContent.setText(getString(R.string.overlay_permission));
        else if (action.equals(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            tvContent.setText(getString(R.string.accessibility_setting_permission));
        else if (action.equals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            tvContent.setText(getString(R.string.listen_notification_permission));
        else if (action.equals(Settings.ACTION_MANAGE_WRITE_SETTINGS))
            tvContent.setText(getString(R.string.write_setting_permission));
        else if (action.equals(Settings.ACTION_USAGE_ACCESS_SETTINGS))
            tvContent.setText(getString(R.string.grant_app_permission));
        else if (action.equals(Manifest.permission.READ_EXTERNAL_STORAGE))
            tvContent.setText(getString(R.string.external_storage_permission));

    }

    @OnClick(R.id.tv_action_1)
    void click(View view){
        // The dialog is dismissed before the listener is notified. If the listener is null, as in
        // a recreated dialog, the tap only closes it.
        if (view.getId() == R.id.tv_action_1){
            this.dismiss();
            if (listener != null) listener.onConfirm();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_ask_permission, null);
        // Binding must come first, because updateContentText writes to tvContent.
        ButterKnife.bind(this, v);
        builder.setView(v);
        // The value is read from the arguments because in a recreated fragment the action field
        // starts out null.
        action = getArguments().getString("action");
        updateContentText();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            // dimAmount 0.7 darkens the content behind the dialog by 70 percent. It only applies
            // while FLAG_DIM_BEHIND is set, which is done on the next line.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.7f;
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.flags |= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            window.setAttributes(params);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // With a transparent window background, only what the inflated layout draws is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {

        // The tag argument is ignored. The class's simple name is used both for the lookup and as
        // the tag, so a fragment already shown under it skips showing.
        String cn = getClass().getSimpleName();

        if(manager.findFragmentByTag(cn)!=null){
            return;
        }

        super.show(manager, cn);
    }


    /**
     * Called after the confirm tap, once the dialog has been dismissed.
     */
    public interface ConfirmListener{
        void onConfirm();
    }
}
