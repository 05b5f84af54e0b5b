package com.ralbelio.cleanmasternew.screen.cleanNotification;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class NotificationCleanSettingActivity extends PermissionActivity {
}
