package com.petterp.floatingx.listener.control;

/**
 * Stand-in for FloatingX's IFxConfigControl (io.github.petterpx:floatingx): settings of an installed
 * floating view.
 */
public interface IFxConfigControl {

    void setEnableClick(boolean isEnable);
}
