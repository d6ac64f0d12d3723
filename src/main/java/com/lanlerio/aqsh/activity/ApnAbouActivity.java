package com.lanlerio.aqsh.activity;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class ApnAbouActivity extends BaseActivity {
}
