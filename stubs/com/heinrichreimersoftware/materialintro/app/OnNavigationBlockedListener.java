// Stand-in for material-intro's OnNavigationBlockedListener.
package com.heinrichreimersoftware.materialintro.app;

public interface OnNavigationBlockedListener {
    void onNavigationBlocked(int position, int direction);
}
