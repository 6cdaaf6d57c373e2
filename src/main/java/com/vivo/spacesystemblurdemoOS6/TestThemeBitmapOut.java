/*
 * An activity holding public, mutable fields for bitmaps, colours, rectangles and blur settings,
 * which code given a reference to it can read and write. onCreate sets the layout, stores the
 * activity itself and the colorAnotherView view, and attaches click listeners to the release and
 * blur buttons. It gives the other fields no values beyond their initialisers.
 */
package com.vivo.spacesystemblurdemoOS6;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerel.theme.fragment.MultiActionClickListener;

import demo.blur.BlurDumpClickListener;

import app.render5.GlBitmapDumper;

public class TestThemeBitmapOut extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;

    public boolean captured;

    public Bitmap bitmapIn;
    public Bitmap bitmapOut;

    public boolean blurEnabled = true;

    public float scaleFactor = 0;

    public RectF previewRect = new RectF();

    public RectF cropRect = new RectF();
    public int[] colorRgbA = new int[3] ;
    public int[] colorRgbB = new int[3] ;
    public int[] colorRgbC = new int[3] ;
    public int[] colorRgbD = new int[3] ;
    public int[] colorRgbE = new int[3] ;
    public int[] colorRgbF = new int[3] ;

    public float[] hsvA = {0f, 0f, 1f};
    public float[] hsvB = {0f, 0f, 1f};

    public String themePath;
    public float blurRadius = 0f;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public GlBitmapDumper themeHelper = null;
    public float hueShift = 0f;
    public View anotherView;
    public String blurPath;
    public TestThemeBitmapOut activeInstance;
    public Bitmap blurredBitmap = null;
    public Bitmap sourceBitmap = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coloranother);
        // Points at this same object; it stays null until onCreate runs.
        activeInstance = this;
        // Unlike the blur listener, this one gets no reference to the activity, only the number 7.
        findViewById(R.id.btn_release).setOnClickListener(new MultiActionClickListener(7));
        anotherView = findViewById(R.id.colorAnotherView);
        // The listener receives this activity, whose anotherView field has just been set.
        findViewById(R.id.btn_blur).setOnClickListener(new BlurDumpClickListener(this));
    }

}
