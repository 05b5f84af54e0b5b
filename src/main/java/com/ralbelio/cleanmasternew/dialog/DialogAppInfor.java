/*
 * The package name travels in the fragment arguments, so newInstance is how the dialog is created
 * and the name survives recreation. onCreateDialog inflates the layout and binds it with
 * ButterKnife. It then fills the fields from PackageInfo and the permission list from AppListTask,
 * and wraps everything in an AlertDialog. onDestroyView unbinds.
 */
package com.ralbelio.cleanmasternew.dialog;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ralbelio.cleanmasternew.adapter.PermissionAppAdapter;
import com.ralbelio.cleanmasternew.task.AppListTask;
import com.ralbelio.cleanmasternew.utils.AppUtils;

import java.io.File;
import java.util.Date;

/**
 * An installed app's details: icon, name, version, install date, APK size and the dangerous
 * permission kinds it was granted. Uninstall asks the system to remove it.
 */
public class DialogAppInfor extends DialogFragment {

    private static final String KEY_PACKAGE = "package name";

    RoundedImageView imIconApp;
    TextView tvAppName;
    TextView tvVersion;
    TextView tvDate;
    TextView tvSize;
    RecyclerView rcvPermisson;

    private Unbinder unbinder;

    public static DialogAppInfor newInstance(String packageName) {
        DialogAppInfor dialog = new DialogAppInfor();
        Bundle args = new Bundle();
        args.putString(KEY_PACKAGE, packageName);
        dialog.setArguments(args);
        return dialog;
    }

    private String packageName() {
        // Throws if the dialog was built without newInstance, since getArguments is then null.
        return getArguments().getString(KEY_PACKAGE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog supplies the window.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_app_infor, null);
        unbinder = ButterKnife.bind(this, view);
        PackageManager packageManager = requireContext().getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName(), 0);
            imIconApp.setImageDrawable(info.applicationInfo.loadIcon(packageManager));
            tvAppName.setText(info.applicationInfo.loadLabel(packageManager));
            tvVersion.setText(getString(R.string.app_version, info.versionName));
            tvDate.setText(getString(R.string.app_install_date, DateFormat.getDateFormat(requireContext()).format(new Date(info.firstInstallTime))));
            // The size is only the base APK at sourceDir; File.length gives 0 if that file cannot
            // be read.
            tvSize.setText(getString(R.string.app_size, AppUtils.formatSize(new File(info.applicationInfo.sourceDir).length())));
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed shows its name in place of the label, and the other
            // fields keep what the layout has.
            tvAppName.setText(packageName());
        }
        rcvPermisson.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The permission list is built even when the package was not found.
        rcvPermisson.setAdapter(new PermissionAppAdapter(new AppListTask(requireContext(), 0, null).getPermissionKinds(requireContext(), packageName())));
        return new AlertDialog.Builder(requireActivity()).setView(view).create();
    }

    void click(View view) {
        if (view.getId() == R.id.tv_uninstall) {
            AppUtils.uninstallApp(requireContext(), packageName());
        }
        // Any click closes the dialog; only tv_uninstall also requests the uninstall first.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateDialog.
        unbinder.unbind();
    }
}
