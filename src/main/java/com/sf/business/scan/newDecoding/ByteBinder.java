/*
 * A Binder that is also Serializable and holds raw image bytes in its public imgData field.
 */
package com.sf.business.scan.newDecoding;

import android.os.Binder;

import java.io.Serializable;

public class ByteBinder extends Binder implements Serializable {
    public byte[] imgData;
}
