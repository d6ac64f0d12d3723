package com.lanlerio.aqsh.ui.fun.cancellationaccount;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class CancellationAccountActivity extends BaseActivity {
}
