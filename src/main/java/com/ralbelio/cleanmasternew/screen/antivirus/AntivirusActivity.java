package com.ralbelio.cleanmasternew.screen.antivirus;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class AntivirusActivity extends PermissionActivity {
}
