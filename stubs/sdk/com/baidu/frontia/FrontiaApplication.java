package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia SDK: the application base class, nothing more.
 */
public class FrontiaApplication extends Application {
}
