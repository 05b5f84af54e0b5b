package com.ralbelio.cleanmasternew.screen.gameboost;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class GameBoostActivity extends PermissionActivity {
}
