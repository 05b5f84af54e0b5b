package com.ralbelio.cleanmasternew.screen.smartCharger;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class SmartChargerActivity extends PermissionActivity {
}
