/*
 * Empty class with no members or behaviour.
 */
package com.sf.frame.base;

public class FrameBaseMarker {
}
