package com.zenritec.ios.lockscreen;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens; they use only AppCompatActivity's API.
 */
public class BaseActivity extends AppCompatActivity {
}
