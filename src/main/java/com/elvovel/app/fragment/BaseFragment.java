/*
 * Empty support-library Fragment base class that adds no behavior of its own.
 */
package com.elvovel.app.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
