// Stand-in for the NoPaginate library (not served by a registry).
package ru.alexbykov.nopaginate.callback;

public interface OnRepeatListener {
    void onClickRepeat();
}
