package com.ralbelio.cleanmasternew.screen.appManager;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class AppManagerActivity extends PermissionActivity {
}
