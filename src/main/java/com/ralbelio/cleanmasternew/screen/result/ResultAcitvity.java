package com.ralbelio.cleanmasternew.screen.result;

import com.ralbelio.cleanmasternew.screen.PermissionActivity;

public class ResultAcitvity extends PermissionActivity {
}
