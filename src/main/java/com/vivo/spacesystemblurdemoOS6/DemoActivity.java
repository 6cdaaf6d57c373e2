/*
 * Shows the demo layout and gives the btn_themebitmapOut button a ThemeOpenClickListener that
 * receives this activity.
 */
package com.vivo.spacesystemblurdemoOS6;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import demo.blur.ThemeOpenClickListener;

public class DemoActivity extends AppCompatActivity {
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_demo);
    this.findViewById(R.id.btn_themebitmapOut).setOnClickListener(new ThemeOpenClickListener(this));
  }
}
