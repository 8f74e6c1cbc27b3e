/*
 * Holds two ImageView fields and two TextView fields, which a subclass constructor passes in once
 * after the base ViewDataBinding is set up; they are final and public so callers reach the views
 * directly.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;

public abstract class DialogQrCodeBinding extends androidx.databinding.ViewDataBinding {

        @NonNull
        public final android.widget.ImageView closeImage;
        @NonNull
        public final android.widget.ImageView qrCodeImage;
        @NonNull
        public final android.widget.TextView messageText;
        @NonNull
        public final android.widget.TextView titleText;

    protected DialogQrCodeBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView closeImage
        , android.widget.ImageView qrCodeImage
        , android.widget.TextView messageText
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.closeImage = closeImage;
            this.qrCodeImage = qrCodeImage;
            this.messageText = messageText;
            this.titleText = titleText;
    }

}
