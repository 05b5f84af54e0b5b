/*
 * Shows a guide screen telling the user which permission to grant the app in system settings.
 * start puts a Settings action string into the intent, and onCreate inflates the layout and binds
 * tvContent. It then makes both the close icon and the padding area finish the screen, and last
 * fills the message that matches that action.
 */
package com.ralbelio.cleanmasternew.screen.guildPermission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class GuildPermissionActivity extends PermissionActivity {

    /**
     * Extra key written by start and read by setPermissionText.
     */
    private static final String BUNDLE_PERMISSION_NAME = "permission name";

    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * The extra is compared with five Settings action constants, and a match fills the
     * find_and_grant format with the app name and a permission label. An unmatched action leaves
     * the text as the layout set it. start must have supplied the extra, since name is used
     * without a null check.
     */
    private void setPermissionText() {
        String name = getIntent().getStringExtra(BUNDLE_PERMISSION_NAME);
        if (name.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            tvContent.setText(getString(R.string.find_and_grant, getString(org.litepal.R.string.app_name), getString(R.string.floatint_windown_per)));
        } else if (name.equals(Settings.ACTION_ACCESSIBILITY_SETTINGS)) {
            tvContent.setText(getString(R.string.find_and_grant, getString(org.litepal.R.string.app_name), getString(R.string.accessibility_permission)));
        } else if (name.equals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)) {
            tvContent.setText(getString(R.string.find_and_grant, getString(org.litepal.R.string.app_name), getString(R.string.listener_notification_per)));
        } else if (name.equals(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            tvContent.setText(getString(R.string.find_and_grant, getString(org.litepal.R.string.app_name), getString(R.string.write_setting_per)));
        } else if (name.equals(Settings.ACTION_USAGE_ACCESS_SETTINGS)) {
            tvContent.setText(getString(R.string.find_and_grant, getString(org.litepal.R.string.app_name), getString(R.string.usage_access_permission)));
        }
    }

    /**
     * For example, passing Settings.ACTION_USAGE_ACCESS_SETTINGS makes the screen show the
     * usage-access wording.
     */
    public static void start(Context context, String permissionName) {
        Intent starter = new Intent(context, GuildPermissionActivity.class);
        starter.putExtra(BUNDLE_PERMISSION_NAME, permissionName);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_setting);
        // Binding must follow setContentView so tv_content exists, and setPermissionText runs
        // after it because it writes to tvContent.
        ButterKnife.bind(this);

        findViewById(R.id.ic_close).setOnClickListener(view -> onCloseClick(view));
        // A tap on the padding area closes the guide just as the close icon does.
        findViewById(R.id.layout_padding).setOnClickListener(view -> onPaddingClick(view));

        setPermissionText();
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onPaddingClick(View view) {
        finish();
    }
}
