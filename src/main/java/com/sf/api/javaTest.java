/*
 * An activity whose onCreate runs the superclass setup and builds a TextView without adding it to
 * any layout.
 */
package com.sf.api;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class javaTest extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TextView(this);
    }
}
