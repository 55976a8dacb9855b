package com.selnoren.exnote.travel;

import app.base.BaseActivity;

public class SettingActivity extends BaseActivity {
}
