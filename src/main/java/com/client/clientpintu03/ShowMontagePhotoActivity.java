/*
 * Decodes the file named by the imgPath extra at full size, with no downsampling, into
 * img_montage; a missing or undecodable file leaves the view empty.
 */
package com.client.clientpintu03;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the saved montage whole; a long one scrolls.
 */
public class ShowMontagePhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_montage_photo);
        ImageView imageView = (ImageView) findViewById(R.id.img_montage);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
    }
}
