package com.lanlerio.ad;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

/**
 * 丙广告显示界面
 */

public class CpAdvActivity extends BaseActivity {

}
