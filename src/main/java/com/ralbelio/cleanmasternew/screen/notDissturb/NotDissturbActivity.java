package com.ralbelio.cleanmasternew.screen.notDissturb;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class NotDissturbActivity extends PermissionActivity {
}
