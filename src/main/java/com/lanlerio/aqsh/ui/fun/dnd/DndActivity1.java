package com.lanlerio.aqsh.ui.fun.dnd;

import com.lanlerio.aqsh.ui.common.core.BaseActivity;

public class DndActivity1 extends BaseActivity {
}
