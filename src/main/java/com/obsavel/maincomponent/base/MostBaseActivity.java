package com.obsavel.maincomponent.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity基类
 */
public abstract class MostBaseActivity extends AppCompatActivity {
}
