/*
 * Callback for row taps and long presses, given the row's adapter position.
 */
package com.jallevio.garakuta.graphmaker;

public interface AdapterClickIF {
    public void onItemClicked(int position);

    public void onItemLongClicked(int position);
}
